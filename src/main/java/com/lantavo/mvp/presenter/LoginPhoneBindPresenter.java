/*
 * Binds a phone number to an account in two steps: requestVerifyCode asks the model for an SMS
 * code, and bindUser submits the binding with that code. Both requests are tied to the view's
 * lifecycle and use the view's progress dialog. The bind reply is parsed here as JSON, and its
 * state field picks which view callback runs. The view therefore receives the parsed JSONObject,
 * not a typed result.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.LoginPhoneBindModel;

import app.contract.BindUidModel;
import app.contract.OrderView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机账户绑定
 */
public class LoginPhoneBindPresenter extends BasePresenter<BindUidModel, OrderView> {
    public LoginPhoneBindPresenter(OrderView rootView) {
        super(rootView);
    }

    @Override
    public BindUidModel createModel() {
        return new LoginPhoneBindModel();
    }

    /**
     * 请求短信验证码
     *
     * @param phone 手机号码
     * @param telCode  区号
     */
    public void requestVerifyCode(String phone, String telCode) {
        // The view is told through showCodeSent once the code request succeeds.
        mModel.getVerifiCode(phone, telCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        mRootView.showCodeSent();
                    }
                });
    }

    /**
     * The server reply is a raw JSON string; a state of "11" routes to showBoundUser, any other
     * state to showBindTips.
     */
    public void bindUser(String type, String uid, String unionId, String username, String phone,String telCode,String verifyCode,String originDetail) {
        // All eight arguments go to bindUserByUid in the order received, and the reply is typed as
        // String so JSONObject can parse it directly.
        mModel.bindUserByUid(type, uid, unionId, username, phone,telCode, verifyCode, originDetail)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<String>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getString throws JSONException when the reply has no state field,
                            // and the catch below only prints it, so neither showBoundUser nor
                            // showBindTips is called then.
                            String state = jsonObject.getString("state");
                            if (state.equals("11")) {
                                mRootView.showBoundUser(jsonObject);
                            } else {
                                mRootView.showBindTips(jsonObject);
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON leaves the view without any bind
                            // callback; super.onNext has already been called before parsing
                            // started.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
