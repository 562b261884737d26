/*
 * Reads and changes the payment password status for one screen. requestPayPwdInfo loads the
 * current info into showPayPwdInfo. requestSetPayPwdStatus runs the password through
 * PasswordEncryptor.encrypt and then sends it with the new status. Both requests pass the view's
 * progress dialog and are bound to the view's lifecycle.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.UserSetPayModel;
import com.lantavo.mvp.model.result.PayPwdInfoResult;

import app.contract.PayPwdModel2;
import app.contract.PayPwdView;
import app.util.PasswordEncryptor;

public class UserSetPayPresenter extends BasePresenter<PayPwdModel2, PayPwdView> {

    public UserSetPayPresenter(PayPwdView rootView) {
        super(rootView);
    }

    @Override
    public PayPwdModel2 createModel() {
        // createModel returns UserSetPayModel as the PayPwdModel2 both requests use.
        return new UserSetPayModel();
    }

    public void requestPayPwdInfo() {
        mModel.getPayPwdInfo()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<PayPwdInfoResult>(mRootView.getActivity(),
                        mRootView.getProgressDialog()) {

                    @Override
                    public void onNext(PayPwdInfoResult result) {
                        super.onNext(result);
                        mRootView.showPayPwdInfo(result);
                    }

                });
    }

    /**
     * The password is encrypted before the model call is built; the status string is sent exactly
     * as given.
     */
    public void requestSetPayPwdStatus(String status, String payPwd) {
        try {
            payPwd = PasswordEncryptor.encrypt(payPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mModel.setPayPwdStatus(status, payPwd)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(),
                        mRootView.getProgressDialog()) {

                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        // On success the view gets showPayPwdEmpty.
                        mRootView.showPayPwdEmpty();
                    }

                });
    }
}
