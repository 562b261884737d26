/*
 * Requests and checks a phone verification code for card activation. getVerificationCode sends
 * phone and telCode and parses the String reply as JSON before deciding whether the view sees it.
 * checkCode sends the entered code with the same phone and telCode and hands the raw reply to
 * showResult.
 */
package com.lantavo.mvp.presenter;

import app.contract.JsonResultView;
import app.contract.VerifyCodeModel;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.UserCardActivateActivityModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCardActivateActivityPresenter extends BasePresenter<VerifyCodeModel, JsonResultView> {

    public UserCardActivateActivityPresenter(JsonResultView rootView) {
        super(rootView);
    }

    @Override
    public VerifyCodeModel createModel() {
        return new UserCardActivateActivityModel();
    }

    /**
     * 获取验证码
     */
    public void getVerificationCode(String phone, String telCode) {
        mModel.getVerificationCodeByPhone(phone, telCode).compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<String>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);

                        try {
                            // A reply whose "state" is "11" is not forwarded. Any other state,
                            // such as "01", reaches showData as the whole JSON object. Text that
                            // is not JSON, or has no "state" key, is caught and printed, and the
                            // view gets nothing.
                            JSONObject object = new JSONObject(result);
                            String state = object.getString("state");
                            if (!state.equals("11")) {
                                mRootView.showData(object);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });

    }

    /**
     * 检测验证码
     */
    public void checkCode(String phone, String code, String telCode) {
        mModel.checkCode(phone, code, telCode).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
            @Override
            public void onNext(Object result) {
                super.onNext(result);
                // No parsing here: showResult receives the reply object as the subscriber got it.
                mRootView.showResult(result);
            }


        });
    }
}
