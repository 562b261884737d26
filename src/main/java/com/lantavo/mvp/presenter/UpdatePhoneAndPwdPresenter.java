/*
 * Backs a page that changes the phone number or the password using a verification code. getCode
 * requests a code for updateType and reports onFinish on success or onReady on failure.
 * checkPhoneAndPwd then sends that code, with an optional encrypted password, and passes the
 * returned key to showMessage.
 */
package com.lantavo.mvp.presenter;

import app.contract.CommonView;
import app.contract.PhonePwdModel;
import app.util.PasswordEncryptor2;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.UpdatePhoneAndPwdModel;
import com.lantavo.mvp.model.result.UpdatePhoneAndPwdCheckResult;

public class UpdatePhoneAndPwdPresenter extends BasePresenter<PhonePwdModel, CommonView> {

    public UpdatePhoneAndPwdPresenter(CommonView rootView) {
        super(rootView);
    }

    @Override
    public PhonePwdModel createModel() {
        return new UpdatePhoneAndPwdModel();
    }

    /**
     * 获取验证码 修改手机号码修改密码页面
     */
    public void getCode(String updateType) {
        mModel.getUpdatePhoneAndPwdGetCode(updateType).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
            @Override
            public void onNext(Object result) {
                super.onNext(result);
                mRootView.onFinish();
            }

            @Override
            public void onError(ApiException ex) {
                super.onError(ex);
                // Failure calls onReady rather than onFinish, which lets the view tell the two
                // outcomes apart.
                mRootView.onReady();
            }
        });
    }

    /**
     * 检测验证码，修改手机号码修改密码页面
     */
    public void checkPhoneAndPwd(String updateType, String code, String password) {
        // Null and "" go to the model unencrypted. Any other value, for example "abc", is replaced
        // by PasswordEncryptor2.encrypt("abc") before the request.
        if (password != null && !password.equals("")) {
            password = PasswordEncryptor2.encrypt(password);
        }
        mModel.updatePhoneAndPwdCheck(updateType, code, password).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<UpdatePhoneAndPwdCheckResult>(mRootView.getActivity(), mRootView.getProgressDialog()) {
            @Override
            public void onNext(UpdatePhoneAndPwdCheckResult result) {
                super.onNext(result);
                // getKey is read without a null check on result.
                mRootView.showMessage(result.getKey());
            }

        });
    }
}
