/*
 * Changes the account password. updatePassword encrypts the plain password with PasswordEncryptor2
 * and sends it with key through the model. On a result it hands a LifecycleCallback to
 * ActionHandler.handle, and that callback is the only place where the view's onSuccess is reached.
 */
package com.lantavo.mvp.presenter;

import app.core.data.ActionHandler;
import app.ui.listener.LifecycleCallback;
import app.contract.PasswordModel;
import app.contract.SuccessView;
import app.util.PasswordEncryptor2;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.UpdatePasswordModel;

public class UpdatePasswordPresenter extends BasePresenter<PasswordModel, SuccessView> {

    public UpdatePasswordPresenter(SuccessView rootView) {
        super(rootView);
    }

    @Override
    public PasswordModel createModel() {
        return new UpdatePasswordModel();
    }

    public void updatePassword(String password, String key) {
        // Only the encrypted form goes to the model; the plain password is not passed on.
        String enc = PasswordEncryptor2.encrypt(password);
        mModel.updatePassword(enc, key).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(
                new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        // onStart and onStop both call onSuccess, so the view hears of success
                        // from whichever of the two ActionHandler invokes.
                        ActionHandler.handle(mContext, true, new LifecycleCallback() {
                            @Override
                            public void onStart() {
                                mRootView.onSuccess();
                            }

                            @Override
                            public void onStop() {
                                mRootView.onSuccess();
                            }
                        });

                    }

                });
    }

}
