/*
 * Drives the password-recovery screen. Each public method sends one request through the model and
 * ties the returned stream to the view's lifecycle with RxUtils.bindToLifecycle. It then
 * subscribes a ProgressSubscriber built from the view's activity and progress dialog. Results
 * reach the view only through the overridden subscriber callbacks, and the two methods share no
 * state.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.FindPsdModel;

import app.contract.FindPasswordModel;
import app.contract.ResetView;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPsdPresenter extends BasePresenter<FindPasswordModel, ResetView> {

    public FindPsdPresenter(ResetView rootView) {
        super(rootView);
    }

    public void requestPasswordCheck(String type, String phone, String email, String code) {
        mModel.findPasswordCheck(type, phone, email, code)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<String>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(String t) {
                        super.onNext(t);
                        try {
                            // The check response arrives as a raw string and is parsed as JSON.
                            // The value under "key" is passed to the view's onError. If the string
                            // is not JSON or has no "key", the JSONException is only printed and
                            // the view is not called.
                            JSONObject jsonObject = new JSONObject(t);
                            mRootView.onError(jsonObject.getString("key"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Only the error callback is overridden. After the base subscriber handles the ApiException,
     * the view's onSuccess is called. A normal emission gets only the base subscriber's behaviour.
     */
    public void findPassword(String type, String phone, String email, String telCode) {
        mModel.findPassword(type,phone,email,telCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        mRootView.onSuccess();
                    }
                });
    }

    @Override
    public FindPasswordModel createModel() {
        return new FindPsdModel();
    }

}
