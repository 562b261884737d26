/*
 * Prices and pays a flash-sale order for an amount the user types, with an optional discount offer
 * and cash coupon. initView reads productCode and asks the presenter for the product, and
 * showCashCoupon fills the header and preselects the first offer. Each edit of the amount field
 * calls loadAmounts. showAmounts drops replies whose total no longer matches the field, stores
 * orderAmount, fetches the coupon deduction and either shows the actual amount or reprices through
 * calcOrderAmount. Pay submits the order and showOrderFlashSale pays with calcParams. couponId,
 * useCashCoupon, orderAmount, payAmount and calcParams are shared by these callbacks, so each one
 * relies on what the earlier ones left there.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.FavorListBean;
import com.lantavo.mvp.model.params.CalcOrderParams;
import com.lantavo.mvp.model.result.CalcOrderAmountResult;
import com.lantavo.mvp.model.result.CashCouponFlashResult;
import com.lantavo.mvp.model.result.DeductionResult;
import com.lantavo.mvp.model.result.GetAmountsResult;
import com.lantavo.mvp.model.result.OrderFlashSaleResult;
import com.lantavo.mvp.presenter.FlashSalePresenter;

import app.contract.CashCouponView;
import app.dialog2.DiscountDialog;
import app.util.KeyboardUtils;
import app.util.PaymentManager;
import app.util.UserManager;

import java.util.List;

public class FlashSaleActivity extends BaseActivity<FlashSalePresenter> implements CashCouponView {

    //地址名字
    private TextView tvAddress;
    private TextView tvTitle;
    //币种符号
    private TextView tvCurrency;
    //汇率
    private TextView tvExchangeRate;
    //应收金额
    private TextView tvTotalMoney;
    //优惠专享
    private TextView tvDiscount;
    //优惠金额
    private TextView tvDiscountMoney;
    //优惠专享栏
    private LinearLayout layoutDiscount;
    //汇率总价栏
    private LinearLayout layoutExchangeRate;
    //优惠券
    private TextView tvCoupon;
    //应付金额
    private TextView tvAmount;
    private EditText etAmountTotal;
    private Button btnPay;

    private PaymentManager paymentManager;
    private String productCode;
    private String resName;
    private String currency;
    private String couponId;//优惠券
    /**
     * Trimmed text of the amount field, refreshed on every edit; showAmounts compares it with the
     * reply's total to drop stale replies.
     */
    private String totalAmount = "";
    /**
     * "1" when a coupon id was returned by the picker, "0" otherwise; it is sent with calcParams
     * for pricing and payment.
     */
    private String useCashCoupon = "0";//是否使用现金券支付
    /**
     * Actual amount from the last matching showAmounts reply; it gates the coupon picker and is
     * the base amount for the deduction and pricing requests.
     */
    private double orderAmount;
    /**
     * Amount handed to pay, set either from the coupon-priced reply or from the actual amount.
     */
    private double payAmount;
    private List<FavorListBean> favorList;

    /**
     * Offer whose flash id goes into every loadAmounts and submit call; showCashCoupon defaults it
     * to the first offer.
     */
    private FavorListBean selectedFavor;
    /**
     * 重置卡券选择
     */
    private void resetCouponSelection() {
        // A cleared coupon has to be re-chosen, and the zeroed totals stay until a new amounts
        // reply writes them again.
        couponId = null;
        useCashCoupon = "0";//不使用现金券
        tvCoupon.setText(R.string.unchoose);
        setCouponStyle(tvCoupon, 0);
        tvTotalMoney.setText("0");
        tvAmount.setText("0");
    }

    /**
     * Set from the deduction reply's coupon count; it decides whether the coupon picker opens and
     * which colour the coupon text gets.
     */
    private boolean hasCashCoupon;
    /**
     * One request object reused by getDeduction, calcOrderAmount and pay, so each call overwrites
     * only the fields it sets and keeps the others, such as the order number.
     */
    private CalcOrderParams calcParams = new CalcOrderParams();

    /**
     * Built on the first tap and reused afterwards, so it keeps the favorList it was created with.
     */
    DiscountDialog discountDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 2 is the coupon picker opened from the cash coupon row; an empty "id" means
            // the user picked no coupon.
            case 2:
                if (resultCode == RESULT_OK) {
                    couponId = data.getStringExtra("id");
                    if (TextUtils.isEmpty(couponId)) {
                        useCashCoupon = "0";
                    } else {
                        useCashCoupon = "1";
                    }
                    // Reprices with the loading dialog, because the chosen coupon changes what is
                    // payable.
                    calcOrderAmount(true);
                }
                break;
            case 14://完成预订
                if (resultCode == RESULT_OK) {
                    // Passes success on to the caller and closes this screen.
                    setResult(RESULT_OK);
                    finish();
                } else if (resultCode == RESULT_CANCELED) {
                    // On cancel the coupon is dropped and the offer amount blanked, then the
                    // amounts are reloaded only for a positive total.
                    resetCouponSelection();
                    showFavor(selectedFavor, "");
                    if (Double.parseDouble(totalAmount) > 0) {
                        presenter.loadAmounts(selectedFavor.getFlashId(), productCode, totalAmount);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout_flashsale_discount:
                // The dialog is built only once, so its listener is set up only once as well.
                if (discountDialog == null) {
                    discountDialog = new DiscountDialog(this, favorList);
                    discountDialog.setOnDiscountSelectedListener(new DiscountDialog.OnDiscountSelectedListener() {
                        @Override
                        public void onDiscountSelected(FavorListBean mFavorList) {
                            selectedFavor = mFavorList;
                            showFavor(selectedFavor, "");
                            // A new offer invalidates any coupon, so the selection is reset before
                            // amounts are reloaded for the new flash id.
                            resetCouponSelection();
                            presenter.loadAmounts(selectedFavor.getFlashId(), productCode, totalAmount);
                        }
                    });
                }
                discountDialog.show();
                break;
            //订单信息提交
            case R.id.btn_flashsale_pay:
                // The reply arrives in showOrderFlashSale, which starts the payment.
                presenter.submitCashCouponFlash(selectedFavor.getFlashId(), productCode, totalAmount);
                break;

            //现金券
            case R.id.layout_cash_coupon:
                // The picker opens only for a positive amount with coupons available; the amount
                // goes out as text, e.g. 120.0 becomes "120.0".
                if (orderAmount > 0 && hasCashCoupon) {
                    Intent intent = new Intent(this, PayCashCouponActivity.class);
                    intent.putExtra("orderAmount", orderAmount + "");
                    intent.putExtra("orderType", "9");
                    startActivityForResult(intent, 2);
                } else {
                    showMessage(R.string.no_cashcoupon_tip);
                }
                break;
        }
    }

    /***
     * 计算订单金额，获得应付金额
     */
    private void calcOrderAmount(boolean showLoading) {
        // Snapshot of the coupon at request time, so the callback can tell whether the selection
        // changed while the request was running.
        final String currentCouponId=couponId;
        calcParams.setOrderAmount(orderAmount);
        calcParams.setOrderType("9");
        // calcParams is shared, so the coupon fields are cleared when no coupon is chosen now.
        if (!TextUtils.isEmpty(currentCouponId)) {
            calcParams.setCouponId(couponId);
            calcParams.setUseCashCoupon(useCashCoupon);
        } else {
            calcParams.setCouponId(null);
            calcParams.setUseCashCoupon("0");
        }
        if (showLoading) {
            getProgressDialog().getDialog().show();
        }
        paymentManager.calcOrderAmount(calcParams, new PaymentManager.CalcOrderAmountCallback() {
            @Override
            public void onSuccess(CalcOrderAmountResult result) {
                // A reply for an older selection is ignored but still dismisses the dialog; e.g.
                // sent with "A", then an edit sets couponId to null, and equals("A", null) is
                // false.
                if (TextUtils.equals(currentCouponId, couponId)) {
                    payAmount = result.getPayAmount();
                    tvAmount.setText(result.getSymbol() + result.getPayAmount());

                    if (TextUtils.isEmpty(currentCouponId)) {
                        // With no coupon, the label that getDeduction cached in the tag is
                        // restored.
                        if (tvCoupon.getTag() != null) {
                            tvCoupon.setText(tvCoupon.getTag().toString());
                        } else {
                            tvCoupon.setText(R.string.unchoose);
                        }
                        // Red (2) when coupons are available, grey (1) when none are.
                        setCouponStyle(tvCoupon, hasCashCoupon ? 2 : 1);
                    } else {
                        tvCoupon.setText(result.getCashCouponFavor().getFavorDesc());
                        setCouponStyle(tvCoupon, 3);
                    }
                    // Pay is re-enabled only once a price matching the current selection is shown.
                    btnPay.setEnabled(true);

                }
                getProgressDialog().getDialog().dismiss();
            }

            @Override
            public void onError() {
                getProgressDialog().getDialog().dismiss();
            }
        });
    }

    @Override
    public FlashSalePresenter createPresenter() {
        return new FlashSalePresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Returns before any view is looked up when login is required.
        if (UserManager.needLogin(this)) return;
        setTitle("");

        tvTitle=findViewById(R.id.tv_title);
        tvAddress = findViewById(R.id.tv_address);
        tvCurrency = findViewById(R.id.tv_flashsale_currency);
        // 汇率
        tvExchangeRate = findViewById(R.id.tv_flashsale_exchangeRate);

        tvTotalMoney = findViewById(R.id.tv_flashsale_totalMoney);

        tvDiscount = findViewById(R.id.tv_discount);
        tvDiscountMoney = findViewById(R.id.tv_discount_money);
        layoutDiscount = (LinearLayout) findView(R.id.layout_flashsale_discount, true);
        // 汇率总价栏
        layoutExchangeRate = findViewById(R.id.layout_flashsale_exchangeRate);
        //优惠券
        tvCoupon = findViewById(R.id.tv_flashsale_coupon);
        findView(R.id.layout_cash_coupon, true);

        tvAmount = findViewById(R.id.tv_flashsale_amount);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Keeps the current productCode when the extra is absent.
            productCode = bundle.containsKey("productCode") ? bundle.getString("productCode") : productCode;
        }
        // Both rows stay hidden until the product and amounts replies show them.
        layoutExchangeRate.setVisibility(View.GONE);
        layoutDiscount.setVisibility(View.GONE);

        etAmountTotal = findViewById(R.id.et_flashsale_amount_total);

        btnPay = (Button) findView(R.id.btn_flashsale_pay, true);

        //编辑价格
        etAmountTotal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                totalAmount = etAmountTotal.getText().toString().trim();
                // Pay is disabled on every edit until a matching price reply enables it again.
                btnPay.setEnabled(false);
                try {
                    // A positive amount drops the coupon and reloads amounts; zero, a negative
                    // value or unparsable text such as "" or "." (which throws) reset the coupon
                    // row instead.
                    if (Double.parseDouble(totalAmount) > 0) {
                        couponId = null;
                        useCashCoupon = "0";
                        presenter.loadAmounts(selectedFavor.getFlashId(), productCode, totalAmount);
                    } else {
                        resetCouponSelection();
                        showFavor(selectedFavor, "");
                    }
                } catch (Exception e) {
                    resetCouponSelection();
                    showFavor(selectedFavor, "");
                }
            }
        });
        // Setting the text runs the watcher once; the empty string fails to parse, so the catch
        // branch puts the totals and coupon row into their reset state.
        etAmountTotal.setText("");
        paymentManager = new PaymentManager(this);
        //加载
        presenter.loadCashCouponFlash(productCode);
    }

    private void showFavor(FavorListBean favor, String amount) {
        // A null offer leaves both views unchanged; an empty amount clears the discount value.
        if (favor != null) {
            tvDiscount.setText(favor.getLabel());
            tvDiscountMoney.setText(amount);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_flashsale;
    }

    private void setCouponStyle(TextView titleView, int statusCode) {
        // Codes above 1 give red text, while 0 and 1 give grey.
        if (statusCode > 1) {
            titleView.setTextColor(0xFFF1162D);
        } else {
            titleView.setTextColor(0xff9B9B9B);
        }
    }


    @Override
    public void showCashCoupon(CashCouponFlashResult dto) {
        // The reply's product code replaces the one taken from the intent.
        productCode = dto.getProductCode();
        resName = dto.getResName();
        // 币种
        currency = dto.getCurrency();

        // 航站名
        tvAddress.setText(dto.getTrafficsiteName());
        tvTitle.setText(resName);

        // 币种符号
        tvCurrency.setText(currency);

        // 优惠专享
        favorList = dto.getFavorList();
        // With no offers the discount row stays hidden; with exactly one it is shown but disabled,
        // and its selector arrow is hidden.
        if (favorList.size() > 0) {
            selectedFavor = favorList.get(0);
            showFavor(selectedFavor, "");
            layoutDiscount.setVisibility(View.VISIBLE);
            if (favorList.size() <= 1) {
                layoutDiscount.setEnabled(false);
                findViewById(R.id.iv_discount_select).setVisibility(View.GONE);
            }
        }
        KeyboardUtils.hideSoftInput(context);
    }


    @Override
    public void showAmounts(GetAmountsResult dto) {
        // Both totals default to "0" before a numeric compare, so "10" matches "10.00", while a
        // reply for "12" is dropped once the field reads "120".
        if (totalAmount == null || totalAmount.equals("")) {
            totalAmount = "0";
        }
        if (dto.getTotalMoney() == null || dto.getTotalMoney().equals("")) {
            dto.setTotalMoney("0");
        }
        if (Double.parseDouble(totalAmount) != Double.parseDouble(dto.getTotalMoney())) {
            return;
        }
        // 实际金额
        double actualPayAmount = dto.getActualMoney();
        orderAmount = actualPayAmount;
        // A zero or negative actual amount leaves the price, pay button and coupon row as they
        // were.
        if (actualPayAmount > 0) {
            // 获取优惠券
            calcParams.setOrderType("9");
            calcParams.setOrderAmount(orderAmount);
            // Runs alongside the pricing below and only updates the coupon row; an error leaves
            // that row unchanged.
            paymentManager.getDeduction(calcParams, new PaymentManager.DeductionCallback() {
                @Override
                public void onSuccess(DeductionResult result) {
                    DeductionResult.CouponBean couponBean = result.getCoupon();
                    if (couponBean != null) {
                        int couponNum = result.getCoupon().getNum();
                        hasCashCoupon = couponNum > 0;
                        tvCoupon.setText(result.getCoupon().getLabel());
                    } else {
                        tvCoupon.setText(R.string.no_cashcoupon_tip);
                        hasCashCoupon = false;
                    }
                    setCouponStyle(tvCoupon, hasCashCoupon ? 2 : 1);
                    // Caches the label so calcOrderAmount can restore it when no coupon is chosen.
                    tvCoupon.setTag(tvCoupon.getText().toString());
                }

                @Override
                public void onError() {
                }
            });
            String currency = dto.getSymbol();

            // With a coupon set, the price comes from calcOrderAmount without the loading dialog;
            // otherwise the symbol and amount are joined, e.g. "S" and 88.0 give "S88.0".
            if (!TextUtils.isEmpty(couponId)) {
                this.calcOrderAmount(false);
            } else {
                payAmount = actualPayAmount;
                tvAmount.setText(currency + actualPayAmount);
                btnPay.setEnabled(true);
            }
            // 汇率
            if (!TextUtils.isEmpty(dto.getExchangeRate())) {
                tvExchangeRate.setText(getString(R.string.network_flashsale_exchangeRate) + dto.getExchangeRate());
                tvTotalMoney.setText(currency + dto.getTotalMoney());
                layoutExchangeRate.setVisibility(View.VISIBLE);
            } else {
                layoutExchangeRate.setVisibility(View.GONE);
            }
            // This local list hides the field; only its first value is shown, next to the label of
            // selectedFavor.
            List<FavorListBean> favorList = dto.getFavorList();
            if (favorList != null && favorList.size() > 0) {
                FavorListBean favor = favorList.get(0);
                showFavor(selectedFavor, favor.getValue());
            }
        }
    }

    @Override
    public void showOrderFlashSale(OrderFlashSaleResult dto) {
        // 订单号
        calcParams.setOrderNo(dto.getOrderNo());
        calcParams.setOrderType("9");
        calcParams.setCouponId(couponId);
        // payAmount is the coupon-adjusted amount from calcOrderAmount, or the actual amount from
        // showAmounts when no coupon is chosen.
        calcParams.setOrderAmount(payAmount);
        calcParams.setUseCashCoupon(useCashCoupon);
        paymentManager.pay(calcParams);
    }
}
