/*
 * Drives order payment against the VirtualCard API for one Activity. calcOrderAmount and
 * getDeduction fetch figures and hand them back through callbacks. pay picks the route: with no
 * coupon, agent id or dragoncode it opens PayActivity directly; otherwise it calls payByFavor,
 * first going through a server password-status check when the params need a password. payByFavor
 * either opens PayActivity for the remaining amount or, when nothing is left to pay, runs the
 * server's success action and finishes the Activity. The password dialog listener and payByFavor
 * share passwordDialog and passwordParams.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.http.model.HttpParams;
import com.lantavo.arms.http.request.BaseRequest;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.mvp.model.params.CalcOrderParams;
import com.lantavo.mvp.model.result.CalcOrderAmountResult;
import com.lantavo.mvp.model.result.DeductionResult;
import com.lantavo.mvp.view.activity.PayActivity;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.gridpasswordview.GridPasswordView;

import app.dialog.LoadingDialogHelper;
import app.dialog.PayDialog;

import org.json.JSONException;
import org.json.JSONObject;

/***
 *支付管理类
 *
 */

public class PaymentManager {

    /**
     * Result of calcOrderAmount; onError is called on an API error and also when onSuccess itself
     * throws.
     */
    public interface CalcOrderAmountCallback {
        void onSuccess(CalcOrderAmountResult result);

        void onError();
    }

    /**
     * Result of getDeduction; onError is called only on an API error.
     */
    public interface DeductionCallback {
        void onSuccess(DeductionResult result);

        void onError();
    }

    /**
     * Hosts the dialogs, loading indicators and PayActivity, and payByFavor may finish it.
     */
    Activity activity;
    /**
     * Created on first use and then reused; dismissed after any successful payByFavor response.
     */
    PayDialog passwordDialog;
    /**
     * Params from the latest showPasswordDialog call. The dialog listener is attached only once,
     * so it reads this field instead of capturing the params of the first call.
     */
    CalcOrderParams passwordParams;

    public PaymentManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 路由支付密码
     */
    private void routeByPwdStatus(final CalcOrderParams params) {
        // Asks the server whether a password is needed: pwdStatus "0" pays at once, "1" shows the
        // dialog, and any other value does nothing. A missing key makes getString throw, which is
        // caught and ends the flow silently.
        ApiRequestFactory.create("/VirtualCard-v5/userAccount/payPwdInfo")
                .execute(Object.class)
                .subscribe(new ProgressSubscriber<Object>(activity, new LoadingDialogHelper(activity)) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        try {
                            JSONObject json = new JSONObject(o.toString());
                            String pwdNull = json.getString("pwdNull");
                            String pwdStatus = json.getString("pwdStatus");  //【0:不弹密码窗】【1:弹出密码窗】
                            if ("0".equals(pwdStatus)) {
                                payByFavor(params);
                            } else if ("1".equals(pwdStatus)) {
                                showPasswordDialog(params);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 显示密码输入框
     */
    private void showPasswordDialog(final CalcOrderParams params) {
        // Stored before the null check so that a reused dialog pays with the current order.
        passwordParams = params;
        if (passwordDialog == null) {
            passwordDialog = new PayDialog(activity);
            final GridPasswordView passwordView = passwordDialog.getPasswordView();
            // The listener is set only when the dialog is first created, which is why it works
            // through passwordParams.
            passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                @Override
                public void onInputFinish(String psw) {
                    try {
                        // Finishing the password entry triggers payment, and the view is then
                        // cleared so the next attempt starts blank.
                        passwordParams.setPwd(psw);
                        payByFavor(passwordParams);
                        passwordView.setPassword("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTextChanged(String psw) {

                }
            });
        }
        passwordDialog.show();
        // The labels are filled after show(), and the amount is set but then hidden.
        passwordDialog.setPayWay("权益支付");
        passwordDialog.setPayMoney(params.getOrderAmount() + "");
        passwordDialog.setMoneyVisible(false);
    }

    /**
     * Adds the pwd extra only when a password was entered; topay is always an empty string.
     */
    private void startPayActivity(CalcOrderParams params) {
        Intent intent = new Intent(activity, PayActivity.class);
        if (!TextUtils.isEmpty(params.getPwd())) {
            intent.putExtra("pwd", params.getPwd());
        }
        intent.putExtra("topay", "");
        intent.putExtra("orderNo", params.getOrderNo());
        intent.putExtra("orderType", params.getOrderType());
        // Request code 14 is the code under which the host's onActivityResult receives the payment
        // outcome.
        activity.startActivityForResult(intent, 14);

    }

    /**
     * 预下单
     */
    public void calcOrderAmount(final CalcOrderParams params, final CalcOrderAmountCallback callback) {
        // Builds the pre-order request from every pricing field in params; orderAmount is sent in
        // its string form.
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderType", params.getOrderType());
        httpParams.put("orderAmount", params.getOrderAmount() + "");
        httpParams.put("cipCode", params.getCipCode());
        httpParams.put("payType", params.getPayType());
        httpParams.put("userAgentId", params.getUserAgentId());
        httpParams.put("useEquity", params.getUseEquity());
        httpParams.put("dragoncode", params.getDragoncode());
        httpParams.put("couponId", params.getCouponId());
        httpParams.put("useCashCoupon", params.getUseCashCoupon());
        httpParams.put("vvipCode", params.getVvipCode());
        httpParams.put("limousineCode", params.getLimousineCode());
        httpParams.put("serviceCodes", params.getServiceCodes());
        httpParams.put("vvipNum", params.getVvipNum());
        httpParams.put("parkingId", params.getParkingId());

        BaseRequest request = ApiRequestFactory.create("/VirtualCard-v5/pay/calcOrderAmount");
        request.params(httpParams);

        ((RxRequest) request).execute(CalcOrderAmountResult.class)
                .subscribe(new ProgressSubscriber<CalcOrderAmountResult>(activity, new LoadingDialogHelper(activity)) {
                    @Override
                    public void onNext(CalcOrderAmountResult calcOrderAmountResult) {
                        super.onNext(calcOrderAmountResult);
                        // If the caller's onSuccess throws, onError is called as well, so one
                        // response can reach both callback methods.
                        try {
                            if (callback != null) {
                                callback.onSuccess(calcOrderAmountResult);
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onError();
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
    }

    /**
     * 支付检测
     */
    public void pay(CalcOrderParams params) {
        // Without any of couponId, userAgentId or dragoncode there is nothing to deduct, so the
        // order goes straight to PayActivity. With any of them set, isNeedPwd chooses between the
        // server password check and paying at once.
        if (StringUtils.isEmpty(params.getCouponId()) && StringUtils.isEmpty(params.getUserAgentId()) &&
                StringUtils.isEmpty(params.getDragoncode())) {
            startPayActivity(params);
        } else {
            if (params.isNeedPwd()) {
                routeByPwdStatus(params);
            } else {
                payByFavor(params);
            }
        }
    }

    /**
     * 获取抵扣项
     */
    public void getDeduction(CalcOrderParams params, final DeductionCallback callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderType", params.getOrderType());
        httpParams.put("orderAmount", params.getOrderAmount() + "");
        // deductionType is a fixed pipe-delimited value that is sent as it stands.
        httpParams.put("deductionType", "|13|31|");

        BaseRequest request = ApiRequestFactory.create("/VirtualCard-v6/pay/getDeduction");
        request.params(httpParams);

        ((RxRequest) request).execute(DeductionResult.class)
                .subscribe(new ProgressSubscriber<DeductionResult>(activity, null) {
                    // Unlike the other requests, this one passes no LoadingDialogHelper.
                    @Override
                    public void onNext(DeductionResult result) {
                        super.onNext(result);

                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);

                        if (callback != null) {
                            callback.onError();
                        }
                    }

                });
    }

    /**
     * 全部采用权益支付
     */
    public void payByFavor(final CalcOrderParams params) {
        // Sends the same deduction fields as calcOrderAmount, but keyed by orderNo instead of
        // orderType and orderAmount.
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderNo", params.getOrderNo());
        httpParams.put("cipCode", params.getCipCode());
        httpParams.put("payType", params.getPayType());
        httpParams.put("userAgentId", params.getUserAgentId());
        httpParams.put("useEquity", params.getUseEquity());
        httpParams.put("dragoncode", params.getDragoncode());
        httpParams.put("couponId", params.getCouponId());
        httpParams.put("useCashCoupon", params.getUseCashCoupon());
        httpParams.put("vvipCode", params.getVvipCode());
        httpParams.put("limousineCode", params.getLimousineCode());
        httpParams.put("serviceCodes", params.getServiceCodes());
        httpParams.put("vvipNum", params.getVvipNum());
        httpParams.put("parkingId", params.getParkingId());

        // The password is sent only in encrypted form; if PasswordEncryptor.encrypt throws, the
        // request still goes out without payPwd.
        if (!StringUtils.isEmpty(params.getPwd())) {
            String password = null;
            try {
                password = PasswordEncryptor.encrypt(params.getPwd());
                httpParams.put("payPwd", password);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        BaseRequest request = ApiRequestFactory.create("/VirtualCard-v5/pay/payByFavor");
        request.params(httpParams);

        ((RxRequest) request).execute(Object.class)
                .subscribe(new ProgressSubscriber<Object>(activity, new LoadingDialogHelper(activity)) {
                    @Override
                    public void onNext(Object object) {
                        super.onNext(object);
                        // The dialog closes on every successful response, including one whose
                        // parsing below fails.
                        if (passwordDialog != null) {
                            passwordDialog.dismiss();
                        }
                        try {
                            JSONObject json = new JSONObject(object.toString());
                            double payAmount = json.getDouble("payAmount"); //订单应付金额,为0时不唤起支付页面

                            // Example: payAmount 12.5 opens PayActivity for the rest, while
                            // payAmount 0 means deductions covered the order, so successAction
                            // runs and the Activity finishes with RESULT_OK. A missing payAmount
                            // or successAction throws, which is caught and leaves the Activity
                            // open.
                            if (payAmount > 0) {
                                startPayActivity(params);
                            } else {
                                String successAction = json.getString("successAction");
                                JsActionDispatcher.dispatchAction(activity, successAction, null);
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
