/*
 * Runs the lounge purchase flow against LoungeBuyModel: load the lounge detail, send an SMS code,
 * check the code, then save the order. Each step reports to the LoungeBuyView through its own
 * callback. The code steps also toggle view controls: a sent code calls setCodeEnabled(true), a
 * failed send calls setCodeEnabled(false), and a passed check calls setSubmitEnabled(true). The
 * code request runs with no progress dialog. Order submission uses a fresh LoadingDialogHelper
 * instead of the view's dialog.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.LoungeBuyModel;
import com.lantavo.mvp.model.result.LoungeBuyResult;

import app.contract.LoungeBuyModel2;
import app.contract.LoungeBuyView;
import app.dialog.LoadingDialogHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoungeBuyPresenter extends BasePresenter<LoungeBuyModel2, LoungeBuyView> {
    public LoungeBuyPresenter(LoungeBuyView rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public LoungeBuyModel2 createModel() {
        return new LoungeBuyModel();
    }

    public void loadDetail(String loungeID) {
        mModel.getDetail(loungeID)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<LoungeBuyResult>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(LoungeBuyResult loungeBuyResult) {
                        super.onNext(loungeBuyResult);
                        mRootView.showLoungeDetail(loungeBuyResult);
                    }
                });
    }

    public void sendVerificationCode(String phone, String telCode) {
        mModel.getverificationCode(phone, telCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), null) {
                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        // On a failed send the base error handling runs first, then the code
                        // control is set to disabled.
                        mRootView.setCodeEnabled(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        mRootView.setCodeEnabled(true);
                    }
                });
    }

    public void checkVerification(String phone, String telCode, String verifyCode) {
        mModel.checkVerification(phone, telCode, verifyCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // Only a successful check enables submit; onError adds nothing to the base
                        // handling, so a failed check leaves the submit control as it was.
                        mRootView.setSubmitEnabled(true);
                    }
                });
    }

    /**
     * args is passed to saveOrder as given, so its keys and values are decided by the caller.
     */
    public void submitOrder(Map<String, String> args) {
        mModel.saveOrder(args)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), new LoadingDialogHelper(mContext), true) {
                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        try {
                            // The reply Object is turned back into text with toString and parsed.
                            // The orderNo field must be present; otherwise the JSONException is
                            // printed and showBuyMessage is not called.
                            JSONObject jsonObject = new JSONObject(o.toString());
                            String orderNO = jsonObject.getString("orderNo");
                            mRootView.showBuyMessage(orderNO);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
