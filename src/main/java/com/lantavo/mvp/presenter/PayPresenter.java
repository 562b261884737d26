/*
 * Runs the payment screen through a PayModel: listing payment types for a product, submitting a
 * payment, and a pay password request, each reported to a PayView. All three requests compose with
 * RxUtils.bindToLifecycle(mRootView), and each builds a new LoadingDialogHelper. Untyped replies
 * are parsed into JSONObjects from result.toString(). The payment type list arrives as a typed
 * PayTypeResult.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.PayModel;
import com.lantavo.mvp.model.result.PayTypeResult;

import app.dialog.LoadingDialogHelper;
import app.contract.PayModel2;
import app.contract.PayView;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPresenter extends BasePresenter<PayModel2, PayView> {
    public PayPresenter(PayView rootView) {
        super(rootView);
    }

    public void loadPayPassword() {
        // The parsed getPayPassword reply goes to showPayResult. This is the reverse of submitPay
        // below, whose reply goes to showPayPassword, so keep the pairing when changing either
        // method.
        mModel.getPayPassword()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), new LoadingDialogHelper(mRootView.getActivity())) {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        try {
                            // A reply that is not JSON object text throws here; the exception is
                            // printed and the view is not called.
                            JSONObject object = new JSONObject(result.toString());
                            mRootView.showPayResult(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadPayList(String productType, String instanceId) {
        mModel.getPayList(productType, instanceId)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<PayTypeResult>(mRootView.getActivity(), new LoadingDialogHelper(mRootView.getActivity())) {
                    @Override
                    public void onNext(PayTypeResult result) {
                        super.onNext(result);
                        mRootView.showPayList(result);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // On ApiException the view still gets showPayList, with null, so
                        // showPayList must accept a null result.
                        mRootView.showPayList(null);
                    }
                });
    }

    @Override
    public PayModel2 createModel() {
        return new PayModel();
    }

    public void submitPay(String packageId, String useOrderLinkNo, String paymentType) {
        // The three strings are forwarded to toPay as given, and the parsed reply is passed whole
        // to showPayPassword.
        mModel.toPay(packageId, useOrderLinkNo, paymentType)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), new LoadingDialogHelper(mRootView.getActivity())) {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        try {
                            JSONObject object = new JSONObject(result.toString());
                            mRootView.showPayPassword(object);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
