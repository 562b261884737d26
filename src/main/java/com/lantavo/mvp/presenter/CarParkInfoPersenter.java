/*
 * Submits a parking order. saveOrder forwards the order type, the self string, telCode and
 * CarParkParams to the model unchanged, and hands the returned OrderParkingResult to
 * showOrderResult. The request is lifecycle-bound and uses the three-argument ProgressSubscriber
 * with true.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.CarParkInfoModel;
import com.lantavo.mvp.model.params.CarParkParams;
import com.lantavo.mvp.model.result.OrderParkingResult;

import app.contract.ParkingOrderModel;
import app.contract.ParkingOrderView;

public class CarParkInfoPersenter extends BasePresenter<ParkingOrderModel, ParkingOrderView>{

    public CarParkInfoPersenter(ParkingOrderView rootView) {
        super(rootView);
    }

    @Override
    public ParkingOrderModel createModel() {
        return new CarParkInfoModel();
    }

    public void saveOrder(String orderType, String self, String telCode, CarParkParams params) {
        mModel.orderParkingSave(orderType, self, telCode, params)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<OrderParkingResult>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {

                    @Override
                    public void onNext(OrderParkingResult baseResult) {
                        super.onNext(baseResult);
                        // The result goes to the view as it is, with no null check.
                        mRootView.showOrderResult(baseResult);
                    }
                });
    }
}
