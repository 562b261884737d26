/*
 * Cancels payment on a parking order and, once a response arrives, asks the view to refresh.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.CarParkServiceStatusModel;

import app.contract.CancelPayModel;
import app.contract.RefreshView;

public class CarParkServiceStatusPresenter extends BasePresenter<CancelPayModel, RefreshView> {

    public CarParkServiceStatusPresenter(RefreshView rootView) {
        super(rootView);
    }

    public void cancelPay(String orderNo) {

        // No RxUtils.bindToLifecycle is composed here, unlike the other presenters, so the
        // subscription runs as the model's Observable delivers it.
        mModel.cancelPay(orderNo)
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), false) {

                    @Override
                    public void onNext(Object baseResult) {
                        super.onNext(baseResult);
                        // The response content is ignored; any onNext triggers the refresh.
                        mRootView.onRefresh();
                    }
                });
    }

    @Override
    public CancelPayModel createModel() {
        return new CarParkServiceStatusModel();
    }
}
