/*
 * Feeds the parking screens with three independent loads. loadParkingList gets the airports with
 * parking, loadParkingIndex gets the parking overview for one airport code, and loadParkingItem
 * gets the items of one car park at that airport. Each call is lifecycle-bound, runs through a
 * ProgressSubscriber and passes its result to a matching view method.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.CarParkModel;
import com.lantavo.mvp.model.bean.AirportListBean;
import com.lantavo.mvp.model.result.CarParkResult;
import com.lantavo.mvp.model.result.ParkingItemsResult;

import app.contract.ParkingModel;
import app.contract.ParkingView;

public class CarParkPresenter extends BasePresenter<ParkingModel, ParkingView> {

    public CarParkPresenter(ParkingView rootView) {
        super(rootView);
    }

    @Override
    public ParkingModel createModel() {
        return new CarParkModel();
    }

    public void loadParkingList(){

        // The ProgressSubscriber here gets false as its third argument, while loadParkingItem
        // passes true.
        mModel.getParkingList()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<AirportListBean>(mRootView.getActivity(), mRootView.getProgressDialog(), false) {

                    @Override
                    public void onNext(AirportListBean baseResult) {
                        super.onNext(baseResult);
                        // This is the only load here that checks its result; a null result or a
                        // null list means the view is not called at all.
                        if (baseResult != null && baseResult.getList() != null) {
                            mRootView.showAirportList(baseResult);
                        }
                    }
                });
    }

    public void loadParkingIndex(String airportCode) {

        mModel.getParkingIndex(airportCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<CarParkResult>(mRootView.getActivity(), mRootView.getProgressDialog()) {

                    @Override
                    public void onNext(CarParkResult baseResult) {
                        super.onNext(baseResult);
                        mRootView.showCarParkIndex(baseResult);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // After the base error handling, the view switches to its no-data state
                        // instead of showing an index.
                        super.onError(e);
                        mRootView.showNoData();
                    }
                });
    }

    public void loadParkingItem(String airportCode, String parkingCode) {
        mModel.getParkingItem(airportCode, parkingCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<ParkingItemsResult>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {

                    @Override
                    public void onNext(ParkingItemsResult baseResult) {
                        super.onNext(baseResult);
                        // The items result is passed on with no null check, unlike
                        // loadParkingList.
                        mRootView.showParkingItems(baseResult);
                    }
                });
    }
}
