/*
 * Handles requests for one card identified by dragonCode: reading its state, removing it, renaming
 * its holder and refreshing its QR code. Each method sends one request through the
 * UserCardUseModel and composes it with RxUtils.bindToLifecycle(mRootView). It then reports
 * through a CardManageView method, which for getAvailableState, removeCard and setUserName also
 * receives dragonCode.
 */
package com.lantavo.mvp.presenter;

import app.dialog.LoadingDialogHelper;
import app.contract.CardManageModel;
import app.contract.CardManageView;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.UserCardUseModel;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCardUsePresenter extends BasePresenter<CardManageModel, CardManageView> {

    public UserCardUsePresenter(CardManageView rootView) {
        super(rootView);
    }

    @Override
    public CardManageModel createModel() {
        return new UserCardUseModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取某张卡的相关信息
     */
    public void getAvailableState(String dragonCode, String airportCode) {
        mModel.getAvailableState(dragonCode, airportCode).compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity()) {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        try {
                            // The reply is parsed from its toString text. Any exception, not only
                            // JSONException, is caught and printed, and showCardResult is skipped.
                            JSONObject obj = new JSONObject(result.toString());
                            mRootView.showCardResult(dragonCode, obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 删除卡
     */
    public void removeCard(final String dragonCode, String password) {
        mModel.removeCard(dragonCode, password).compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), new LoadingDialogHelper(mRootView.getActivity())) {

                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        try {
                            // A removal that returns a result is reported through showCardError
                            // with that card's dragonCode. password is passed to the model as
                            // given, without PasswordEncryptor2.
                            mRootView.showCardError(dragonCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                });
    }

    /**
     * 改卡户户名
     */
    public void setUserName(final String dragonCode, final String userName) {
        mModel.setUserName(dragonCode, userName).compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), new LoadingDialogHelper(mRootView.getActivity())) {
                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        // On failure the view gets showCardStatus(false, ...) again after the call
                        // already made in onSubscribe.
                        mRootView.showCardStatus(false, dragonCode, userName);
                    }

                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        try {
                            mRootView.showCardStatus(true, dragonCode, userName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // This call happens as soon as the request is subscribed, before any
                        // reply. A rename that succeeds therefore reaches the view as false
                        // followed by true.
                        mRootView.showCardStatus(false, dragonCode, userName);
                    }


                });
    }

    /**
     * 更新二维码
     */
    public void updateQRCode(final String dragonCode) {

        mModel.updateQRCode(dragonCode).compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<String>(mRootView.getActivity()) {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        try {
                            JSONObject data = new JSONObject(result);
                            // A missing "state" defaults to "00", so it never counts as "11". With
                            // "11", the "data" object goes to showCardData with null tips. A
                            // missing "data" throws JSONException, which is caught and printed.
                            if ("11".equals(data.optString("state", "00"))) {
                                mRootView.showCardData(data.getJSONObject("data"), null);
                            } else {
                                // Otherwise the "tips" text goes with null data. A reply that is
                                // neither "11" nor has "tips" produces no callback.
                                if (data.has("tips")) {
                                    mRootView.showCardData(null, data.getString("tips"));
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
}
