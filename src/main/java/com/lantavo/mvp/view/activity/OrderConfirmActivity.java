/*
 * Confirms an order whose type code and params arrive as intent extras, shows a type-specific
 * summary, and lets the user pick a coupon or an equity before paying. A single CalcOrderParams
 * object is shared across all the steps: initView and the per-type setup fill it, loadDeduction
 * asks PaymentManager which coupons and equities are usable, picker results change it, and
 * calcOrderAmount recomputes the payable amount. Price callbacks from the presenter, for
 * membership points and the car park take time, refresh the amount and reload deductions.
 * Submitting goes through the presenter, and showOrderCreated adds the order number to the same
 * params and starts payment.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.params.BaseOrderParams;
import com.lantavo.mvp.model.params.CIPOrderParams;
import com.lantavo.mvp.model.params.CalcOrderParams;
import com.lantavo.mvp.model.params.CarParkOrderParams;
import com.lantavo.mvp.model.params.DonateOrderParams;
import com.lantavo.mvp.model.params.MembershipOrderParams;
import com.lantavo.mvp.model.params.PointRechargeOrderParams;
import com.lantavo.mvp.model.params.VipcarOrderParams;
import com.lantavo.mvp.model.params.VvipOrderParams;
import com.lantavo.mvp.model.result.CalcOrderAmountResult;
import com.lantavo.mvp.model.result.DeductionResult;
import com.lantavo.mvp.presenter.OrderConfirmPresenter;
import com.lantavo.widget.NumberView;

import app.contract.JsonCallbackView;
import app.dialog2.LanguageDialog;
import app.dialog2.ProviderSelectDialog;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.PaymentManager;
import app.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderConfirmActivity extends BaseActivity<OrderConfirmPresenter> implements JsonCallbackView {

    /**
     * Holds the type-specific summary; initOrderByType inflates at most one layout into it,
     * attached to this container.
     */
    FrameLayout contentContainer;
    LinearLayout detailLayout, equityLayout;

    TextView orderAmountView, costView, couponView, equityView, messageView;
    Button submitButton;

    /**
     * Deserialized from the "data" extra. Its concrete class must match orderType, because
     * initOrderByType and the price callbacks cast it, and a mismatch throws ClassCastException.
     */
    BaseOrderParams orderParams;
    /**
     * The one request object used by the deduction lookup, every amount calculation and the final
     * payment. A choice left in it therefore goes on to payment unless a failed calculation, or
     * one that gave no discount, clears it.
     */
    CalcOrderParams calcParams = new CalcOrderParams();
    /**
     * Created only for vipcar orders, in showVipcarView, and reused by the provider row's click
     * handler.
     */
    ProviderSelectDialog supplierDialog;
    LanguageDialog languageDialog;
    PaymentManager paymentManager;

    /**
     * Set from the counts in the last deduction result. They decide whether the coupon and equity
     * pickers can open, and which text color shows when no discount applies.
     */
    boolean hasCoupon, hasEquity;
    /**
     * Text shown when no discount is applied. A deduction result that carries a label replaces it;
     * otherwise it keeps its last value.
     */
    String couponLabel = "无可用", equityLabel = "无可用";
    String orderType;
    /**
     * Cleared only for donate orders that carry a dragon code, which turns loadDeduction into a
     * no-op for the rest of the screen.
     */
    boolean needDeduction = true;

    private void setEquityVisible(boolean visible) {
        equityLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Recomputes the payable amount from calcParams. Submit is disabled while the request runs and
     * is enabled again on both success and error, so it cannot be pressed until the new amount is
     * back.
     */
    private void calcOrderAmount() {
        submitButton.setEnabled(false);
        paymentManager.calcOrderAmount(calcParams, new PaymentManager.CalcOrderAmountCallback() {
            @Override
            public void onSuccess(CalcOrderAmountResult result) {
                submitButton.setEnabled(true);
                // Shows the result's symbol and pay amount, then rebuilds the breakdown rows.
                costView.setText(AmountFormatter.shrinkFirstChar(result.getSymbol() + result.getPayAmount()));
                showCostDetails(result.getCalcs());
                // 现金券
                if (result.getCashCouponFavor() != null && result.getCashCouponFavor().getFavorAmount() > 0) {
                    // A coupon discount above zero is shown by its description; a zero or missing
                    // favor falls back to the label.
                    couponView.setTextColor(0xFFF1162D);
                    couponView.setText(result.getCashCouponFavor().getFavorDesc());
                } else {
                    couponView.setText(couponLabel);
                    if (hasCoupon) {
                        couponView.setTextColor(0xFFF1162D);
                    } else {
                        couponView.setTextColor(0xFF9b9b9b);
                    }
                    // When no coupon discount applies, the coupon choice is dropped, so later
                    // calculations and the payment do not send a coupon that gave nothing.
                    calcParams.setUseCashCoupon(null);
                    calcParams.setCouponId(null);
                }
                // 权益
                if (result.getEquityFavor() != null && result.getEquityFavor().getFavorAmount() > 0) {
                    equityView.setTextColor(0xFFF1162D);
                    equityView.setText(result.getEquityFavor().getFavorDesc());
                } else {
                    equityView.setText(equityLabel);
                    if (hasEquity) {
                        equityView.setTextColor(0xFFF1162D);
                    } else {
                        equityView.setTextColor(0xFF9b9b9b);
                    }
                    // Unlike clearDeductionParams, this also resets payType and needPwd, so an
                    // equity that gave no discount leaves no payment type or password flag behind.
                    calcParams.setUserAgentId(null);
                    calcParams.setUseEquity(null);
                    calcParams.setPayType(null);
                    calcParams.setNeedPwd(false);
                }
            }

            @Override
            public void onError() {
                // On failure the coupon and equity selections are cleared, but payType, needPwd
                // and the shown cost stay as they were.
                submitButton.setEnabled(true);
                showTextMessage("价格计算出错，请检查网络！");
                clearDeductionParams();
            }
        });
    }

    /**
     * Resets only the coupon and equity selection fields; payType, needPwd, cipCode and the
     * amounts are left as set.
     */
    private void clearDeductionParams() {
        calcParams.setUseCashCoupon(null);
        calcParams.setUseEquity(null);
        calcParams.setCouponId(null);
        calcParams.setUserAgentId(null);
    }

    /**
     * Asks PaymentManager which coupons and equities the current calcParams can use, and updates
     * the two rows from the answer.
     */
    private void loadDeduction() {
        if (!needDeduction) return;
        // 默认
        couponView.setText("无可用");
        equityView.setText("无可用");
        clearDeductionParams();

        paymentManager.getDeduction(calcParams, new PaymentManager.DeductionCallback() {
            @Override
            public void onSuccess(DeductionResult result) {
                // 现金券
                if (result.getCoupon() != null && result.getCoupon().getLabel() != null) {
                    // A coupon section counts only when it has a label. A num above zero marks
                    // coupons as usable; zero or less keeps the row muted but still shows the
                    // label.
                    if (result.getCoupon().getNum() > 0) {
                        hasCoupon = true;
                        couponView.setTextColor(0xFFF1162D);
                    } else {
                        hasCoupon = false;
                        couponView.setTextColor(0xFF9b9b9b);
                    }
                    couponLabel = result.getCoupon().getLabel();
                } else {
                    // With no labelled section the row is muted, but the text still shows the last
                    // stored couponLabel, and hasCoupon is not changed.
                    couponView.setTextColor(0xFF9b9b9b);
                }
                couponView.setText(couponLabel);

                // 权益
                if (result.getEquity() != null && result.getEquity().getLabel() != null) {
                    if (result.getEquity().getNum() > 0) {
                        hasEquity = true;
                        equityView.setTextColor(0xFFF1162D);
                    } else {
                        hasEquity = false;
                        equityView.setTextColor(0xFF9b9b9b);
                    }
                    equityLabel = result.getEquity().getLabel();
                } else {
                    equityView.setTextColor(0xFF9b9b9b);
                }
                equityView.setText(equityLabel);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Per-type setup: inflates the summary, copies type-specific codes into calcParams and shows
     * or hides the equity row. orderType must be non-null, because a switch on a null String
     * throws NullPointerException; a code not listed here does nothing.
     */
    private void initOrderByType() {
        switch (orderType) {
            case "1":
                // 开卡
                setEquityVisible(false);
                // Membership price comes later from showMembershipPrice, which then loads deductions.
                showMembershipView((MembershipOrderParams) orderParams);
                break;
            case "7":
                // cip
                CIPOrderParams cipOrderParams = (CIPOrderParams) orderParams;
                showCipView(cipOrderParams);
                // An equity result that carries a cipCode can later replace this value in
                // onActivityResult.
                calcParams.setCipCode(cipOrderParams.getCipCode());
                setEquityVisible(false);
                break;
            case "4":
            case "22":
                // vvip
                VvipOrderParams vvipParams = (VvipOrderParams) orderParams;
                showVvipView(vvipParams);
                setEquityVisible(true);
                // The vvip code, count and service codes go into calcParams, and the limousine
                // code only when a car was chosen.
                calcParams.setVvipCode(vvipParams.getVvipCode());
                calcParams.setVvipNum(vvipParams.getNumber());
                calcParams.setServiceCodes(vvipParams.getServiceCodes());
                if (vvipParams.getCar() != null) {
                    calcParams.setLimousineCode(vvipParams.getCar().getCode());
                }
                break;
            case "3":
                // vipcar
                VipcarOrderParams vipcarParams = (VipcarOrderParams) orderParams;
                // Vipcar adds nothing to calcParams beyond the type and amount set in initView.
                showVipcarView(vipcarParams);
                setEquityVisible(true);
                break;
            case "2":
                // 充值
                PointRechargeOrderParams rechargeParams = (PointRechargeOrderParams) orderParams;
                showRechargeView(rechargeParams);
                setEquityVisible(false);
                break;
            // These codes only hide the equity row; calcParams keeps the type and amount set in
            // initView.
            case "5":
                setEquityVisible(false);
                break;
            case "6": {
                // 捐赠
                DonateOrderParams donateParams = (DonateOrderParams) orderParams;
                showDonateView(donateParams);
                // With a dragon code, the equity is chosen in advance (useEquity "1" plus the
                // given payType) and deductions are turned off. If the calculation result has no
                // equity favor, calcOrderAmount clears these fields again.
                if (donateParams.getDragoncode() != null) {
                    calcParams.setDragoncode(donateParams.getDragoncode());
                    calcParams.setPayType(donateParams.getPayType());
                    calcParams.setUseEquity("1");
                    needDeduction = false;
                }
                // Donate orders are priced straight away; without a dragon code, initView may also
                // start loadDeduction afterwards.
                calcOrderAmount();
                setEquityVisible(false);
                break;
            }
            case "11":
                // 卡车位
                setEquityVisible(true);
                // showCarParkPrice loads deductions only once a take date is set on these params.
                CarParkOrderParams carparkParams = (CarParkOrderParams) orderParams;
                showCarParkView(carparkParams);
                // Its price and rules arrive in showCarParkPrice.
                presenter.loadCarInfo(carparkParams);
                break;
            case "8":
                setEquityVisible(false);
                break;
            case "13":
                setEquityVisible(false);
                break;
        }
    }

    /**
     * Old rows are removed first so a recalculation does not stack duplicates. A null or empty
     * list hides the block, and each entry is rendered as HTML into its own inflated row.
     */
    private void showCostDetails(List<String> details) {
        detailLayout.removeAllViews();
        if (details == null || details.size() == 0) {
            detailLayout.setVisibility(View.GONE);
            return;
        }
        detailLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < details.size(); i++) {
            View itemView = getLayoutInflater().inflate(R.layout.item_order_confirm_detail, detailLayout, false);
            ((TextView) itemView.findViewById(R.id.tv_des)).setText(Html.fromHtml(details.get(i)));
            detailLayout.addView(itemView);
        }
    }


    /**
     * Applies a membership price to the same params object the summary edits, then prices the
     * order and loads deductions.
     */
    @Override
    public void showMembershipPrice(JSONObject json) {
        MembershipOrderParams params = (MembershipOrderParams) orderParams;
        String priceDesc = json.optString("priceDesc");
        // optDouble gives NaN when "price" is missing, and that NaN would become the order amount.
        double price = json.optDouble("price");
        String symbol = json.optString("symbol", "\u00a5");
        params.setPriceDesc(priceDesc);
        params.setPrice(price);
        params.setSymbol(symbol);
        orderAmountView.setText(priceDesc);
        costView.setText(AmountFormatter.shrinkFirstChar(priceDesc));
        // orderParams is the same object as params, so this is the price just set.
        calcParams.setOrderAmount(orderParams.getPrice());
        loadDeduction();
        // Enables submit again, since the point counter disables it while a new price loads.
        submitButton.setEnabled(true);
    }

    /**
     * Fills the car park rules and charge table. Before a take date exists only the rules show;
     * after a date is picked it also shows the price and loads deductions.
     */
    @Override
    public void showCarParkPrice(JSONObject json) {
        ListView lv = findViewById(R.id.lv_info);
        TextView titleView = findViewById(R.id.tv_info_title);
        TextView tipsView = findViewById(R.id.tv_info_tips);
        // leastTime is 0 when absent, which turns off the take-time check in
        // CarParkDateSelectListener. The default tip applies when the response has no "tip".
        long leastTime = json.optLong("leastTime");
        String symbol = json.optString("symbol", "\u00a5");
        String title = json.optString("title");
        String tip = json.optString("tip", "取车时间需在泊车时间之后，且提前20分钟以上预约");
        double orderAmount = json.optDouble("orderAmount");
        String parkingId = json.optString("parkingId");
        String remark = json.optString("remark");

        titleView.setText(title);

        if (!TextUtils.isEmpty(remark)) {
            tipsView.setText(remark);
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }
        List<Map<String, String>> dataList = new ArrayList<>();
        // The response is expected to carry chargeList. Each entry becomes one row, binding
        // timeDesc and amount to tv_time and tv_price.
        JSONArray chargeArray = json.optJSONArray("chargeList");
        for (int i = 0; i < chargeArray.length(); i++) {
            JSONObject o = chargeArray.optJSONObject(i);
            Map<String, String> m = new HashMap<>();
            m.put("timeDesc", o.optString("timeDesc"));
            m.put("amount", o.optString("amount"));
            dataList.add(m);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, dataList, R.layout.item_car_get_price,
                new String[]{"timeDesc", "amount"},
                new int[]{R.id.tv_time, R.id.tv_price});
        lv.setAdapter(adapter);
        CarParkOrderParams params = (CarParkOrderParams) orderParams;
        params.setLeastTime(leastTime);
        // A tip already on the params is kept, and the response's tip only fills an empty one.
        // That tip is what the date picker shows for a time that is too early.
        if (params.getTips() == null) {
            params.setTips(tip);
        }
        params.setPrice(orderAmount);
        // The price text appears only once a take date exists. For example, symbol "¥" and
        // orderAmount 30.0 show as "¥30.0", because the double is joined as is.
        if (params.getTakeDate() != null) {
            orderAmountView.setText(symbol + orderAmount);
            costView.setText(AmountFormatter.shrinkFirstChar(symbol + orderAmount));
        }
        // calcParams gets the amount and parking id on every call, even before a date is picked.
        calcParams.setOrderAmount(orderAmount);
        calcParams.setParkingId(parkingId);

        if (params.getTakeDate() != null) {
            loadDeduction();
        }
    }

    /**
     * Applies picker results to calcParams and recalculates; a cancelled picker changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                // 选择现金券
                if (resultCode == RESULT_OK) {
                    // An empty or missing id means no coupon was chosen and is sent as
                    // useCashCoupon "0"; a non-empty id selects that coupon. If data is null, the
                    // recalculation reuses the previous choice.
                    if (data != null) {
                        String id = data.getStringExtra("id");
                        if (TextUtils.isEmpty(id)) {
                            calcParams.setUseCashCoupon("0");
                        } else {
                            calcParams.setUseCashCoupon("1");
                            calcParams.setCouponId(id);
                        }
                    }
                    calcOrderAmount();
                }
                break;
            case 12:
                // 选择权益
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String agentId = data.getStringExtra("userAgentId");
                        String payType = data.getStringExtra("payType");
                        // needPwd is true only for the exact string "1"; an empty payType means no
                        // equity and is sent as useEquity "0".
                        boolean needPwd = "1".equals(data.getStringExtra("needPwd"));
                        if (TextUtils.isEmpty(payType)) {
                            // 不使用权益
                            calcParams.setUseEquity("0");
                        } else {
                            // 使用权益
                            calcParams.setUseEquity("1");
                        }
                        // A returned cipCode replaces the one copied in initOrderByType only when
                        // it is non-empty.
                        if (!TextUtils.isEmpty(data.getStringExtra("cipCode"))) {
                            calcParams.setCipCode(data.getStringExtra("cipCode"));
                        }

                        // agentId and payType are stored even when they are null.
                        calcParams.setNeedPwd(needPwd);
                        calcParams.setUserAgentId(agentId);
                        calcParams.setPayType(payType);
                    }
                    calcOrderAmount();
                }
                break;
            case 14:
                // Request 14 closes the screen with RESULT_OK whatever its own result code, then
                // falls into default, which only breaks.
                setResult(RESULT_OK);
                finish();
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, then the click is routed by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_message:
                // 激活短信语言
                if (languageDialog == null) {
                    // The language dialog is built once and reused. The chosen language is stored
                    // on orderParams, so it goes out with the submitted order.
                    languageDialog = new LanguageDialog(this, new LanguageDialog.OnLanguageSelectedListener() {
                        @Override
                        public void onLanguageSelected(String lang, String langDes) {
                            orderParams.setSmsType(lang);
                            orderParams.setSmsTypeStr(langDes);
                            messageView.setText(langDes);
                        }
                    });
                }
                languageDialog.show();
                break;
            // Only submits the order here; payment starts in showOrderCreated, which receives the
            // new order number.
            case R.id.btn_submit:
                // 提交订单
                presenter.submitOrder(orderType, orderParams);
                AnalyticsTracker.onEvent(this, "8.0ConciergePay");
                break;
            case R.id.layout_coupon:
                // Opens only when the last deduction result reported usable coupons, and returns
                // under request 11. The amount extra is the double as text, for example 30.0
                // becomes "30.0".
                if (hasCoupon) {
                    Intent intent = new Intent(this, PayCashCouponActivity.class);
                    intent.putExtra("orderType", orderType);
                    // The coupon picker gets the current order price, which showMembershipPrice and
                    // showCarParkPrice update.
                    intent.putExtra("orderAmount", "" + orderParams.getPrice());
                    startActivityForResult(intent, 11);
                } else {
                    showTextMessage("暂无可使用的优惠券哦");
                }
                break;
            case R.id.layout_equity:
                // Gated by hasEquity in the same way and returns under request 12; no amount is
                // passed.
                if (hasEquity) {
                    Intent intent = new Intent(this, PayEquityActivity.class);
                    intent.putExtra("orderType", orderType);
                    startActivityForResult(intent, 12);
                } else {
                    showTextMessage("暂无可使用的权益哦");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showOrderCreated(String orderNo) {
        // The order number goes into the same calcParams, so the payment carries the coupon and
        // equity choices made on this screen.
        calcParams.setOrderNo(orderNo);
        paymentManager.pay(calcParams);
    }

    // =============下面是视图填充=============

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_order_confirm;
    }


    @Override
    public OrderConfirmPresenter createPresenter() {
        return new OrderConfirmPresenter(this);
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Returns at once when the user must log in, leaving every view field unset.
        if (UserManager.needLogin(this)) return;
        setTitle(R.string.order_confirmation);
        paymentManager = new PaymentManager(this);
        // Reset before the per-type setup, which may clear it again for donate orders.
        needDeduction = true;

        contentContainer = findViewById(R.id.layout_container);
        detailLayout = findViewById(R.id.layout_detail);

        LinearLayout couponLayout = findView(R.id.layout_coupon, true);
        equityLayout = findView(R.id.layout_equity, true);

        couponView = findViewById(R.id.tv_coupon);
        equityView = findViewById(R.id.tv_equity);

        costView = findViewById(R.id.tv_cost);
        orderAmountView = findViewById(R.id.tv_order_amount);
        submitButton = findView(R.id.btn_submit, true);
        messageView = findView(R.id.tv_message, true);

        // With no extras at all, the screen closes without a message.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderType = bundle.getString("orderType");
            // When the params are missing a message is shown and the screen closes.
            orderParams = (BaseOrderParams) bundle.getSerializable("data");
            if (orderParams != null) {
                calcParams.setOrderType(orderType);
                // The first amount and price text come from the passed params; the membership and
                // car park callbacks may replace them later.
                calcParams.setOrderAmount(orderParams.getPrice());
                orderAmountView.setText(orderParams.getPriceDesc());
                costView.setText(AmountFormatter.shrinkFirstChar(orderParams.getPriceDesc()));
            } else {
                showTextMessage("参数缺失！");
                finish();
                return;
            }
            initOrderByType();

            // Deductions load here only when the amount after per-type setup is above zero; types
            // priced later load them from their price callbacks.
            if (calcParams.getOrderAmount() > 0)
                loadDeduction();
        } else {
            finish();
        }
    }

    /**
     * The point counter starts at 0 with a minimum of 0, and the first price request is made at
     * the end.
     */
    private void showMembershipView(MembershipOrderParams params) {
        View view = getLayoutInflater().inflate(R.layout.layout_order_confirm_membership, contentContainer, true);
        TextView nameView = view.findViewById(R.id.tv_name);
        TextView phoneView = view.findViewById(R.id.tv_phone);
        NumberView numberView = view.findViewById(R.id.numberView);
        CheckBox activeCheckBox = view.findViewById(R.id.cb_active);
        // The point row is looked up on the activity, not on the inflated view, and is shown only
        // when the params type is "1".
        LinearLayout pointLayout = findViewById(R.id.layout_point);
        numberView.setNumber(0);
        numberView.setMinNumber(0);

        nameView.setText(params.getCardUserName());
        phoneView.setText("(" + params.getCardTelCode() + ")" + params.getCardUserPhone());
        if ("1".equals(params.getType())) {
            pointLayout.setVisibility(View.VISIBLE);
        } else {
            pointLayout.setVisibility(View.GONE);
        }
        activeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes "1" or "0" to isactivate.
                params.setIsactivate(isChecked ? "1" : "0");
            }
        });
        numberView.setNumberChangeListener(new NumberView.NumberChangeListener() {
            @Override
            public void onNumberChanged(int number) {
                // Each counter change stores the point count, disables submit and asks for a new
                // price; showMembershipPrice then enables submit again and reloads deductions.
                params.setPointNum(number);
                submitButton.setEnabled(false);
                presenter.loadMembershipPrice(params);
            }
        });
        presenter.loadMembershipPrice(params);
    }

    private void showRechargeView(PointRechargeOrderParams params) {
        View view = getLayoutInflater().inflate(R.layout.layout_order_confirm_recharge, contentContainer, true);
        TextView dragonCodeView = view.findViewById(R.id.tv_dragoncode);
        TextView pointView = view.findViewById(R.id.tv_point);

        // Shows the dragon code with spaces inserted by AmountFormatter, and the point count.
        dragonCodeView.setText(AmountFormatter.insertSpaces(params.getDragoncode()));
        pointView.setText("" + params.getPoint());
    }

    private void showVipcarView(VipcarOrderParams params) {
        View view = getLayoutInflater().inflate(R.layout.layout_order_confirm_vipcar, contentContainer, true);
        TextView carTypeView = view.findViewById(R.id.tv_carType);
        TextView dateView = view.findViewById(R.id.tv_date);
        TextView addressUpView = view.findViewById(R.id.tv_address_up);
        TextView addressDownView = view.findViewById(R.id.tv_address_down);
        TextView nameView = view.findViewById(R.id.tv_name);
        TextView phoneView = view.findViewById(R.id.tv_info_phone);
        TextView flightView = view.findViewById(R.id.tv_flight);
        TextView noteView = view.findViewById(R.id.tv_note);
        messageView = findView(R.id.tv_message, true);
        LinearLayout flightLayout = view.findViewById(R.id.layout_flight);
        LinearLayout noteLayout = view.findViewById(R.id.layout_note);
        LinearLayout providerLayout = view.findViewById(R.id.layout_provider);
        TextView providerView = view.findViewById(R.id.tv_provider);

        carTypeView.setText(params.getCarTypeDisp());
        dateView.setText(params.getServiceDate());
        // Types 0 and 2 put the airport in the upper row and the address in the lower one; every
        // other type swaps them.
        if (params.getType() == 0 || params.getType() == 2) {
            addressUpView.setText(params.getAirportName());
            addressDownView.setText(params.getAddressName());
        } else {
            addressUpView.setText(params.getAddressName());
            addressDownView.setText(params.getAirportName());
        }
        nameView.setText(params.getName());
        phoneView.setText("(" + params.getTelCode() + ")" + params.getPhone());
        flightView.setText(params.getFlightNum());
        noteView.setText(params.getNote());
        // The flight and note rows are hidden when their text is empty.
        if (TextUtils.isEmpty(params.getFlightNum())) {
            flightLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(params.getNote())) {
            noteLayout.setVisibility(View.GONE);
        }
        // 加载供应商列表
        ProviderSelectDialog dialog = new ProviderSelectDialog(context, params.getAirportCode(), new ProviderSelectDialog.ProviderSelectListener() {
            @Override
            public void onProvidersEmpty(String label, String code) {
                // When a non-null label arrives, the provider row is shown and that provider is
                // stored on the params; a null label leaves the row as laid out.
                if (label != null) {
                    providerLayout.setVisibility(View.VISIBLE);
                    params.setSuppilerChoose(code);
                    params.setSuppilerChooseLabel(label);
                    providerView.setText(label);
                }
            }

            @Override
            public void onProviderSelected(String label, String code) {
                params.setSuppilerChoose(code);
                params.setSuppilerChooseLabel(label);
                providerView.setText(label);
            }
        });
        // The provider list starts loading as soon as the summary is built.
        dialog.load();
        // Kept in the field so the row's click handler reopens the same dialog.
        supplierDialog = dialog;
        providerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                supplierDialog.show();
            }
        });
    }

    private void showCipView(CIPOrderParams params) {
        View view = getLayoutInflater().inflate(R.layout.layout_order_confirm_cip, contentContainer, true);
        TextView airportView = view.findViewById(R.id.tv_airport);
        TextView numberView = view.findViewById(R.id.tv_number);

        // Shows the airport name and count for a cip order.
        airportView.setText(params.getAirportName());
        numberView.setText(params.getNumber());
    }

    private void showDonateView(DonateOrderParams params) {
        View view = getLayoutInflater().inflate(R.layout.layout_order_confirm_donate, contentContainer, true);
        TextView nameView = view.findViewById(R.id.tv_name);
        TextView phoneView = view.findViewById(R.id.tv_phone);
        TextView pointView = view.findViewById(R.id.tv_point);
        messageView = findView(R.id.tv_message, true);

        // Shows the name, phone with its code in brackets, and points.
        nameView.setText(params.getName());
        phoneView.setText("(" + params.getTelCode() + ")" + params.getPhone());
        pointView.setText("" + params.getPoint());
    }

    private void showVvipView(VvipOrderParams params) {
        View view = getLayoutInflater().inflate(R.layout.layout_order_confirm_vvip, contentContainer, true);
        TextView nameView = view.findViewById(R.id.tv_name);
        TextView phoneView = view.findViewById(R.id.tv_info_phone);
        TextView airportView = view.findViewById(R.id.tv_airport);
        TextView addressTitleView = view.findViewById(R.id.tv_address_title);
        TextView addressView = view.findViewById(R.id.tv_address);
        TextView noteView = view.findViewById(R.id.tv_note);
        TextView flightTitleView = view.findViewById(R.id.tv_flight_title);
        TextView flightView = view.findViewById(R.id.tv_flight);
        TextView boxNoView = view.findViewById(R.id.tv_boxNo);
        TextView vvipDesView = view.findViewById(R.id.tv_vvipDes);
        TextView numberView = view.findViewById(R.id.tv_number);
        TextView otherServiceView = view.findViewById(R.id.tv_otherService);
        TextView dateView = view.findViewById(R.id.tv_date);
        TextView showAllView = view.findViewById(R.id.tv_showall);

        nameView.setText(params.getName());
        phoneView.setText("(" + params.getTelCode() + ")" + params.getPhone());
        flightView.setText(params.getFlightNum());
        boxNoView.setText(params.getCarBoxNo());
        airportView.setText(params.getAirportName());
        addressView.setText(params.getAddress());
        vvipDesView.setText(params.getVvipNameDes());
        numberView.setText(params.getNumber());
        dateView.setText(params.getServiceDate());
        noteView.setText(params.getNote());

        // Airport type "2" titles the flight row with the railway-number string, and any other
        // type with the flight string.
        flightTitleView.setText("2".equals(params.getAirportType()) ? R.string.vvip_info_railway_no : R.string.vvip_info_flight);

        // Joins the car type and the extra service names with "|", or shows whichever one exists.
        if (params.getCar() != null) {
            if (TextUtils.isEmpty(params.getOtherServiceNames())) {
                otherServiceView.setText(params.getCar().getCarTypeDisp());
            } else {
                otherServiceView.setText(params.getCar().getCarTypeDisp() + "|" + params.getOtherServiceNames());
            }
        } else {
            otherServiceView.setText(params.getOtherServiceNames());
        }


        // Empty rows are removed by taking each value view's parent out of contentLayout, so each
        // of those parents must be a direct child of it.
        LinearLayout contentLayout = view.findViewById(R.id.layout_content);
        if (TextUtils.isEmpty(params.getAddress())) {
            contentLayout.removeView((View) addressView.getParent());
        } else if ("2".equals(params.getMode())) {
            addressTitleView.setText(R.string.start_carplace);
        } else {
            addressTitleView.setText(R.string.vvip_end_place);
        }
        if (TextUtils.isEmpty(params.getCarBoxNo())) {
            contentLayout.removeView((View) boxNoView.getParent());
        } else {
            boxNoView.setText(params.getCarBoxNo());
        }

        if (TextUtils.isEmpty(otherServiceView.getText().toString().trim())) {
            contentLayout.removeView((View) otherServiceView.getParent());
        }
        if (TextUtils.isEmpty(params.getNote())) {
            contentLayout.removeView((View) noteView.getParent());
        }

        // Hides rows from index 3 up to the second-last child, so the first three rows and the
        // last child stay visible. For example, with 7 children, indices 3 to 5 are hidden and 0
        // to 2 and 6 remain.
        for (int i = 0; i < contentLayout.getChildCount()-1; i++) {
            View childAt = contentLayout.getChildAt(i);
            if (childAt != null){
                if (i > 2){
                    childAt.setVisibility(View.GONE);
                }
            }
        }

        showAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show-all makes every child visible again and hides the link.
                for (int i = 0; i < contentLayout.getChildCount(); i++) {
                    View childAt = contentLayout.getChildAt(i);
                    if (childAt != null){
                        childAt.setVisibility(View.VISIBLE);
                    }
                    showAllView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * The flight number is stored trimmed after every edit, and tapping the date opens the
     * take-time picker through CarParkDateClickListener.
     */
    private void showCarParkView(CarParkOrderParams params) {
        View view = getLayoutInflater().inflate(R.layout.layout_order_confirm_carpark, contentContainer, true);
        TextView dateView = view.findViewById(R.id.tv_date);
        EditText flightInput = view.findViewById(R.id.et_flight);

        flightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                params.setFlightNo(flightInput.getText().toString().trim());
            }
        });

        dateView.setOnClickListener(new CarParkDateClickListener(this, params, dateView));
    }

}
