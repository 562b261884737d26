/*
 * Finishes card setup with or without a pay password. save encrypts payPwd with PasswordEncryptor2
 * and sends it with the user name and both keys. skipPwd sends those values plus dragonCode. Both
 * requests end in the view's onReload, so the view gets the same callback whichever path is taken.
 */
package com.lantavo.mvp.presenter;

import app.contract.PayPwdModel;
import app.contract.ReloadView;
import app.util.PasswordEncryptor2;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.UserCardSettingPasswordModel;

public class UserCardSettingPasswordPresenter extends BasePresenter<PayPwdModel, ReloadView> {

    public UserCardSettingPasswordPresenter(ReloadView rootView) {
        super(rootView);
    }

    @Override
    public PayPwdModel createModel() {
        return new UserCardSettingPasswordModel();
    }

    public void save(String payPwd, String userName, String key1, String key2) {
        // Only the encrypted payPwd goes to the model. Unlike skipPwd, save takes no dragonCode.
        String enc = PasswordEncryptor2.encrypt(payPwd);
        mModel.save(enc, userName, key1, key2).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(
                new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        mRootView.onReload();
                    }

                });
    }

    /**
     * Same flow as save but sends no password, only the user name, the two keys and the dragonCode.
     */
    public void skipPwd(String userName, String key1, String key2, String dragonCode) {
        mModel.skipPwd(userName, key1, key2, dragonCode).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
            @Override
            public void onNext(Object result) {
                super.onNext(result);
                // No onError override exists here or in save, so failures are left to
                // ProgressSubscriber and onReload is not called.
                mRootView.onReload();
            }

        });
    }

}
