/*
 * Sets and changes the payment password: requestSetPayPwd creates one and requestUpdatePayPwd
 * replaces an existing one. Both run the passwords through PasswordEncryptor.encrypt before the
 * model call, and both pass the view's progress dialog and are bound to the view's lifecycle. Each
 * reports a failure through a view callback after the base class has handled the ApiException.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.UserSetPayPwdModel;

import app.contract.ActionView;
import app.contract.UserSetPayPwdApi;
import app.util.PasswordEncryptor;

public class UserSetPayPwdPresenter extends BasePresenter<UserSetPayPwdApi, ActionView> {

    public UserSetPayPwdPresenter(ActionView rootView) {
        super(rootView);
    }

    @Override
    public UserSetPayPwdApi createModel() {
        // createModel returns UserSetPayPwdModel, the UserSetPayPwdApi that both requests use.
        return new UserSetPayPwdModel();
    }

    /**
     * The new password is always encrypted; the old one only when it is non-null and non-empty
     * (a forced change after a forgotten password sends none).
     */
    public void requestUpdatePayPwd(String oldPayPwd, String newPayPwd) {

        try {
            // A null or empty old password skips encryption and is passed to updatePayPwd as it
            // came in.
            if (oldPayPwd != null && !oldPayPwd.equals("")) {
                oldPayPwd = PasswordEncryptor.encrypt(oldPayPwd);
            }
            newPayPwd = PasswordEncryptor.encrypt(newPayPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // confirmPwd is a final copy of the new password after encryption, because the anonymous
        // subscriber cannot capture newPayPwd, which is reassigned above.
        final String confirmPwd = newPayPwd;
        mModel.updatePayPwd(oldPayPwd, newPayPwd)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {

                    @Override
                    public void onError(ApiException e) {
                        // A failed update leads to showRetry once the base class has handled the
                        // error.
                        super.onError(e);
                        mRootView.showRetry();
                    }

                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        // confirmPwd decides the success callback: a non-null value gives
                        // showEmpty and a null one gives hideLoading.
                        if (confirmPwd != null)
                            mRootView.showEmpty();
                        else
                            mRootView.hideLoading();
                    }

                });
    }

    public void requestSetPayPwd(String payPwd) {
        try {
            payPwd = PasswordEncryptor.encrypt(payPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mModel.setPayPwd(payPwd)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(),
                        mRootView.getProgressDialog()) {

                    // A failed create reaches showError after the base class has processed the
                    // ApiException.
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mRootView.showError();
                    }

                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        mRootView.showNetworkError();
                    }

                });
    }
}
