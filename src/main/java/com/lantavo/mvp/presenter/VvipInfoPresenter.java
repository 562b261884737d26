/*
 * Loads a detail page for an airport service. getVvipDetail fetches one item by airport code and
 * item code with the progress dialog shown. getAdditionService fetches extra services for the
 * airport without a dialog. Both results arrive as plain objects and are parsed into a JSONObject
 * from their toString form before they reach the view. Both requests are bound to the view's
 * lifecycle through RxUtils.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.VvipInfoModel;

import app.contract.ShopFavourView;
import app.contract.VipCarModel2;

import org.json.JSONException;
import org.json.JSONObject;

public class VvipInfoPresenter extends BasePresenter<VipCarModel2, ShopFavourView> {

    public VvipInfoPresenter(ShopFavourView rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        // onDestroy only delegates to BasePresenter and adds no cleanup.
        super.onDestroy();
    }

    @Override
    public VipCarModel2 createModel() {
        return new VvipInfoModel();
    }

    /**
     * Shows a progress dialog; the result is parsed from its toString form before it is passed to
     * showVvipDetail.
     */
    public void getVvipDetail(String airportCode, String vvipCode) {
        // The request goes through the model's getCars, with the airport code and vvipCode passed
        // in that order.
        mModel.getCars(airportCode, vvipCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(),
                        mRootView.getProgressDialog()) {

                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        // A result that does not parse as a JSON object is caught and printed, and
                        // showVvipDetail is not called.
                        try {
                            JSONObject detailObj = new JSONObject(result.toString());
                            mRootView.showVvipDetail(detailObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    public void getAdditionService(String airportCode) {
        mModel.getOtherService(airportCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), null) {

                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        try {
                            // On a JSONException, showAdditionServices is skipped and the view
                            // keeps whatever it showed before.
                            JSONObject jsonObj = new JSONObject(result.toString());
                            mRootView.showAdditionServices(jsonObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
}
