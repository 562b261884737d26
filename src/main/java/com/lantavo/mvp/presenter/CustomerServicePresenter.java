/*
 * Requests customer service data from the CustomerServiceModel and passes the untyped result
 * straight to the view's showResult, with null given in place of a progress dialog.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.CustomerServiceModel;

import app.contract.CustomerServiceModel2;
import app.contract.ObjectResultView;

public class CustomerServicePresenter extends BasePresenter<CustomerServiceModel2, ObjectResultView> {
    public CustomerServicePresenter(ObjectResultView objectResultView) {
        super(objectResultView);
    }


    public void loadCustomerService() {
        // Not composed with RxUtils.bindToLifecycle. onNext forwards the object as it is, so any
        // parsing is left to the view.
        mModel.getCustomerService()
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), null) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        mRootView.showResult(o);
                    }
                });
    }

    @Override
    public CustomerServiceModel2 createModel() {
        return new CustomerServiceModel();
    }
}
