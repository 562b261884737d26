/*
 * Saves a new password for a RetryView. resetPassword forwards type, phone, email, key and
 * password, in that order, to the model's findPasswordSave, binds the stream to the view's
 * lifecycle and calls showRetry once a value is emitted.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.ResetPasswordModel;

import app.contract.FindPasswordSaveModel;
import app.contract.RetryView;

public class ResetPasswordPresenter extends BasePresenter<FindPasswordSaveModel, RetryView> {
    public ResetPasswordPresenter(RetryView rootView) {
        super(rootView);
    }

    public void resetPassword(String type,String phone,String email,String key,String password){
        mModel.findPasswordSave(type,phone,email,key,password).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(),mRootView.getProgressDialog(),true) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // The emitted value is not inspected; any emission counts as success.
                mRootView.showRetry();
            }
        });
    }

    @Override
    public FindPasswordSaveModel createModel() {
        return new ResetPasswordModel();
    }
}
