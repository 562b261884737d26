/*
 * Loads CIP data for one airport and the list of airports to choose from. Each load goes through
 * CipModel and a lifecycle-bound ProgressSubscriber that uses the view's progress dialog. The two
 * loads are independent of each other, and each hands its whole result object to the view through
 * showCip or showTrafficSites.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.CIPModel;
import com.lantavo.mvp.model.bean.AirportListBean;
import com.lantavo.mvp.model.result.CIPResult;

import app.contract.CipModel;
import app.contract.CipView;

public class CIPPresenter extends BasePresenter<CipModel, CipView> {

    public CIPPresenter(CipView rootView) {
        super(rootView);
    }

    @Override
    public CipModel createModel() {
        return new CIPModel();
    }

    /**
     * The airportCode is passed to the model as it is. The whole CIPResult goes to the view with no
     * check.
     */
    public void loadCipList(String airportCode) {
        mModel.getListCip(airportCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<CIPResult>(mRootView.getActivity(), mRootView.getProgressDialog()) {

                    @Override
                    public void onNext(CIPResult baseResult) {
                        super.onNext(baseResult);
                        mRootView.showCip(baseResult);
                    }
                });
    }

    public void loadAirportList() {
        // The ProgressSubscriber here takes an extra true argument, unlike the two-argument form
        // in loadCipList; what it changes is decided inside ProgressSubscriber.
        mModel.getTrafficsiteListCip()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<AirportListBean>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {

                    @Override
                    public void onNext(AirportListBean baseResult) {
                        super.onNext(baseResult);
                        // The AirportListBean reaches the view with no null check on it or on its
                        // list, unlike CarParkPresenter.loadParkingList.
                        mRootView.showTrafficSites(baseResult);
                    }
                });
    }
}
