/*
 * Handles three login steps for a JsonStringView: password login, sending an SMS code, and login
 * with that code. Both login calls return raw JSON strings, which go through the shared
 * handleLoginResponse. That method picks showCheckResult or showJson by the reply's state field.
 * The code request ignores its reply and only echoes the phone and area code back to the view.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.LoginModel;

import app.contract.JsonStringView;
import app.contract.LoginModel2;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginModel2, JsonStringView> {

    public LoginPresenter(JsonStringView rootView) {
        super(rootView);
    }

    @Override
    public LoginModel2 createModel() {
        return new LoginModel();
    }

    /**
     * Parses a login reply and routes it: state "11" calls showCheckResult with the two strings
     * passed in, and any other state calls showJson. Both callers pass the area code as the third
     * argument, so code holds the area code, not the verification code. If the reply is not JSON
     * or has no state, the error is printed and the view's progress dialog is dismissed directly,
     * so it does not stay open.
     */
    private void handleLoginResponse(String result, String phone, String code) {
        try {
            JSONObject json = new JSONObject(result);
            String state = json.getString("state");
            if (state.equals("11")) {
                mRootView.showCheckResult(json, phone, code);
            } else {
                mRootView.showJson(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mRootView.getProgressDialog().getDialog().dismiss();
        }
    }

    /**
     * 使用账号登陆
     */
    public void loadLoginIndex(String phone, String password, String telCode) {
        mModel.getLoginIndex(phone, password, telCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<String>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(String s) {
                        handleLoginResponse(s, phone, telCode);
                    }
                });
    }

    /**
     * 使用验证码登陆
     *
     * @param phone 手机号
     * @param telCode  区号
     */
    public void sendVerifyCode(String phone, String telCode) {
        mModel.getVerifiCode(phone, telCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // The reply body is ignored, so the phone and area code captured from the
                        // method arguments are what reach showResult.
                        mRootView.showResult(phone, telCode);
                    }
                });
    }

    /**
     * 使用短信验证码登陆
     *
     * @param phone      手机号
     * @param verifyCode 短信验证码
     * @param telCode       区号
     */
    public void loginWithVerifyCode(String phone, String verifyCode, String telCode) {
        mModel.getLoginByVerifyCode(phone, verifyCode, telCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<String>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        handleLoginResponse(result, phone, telCode);
                    }
                });
    }

}
