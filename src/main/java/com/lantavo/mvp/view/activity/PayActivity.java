/*
 * Runs the payment screen for one order: it lists the order's payment methods, lets the user pick
 * one and starts the matching payment. initView reads the intent extras, builds the list with a
 * header and footer, sets up the countdown and asks the presenter for pay types. showPayList then
 * fills the header, starts the countdown and selects what is shown. The pay button goes through
 * submitPay to the presenter, and showPayResult and showPayPassword act on the replies by
 * launching the Alipay, WeChat or JD SDK, or a web page. SDK results come back through handler or
 * onActivityResult, and both end the activity.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.bean.PayTypeBean;
import com.lantavo.mvp.model.result.PayTypeResult;
import com.lantavo.mvp.presenter.PayPresenter;
import com.lantavo.widget.CountdownMS;
import com.lantavo.widget.LabelEmptyView;
import com.lantavo.widget.MyTypeFace;
import com.lantavo.widget.gridpasswordview.GridPasswordView;
import com.jdpaysdk.author.JDPayAuthor;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.dialog.BusyDialog;
import app.dialog.PayDialog;
import app.contract.PayView;
import app.util.PasswordEncryptor;
import app.util.UserManager;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity<PayPresenter> implements PayView {

    private LinearLayout moreTypeLayout;
    private TextView tvMoreType, tvOrderName, tvOrderAmount;
    private LinearLayout headerView, footerView;
    private PayTypeAdapter payTypeAdapter;
    private RecyclerView recyclerView;
    private Long countDownMs;
    private CountdownMS countdownView;
    private CountdownMS.CountdownMSListener countdownListener;
    /**
     * Objects taken from the pay-list result and handed to shareContent on exit: successAction
     * after a completed payment, orderAction when leaving via back with the "topay" extra.
     */
    private Object orderAction, successAction;
    private List<PayTypeBean> payTypeList;
    /**
     * Static, so these values are shared by every PayActivity instance and outlive it.
     * payTypeRequired is never "0" here, so submitPay always requires a chosen pay type.
     */
    private static String orderNo, currencySymbol = "¥", payTypeRequired = "";
    private String orderTitle, payAmount, payPassword;

    /**
     * payType holds the code of the selected method and drives both the submit calls and the
     * switch in showPayPassword.
     */
    private String payType = "", pwdStatus, passwordTip = "";

    /**
     * visibleTypeCount is how many pay types the adapter shows. needPwd is copied from the
     * selected item, and the value 1 routes submitPay through loadPayPassword.
     */
    private int visibleTypeCount = 3, needPwd;

    private IWXAPI wxApi;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_pay:
                submitPay();
                break;
            // The "more" footer expands the list to every pay type and then hides itself.
            case R.id.layout_more_pay_type:
                moreTypeLayout.setVisibility(View.GONE);
                visibleTypeCount = payTypeList.size();
                payTypeAdapter.setNewData(payTypeList);
                break;
        }
    }

    /**
     * Tip text shown in the dialog that appears when the countdown runs out.
     */
    private String payErrorMessage = "等这么久就为了等我出来吗？奖励你重新下单！";

    @Override
    public PayPresenter createPresenter() {
        return new PayPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Returns before any view setup if the user must log in first, so none of the fields below
        // are initialised in that case.
        if (UserManager.needLogin(this)) {
            return;
        }
        setTitle(R.string.pay_paynoline);

        // The intent is expected to carry extras, because bundle is dereferenced without a null
        // check.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("orderNo")) {
            orderNo = bundle.getString("orderNo");
        }
        if (bundle.containsKey("orderType")) {
            String orderType = bundle.getString("orderType");
        }
        // A password passed in here later bypasses the PIN dialog in submitPay.
        if (bundle.containsKey("pwd")) {
            payPassword = bundle.getString("pwd");
        }

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        payTypeAdapter = new PayTypeAdapter();
        recyclerView.setAdapter(payTypeAdapter);

        // The header holds the order name, amount and countdown, and the footer holds the "more
        // pay types" row. Both are added to the adapter, so list positions are shifted by the
        // header count.
        headerView = (LinearLayout) View.inflate(this, R.layout.item_pay__header, null);
        footerView = (LinearLayout) View.inflate(this, R.layout.item_pay_footer, null);
        moreTypeLayout = footerView.findViewById(R.id.layout_more_pay_type);
        tvMoreType = footerView.findViewById(R.id.tv_more_pay_type);

        tvOrderAmount = headerView.findViewById(R.id.tv_order_amount);
        tvOrderName = headerView.findViewById(R.id.tv_order_name);

        countdownView = headerView.findViewById(R.id.chronometer_limit_time);
        countdownView.setTypeface(MyTypeFace.NUMBER_BOLD);

        payTypeAdapter.addHeaderView(headerView);
        payTypeAdapter.addFooterView(footerView);

        payTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: the tapped row becomes selected and supplies payType and
                // needPwd, and every other row is cleared. Only bound rows are updated directly,
                // and off-screen rows pick up their state from isSelect when they are next bound.
                for (int i = 0; i < payTypeList.size(); i++) {
                    if (i == position) {
                        payTypeList.get(i).setSelect(true);
                        payType = payTypeList.get(i).getPayType();
                        needPwd = payTypeList.get(i).getNeedPwd();
                    } else {
                        payTypeList.get(i).setSelect(false);
                    }

                    // Adapter positions include the header, so the header count is added to data
                    // index i to find row i's select icon.
                    View v = payTypeAdapter.getViewByPosition(recyclerView, payTypeAdapter.getHeaderLayoutCount() + i, R.id.iv_pay_select);
                    if (v != null) {
                        v.setSelected(payTypeList.get(i).isSelect());
                    }
                }
            }
        });

        countdownListener = new CountdownMS.CountdownMSListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // BusyDialog shows itself when built; its texts and dismiss listener are set after.
                final BusyDialog busyDialog = new BusyDialog(PayActivity.this);
                busyDialog.getOkButton().setText("好的");
                busyDialog.getLogoImage().setImageResource(R.drawable.pay_erro_bg);
                busyDialog.getTipsText().setText(payErrorMessage);
                busyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        PayActivity.this.setResult(Activity.RESULT_OK);
                        PayActivity.this.finish();
                    }
                });
            }
        };
        countdownView.setSetTimeLister(countdownListener);
        // Starts the load of pay types; the result arrives in showPayList.
        presenter.loadPayList(orderNo, null);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }

    /**
     * Binds one PayTypeBean to a row: name, label, one or two logos, selection state and a tag
     * strip.
     */
    class PayTypeAdapter extends BaseQuickAdapter<PayTypeBean, BaseViewHolder> {

        public PayTypeAdapter() {
            super(R.layout.item_pay_type);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayTypeBean item) {
            TextView tvPayName = helper.getView(R.id.tv_pay_name);
            TextView tvPayLabel = helper.getView(R.id.tv_pay_label);
            ImageView ivPayLogo = helper.getView(R.id.iv_pay_logo);
            ImageView ivPayLogo2 = helper.getView(R.id.iv_pay_logo2);
            ImageView ivPaySelect = helper.getView(R.id.iv_pay_select);
            LabelEmptyView labelView = helper.getView(R.id.labelView);

            tvPayName.setText(item.getPayName());
            tvPayLabel.setText(item.getLabel());

            String payUrl = item.getImgUrl();
            String payUrl2 = item.getImgUrl2();

            ImageLoader2.load(ivPayLogo, payUrl).build().show();
            // The second logo is optional and is hidden when its URL is empty, so recycled rows
            // don't keep an old image.
            if (TextUtils.isEmpty(payUrl2)) {
                ivPayLogo2.setVisibility(View.GONE);
            } else {
                ivPayLogo2.setVisibility(View.VISIBLE);
                ImageLoader2.load(ivPayLogo2, payUrl2).build().show();
            }

            if (item.isSelect()) {
                ivPaySelect.setSelected(true);
            } else {
                ivPaySelect.setSelected(false);
            }

            labelView.setTextSize(10);
            labelView.setDate(item.getLabels());
        }
    }

    @Override
    public void showPayList(PayTypeResult result) {
        // A null result means the pay list could not be set up, so the user is told and the screen
        // closes.
        if (result == null) {
            showTextMessage("支付初始化失败！");
            finish();
            return;
        }
        try {
            // Enables the pay button. Any exception below is caught and only logged, leaving the
            // screen partly filled.
            findView(R.id.btn_pay, true);
            orderNo = result.getOrderNo();
            String orderType = result.getOrderType();
            orderTitle = result.getOrderTitle();
            payAmount = result.getPayAmount();
            currencySymbol = result.getSymbol();

            countDownMs = result.getCountDownMs();

            // 设置倒计时
            if (countDownMs > 0) {
                // The countdown starts one second short of the server value, for example 60000 ms
                // runs as 59000 ms. A value of zero or less fires onFinish at once and shows the
                // expiry dialog.
                countdownView.startCountdown(countDownMs - 1000);
            } else {
                countdownListener.onFinish();
            }

            if (!TextUtils.isEmpty(payAmount)) {
                tvOrderAmount.setText(currencySymbol + payAmount);
            }
            tvOrderName.setText(orderTitle);

            payTypeList = result.getList();

            if (payTypeList != null) {
                Iterator<PayTypeBean> iterator = payTypeList.iterator();
                // Items with pay type "39" are removed from the list in place. Every other item
                // goes through the select/deselect branches, and which branch runs depends on
                // payType at that moment.
                while (iterator.hasNext()) {
                    PayTypeBean next = iterator.next();
                    if ("39".equals(next.getPayType())) {
                        iterator.remove();
                    } else if (payType == null) {
                        next.setSelect(true);
                        payType = next.getPayType();
                        needPwd = next.getNeedPwd();
                    } else {
                        next.setSelect(false);
                    }
                }

                // At most three methods are shown at first. For example, with 5 methods the first
                // 3 are listed and the footer reads "more (2)". Tapping it shows all 5 through
                // onClick.
                if (payTypeList.size() > 3) {
                    visibleTypeCount = 3;
                    tvMoreType.setText(getString(R.string.payt_more_type) + "(" + (payTypeList.size() - 3) + ")");
                    moreTypeLayout.setVisibility(View.VISIBLE);
                    moreTypeLayout.setOnClickListener(this);
                } else {
                    visibleTypeCount = payTypeList.size();
                    moreTypeLayout.setVisibility(View.GONE);
                }

                // subList is a view backed by payTypeList, so selection flags set on it also
                // change payTypeList.
                payTypeAdapter.setNewData(payTypeList.subList(0, visibleTypeCount));
            }

            // Stored for finishWithSuccess and finishWithResult.
            orderAction = result.getOrderAction();
            successAction = result.getSuccessAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPasswordDialog() {
        // PIN entry dialog. Once all digits are entered, the PIN is encrypted and submitted for
        // the current order and pay type.
        final PayDialog payDialog = new PayDialog(this);
        GridPasswordView pswView = payDialog.getPasswordView();
        payDialog.setPayWay(passwordTip);
        if (!TextUtils.isEmpty(payAmount)) {
            payDialog.setPayMoney(currencySymbol + payAmount);
        }
        payDialog.setPayWay(getString(R.string.pay_paynoline));
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                try {
                    // The dialog is dismissed only after submitPay returns. If encryption throws,
                    // it stays open and nothing is sent.
                    presenter.submitPay(orderNo, payType, PasswordEncryptor.encrypt(psw));
                    payDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 提交订单
    private void submitPay() {
        // Unless payTypeRequired is "0", a pay type must be chosen first.
        if (!payTypeRequired.equals("0") && TextUtils.isEmpty(payType)) {
            showMessage(R.string.toast_choose_paytype);
            return;
        }
        // A password passed in through the intent skips the PIN dialog. Each tap sends its
        // encrypted form and keeps the password as passed.
        if (!TextUtils.isEmpty(payPassword)) {
            String password = payPassword;
            try {
                password = PasswordEncryptor.encrypt(payPassword);
            } catch (Exception e) {
                e.printStackTrace();
            }
            presenter.submitPay(orderNo, payType, password);
        } else {
            // Methods flagged needPwd == 1 first ask the presenter about the password state, and
            // the reply is handled in showPayResult. Other methods are submitted with no password.
            if (needPwd == 1) {
                presenter.loadPayPassword();
            } else {
                presenter.submitPay(orderNo, payType, null);
            }
        }
    }

    @Override
    public void showPayResult(JSONObject result) {
        try {
            // pwdStatus "0" means submit without a password, and "1" means open the PIN dialog.
            // Any other value does nothing, and a missing key only logs the JSONException.
            pwdStatus = result.getString("pwdStatus");
            if ("0".equals(pwdStatus)) {
                presenter.submitPay(orderNo, payType, null);
            } else if ("1".equals(pwdStatus)) {
                showPasswordDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPayPassword(JSONObject result) {
        // Chooses the launch step from the selected payType. SDK methods read their parameters
        // from the "result" object, and the default case either opens the returned "url" in a web
        // page or, if there is none, finishes as paid.
        switch (payType) {
            // 支付宝
            case "08":
                if (result.has("result")) {
                    try {
                        startAlipay(result.getJSONObject("result").getString("alipayPayInfo"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // 微信
            case "07":
                if (result.has("result")) {
                    try {
                        startWeChatPay(result.getJSONObject("result"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // 京东支付
            case "38":
                if (result.has("result")) {
                    try {
                        String sign = result.getJSONObject("result").getString("sign");
                        String orderId = result.getJSONObject("result").getString("orderId");
                        startJdPay(orderId, sign);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Type "39" does nothing here. showPayList also drops it from the list.
            case "39":
                break;
            default:
                if (result.has("url")) {
                    try {
                        openWebPage(result.getString("url"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    finishWithSuccess();
                }
                break;
        }
    }

    private void startWeChatPay(final JSONObject object) {
        // Builds the WeChat PayReq from the appid, mchId, prepayId, nonce, timeStamp and sign
        // fields of the server object, with a fixed package value. The API is created once per
        // activity and kept in wxApi.
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
                try {
                    /**
                     * 将该app注册到微信
                     */
                    PayReq req = new PayReq();
                    req.appId = object.getString("appid");
                    req.partnerId = object.getString("mchId");
                    req.prepayId = object.getString("prepayId");
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = object.getString("nonce");
                    req.timeStamp = object.getString("timeStamp");
                    req.sign = object.getString("sign");

                    if (wxApi == null) {
                        wxApi = WXAPIFactory.createWXAPI(context, null);
                    }
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");

                    wxApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The request runs on a worker thread. Any missing field throws a JSONException that is
        // only logged, and then no request is sent.
        new Thread(r1).start();
    }

    private void startAlipay(final String orderInfo) {
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until Alipay returns, which is why it runs off the main
                // thread. Its raw result goes back to the main thread as message 1 for handler.
                PayTask task = new PayTask(PayActivity.this);
                String result = task.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        new Thread(r1).start();
    }

    /**
     * Main-thread receiver for payment results. Message 1 carries the raw Alipay string, 3 carries
     * the JD result JSON from onActivityResult, and 2 just finishes as paid.
     */
    public Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        finishWithSuccess();
                    } else {
                        // "8000" 代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值视为支付失败
                            Toast.makeText(PayActivity.this, "支付失败，" + payResult.getMemo(), Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case 2: {
                    finishWithSuccess();
                    break;
                }
                case 3: {
                    // The JD result is a JSON string whose payStatus decides the outcome. Only
                    // success finishes the screen, and cancel or any other status leaves it open.
                    String jdpayResult = (String) msg.obj;
                    try {
                        JSONObject obj = new JSONObject(jdpayResult);
                        String payStatus = obj.getString("payStatus");
                        if ("JDP_PAY_SUCCESS".equals(payStatus)) {
                            finishWithSuccess();
                        } else if ("JDP_PAY_CANCEL".equals(payStatus)) {

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Finishing as paid sets RESULT_OK only when the server sent a successAction; otherwise the
     * activity closes with the default result.
     */
    private void finishWithSuccess() {
        if (successAction != null) {
            shareContent(successAction);
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    /**
     * Back-navigation exit used with the "topay" extra: orderAction is shared and RESULT_OK is set
     * only when one exists.
     */
    private void finishWithResult() {
        if (orderAction != null) {
            shareContent(orderAction);
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("topay")) {
            finishWithResult();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onFinish can't show a dialog after the activity is destroyed.
        if (countdownView != null) {
            countdownView.stopCountdown();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 京东支付
    private void startJdPay(String orderId, String sign) {
        JDPayAuthor mJDPayAuthor = new JDPayAuthor();
        // 参数依次为：订单号、商户号、加签商户号、签名、回调
        String merchantId = "YOUR_JD_MERCHANT_ID";
        String signMerchantId = "YOUR_JD_SIGN_MERCHANT_ID";
        // The JD SDK takes the order id, merchant ids and sign and opens its own screen. Its
        // result comes back through onActivityResult with resultCode 1024.
        mJDPayAuthor.author(PayActivity.this, orderId, merchantId, signMerchantId, sign, null);
    }

    /**
     * 打开网页支付界面
     */
    private void openWebPage(String url) {
        Log.i("url", url);
        Intent intent = new Intent();
        intent.setClass(PayActivity.this, WebActivity.class);
        intent.putExtra("title", getString(R.string.pay_paynoline));
        intent.putExtra("url", url);
        // Request code 1 links the web page's result to the check in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 1024 with data is treated as the JD SDK reply and is forwarded to handler as
        // message 3, skipping the web-page check below.
        if (data != null && 1024 == resultCode) {
            String extra_jdpay_result = data.getStringExtra("jdpay_Result");
            Message msg = new Message();
            msg.what = 3;
            msg.obj = extra_jdpay_result;
            handler.sendMessage(msg);
            return;
        }
        // A RESULT_OK from the web payment page (request 1) is passed on to this activity's
        // caller.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }

    }

    /**
     * 解析支付宝返回的支付结果
     */
    class PayResult {
        /**
         * Holds the Alipay result parsed from a string of segments such as
         * resultStatus={9000};memo={...};result={...}.
         */
        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(String rawResult) {

            if (TextUtils.isEmpty(rawResult))
                return;

            // Each segment that starts with a known key has the text between its "key={" and its
            // last "}" stored in the matching field. Keys that never appear stay null.
            String[] resultParams = rawResult.split(";");
            for (String resultParam : resultParams) {
                if (resultParam.startsWith("resultStatus")) {
                    resultStatus = gatValue(resultParam, "resultStatus");
                }
                if (resultParam.startsWith("result")) {
                    result = gatValue(resultParam, "result");
                }
                if (resultParam.startsWith("memo")) {
                    memo = gatValue(resultParam, "memo");
                }
            }
        }

        private String gatValue(String content, String key) {
            String prefix = key + "={";
            return content.substring(content.indexOf(prefix) + prefix.length(),
                    content.lastIndexOf("}"));
        }

        public String getResult() {
            return result;
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public String toString() {
            return "resultStatus={" + resultStatus + "};memo=" + "{" + memo + "};result=" + "{" + result + "}";
        }

        public String getMemo() {
            return memo;
        }
    }

}
