/*
 * Updates a parking order's date and outbound flight. updateParking normalizes the date string and
 * sends it to the model with the order number and flight. On a response it tells the view to
 * showEmptyState. The response content is not read, and with no onError override, failures are
 * left to the base ProgressSubscriber.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.CarParkModifyModel;

import app.contract.ParkingUpdateModel;
import app.contract.ParkingUpdateView;

public class CarParkModifyPresenter extends BasePresenter<ParkingUpdateModel, ParkingUpdateView> {

    public CarParkModifyPresenter(ParkingUpdateView rootView) {
        super(rootView);
    }

    @Override
    public ParkingUpdateModel createModel() {
        return new CarParkModifyModel();
    }

    public void updateParking(String orderNo, String parkDate, String startFlight) {
        // Dashes, spaces, colons and dots are stripped from parkDate, so "2020-01-02 10:30"
        // becomes "202001021030". Passing a null parkDate throws before any request is made.
        parkDate = parkDate.replace("-", "").replace(" ", "").replace(":", "").replace(".", "");
        // orderNo and startFlight are passed on unchanged; only parkDate is rewritten above.
        mModel.updateParking(orderNo, parkDate, startFlight)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {

                    @Override
                    public void onNext(Object baseResult) {
                        super.onNext(baseResult);
                        mRootView.showEmptyState();
                    }
                });
    }
}
