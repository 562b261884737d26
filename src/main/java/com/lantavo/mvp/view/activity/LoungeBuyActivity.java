/*
 * Runs the screen for buying lounge access. It loads the lounge detail through the presenter,
 * shows price, limits and an optional membership guide, and recomputes the total and coupon state
 * whenever the quantity changes. Logged-in buyers (buyType 0) submit their order straight away.
 * Guests (buyType 1 for themselves, 2 for someone else) must accept the agreement and pass SMS
 * verification first, and their order is then built in setSubmitEnabled. The presenter passes the
 * new order number to showBuyMessage, which pays through PaymentManager using the shared fields
 * num, salePrice and couponId.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.bean.Contact;
import com.lantavo.mvp.model.bean.KeyValueBean;
import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.mvp.model.params.CalcOrderParams;
import com.lantavo.mvp.model.result.CalcOrderAmountResult;
import com.lantavo.mvp.model.result.DeductionResult;
import com.lantavo.mvp.model.result.LoungeBuyResult;
import com.lantavo.mvp.presenter.LoungeBuyPresenter;
import com.lantavo.widget.MyTextView;
import com.lantavo.widget.NumberView;
import com.lantavo.widget.PhoneCodeView;
import com.lantavo.widget.TimerButton;

import app.dialog.LoungerBuyTipDialog;
import app.contract.LoungeBuyView;
import app.util.ContactReader;
import app.util.PaymentManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//休息室购买
public class LoungeBuyActivity extends BaseActivity<LoungeBuyPresenter> implements LoungeBuyView {
    TextView loungeNameText;
    TextView desText;
    TextView priceText;
    ImageView loungeImage;
    CheckBox agreementCheckBox;
    CheckBox otherCheckBox;
    NumberView numberView;
    LinearLayout membershipLayout;
    LinearLayout otherLayout;
    LinearLayout otherInfoLayout;
    LinearLayout purchaserLayout;
    LinearLayout userLayout;
    LinearLayout couponLayout;
    LinearLayout agreementLayout;
    TextView membershipText;
    TextView couponText;
    EditText otherNameEdit;
    EditText purchaserNameEdit;
    EditText purchaserCodeEdit;
    EditText userNameEdit;
    PhoneCodeView otherPhoneView;
    PhoneCodeView purchaserPhoneView;
    PhoneCodeView userPhoneView;
    TimerButton timerButton;
    TextView amountText;
    Button submitButton;
    LinearLayout limitsLayout;

    /**
     * Unit price from the loaded detail. It stays 0 until showLoungeDetail runs, so any total
     * computed before that is 0.
     */
    double salePrice;
    /**
     * Quantity, starting at 1 and updated by the NumberView listener. Every amount sent or shown
     * is num * salePrice.
     */
    int num = 1;
    String rmbSign;
    /**
     * Taken first from the intent extra "code", then replaced by the code in the loaded detail; it
     * is sent with every order.
     */
    String loungeCode;
    /**
     * Loaded lounge detail. It stays null until showLoungeDetail, and onClick ignores every click
     * while it is null.
     */
    LoungeBuyResult result;
    private PaymentManager paymentManager;
    private UserInfo user;
    /**
     * 0 is a logged-in buyer, 1 a guest buying for themselves, 2 a guest buying for another
     * person. It is set in initView, and only guests can switch it through otherCheckBox.
     */
    private int buyType = 0;
    /**
     * True only when the last deduction query reported a usable coupon count above zero; it
     * decides whether the coupon picker may open.
     */
    private boolean hasCoupon = false;
    /**
     * Id returned by the coupon picker (request 11). Each recompute in calcOrderAmount clears it,
     * so a coupon picked for an old quantity is never sent with a new one.
     */
    private String couponId;

    //计算订单最终金额
    private void calcOrderAmount(int num) {
        // Shows the undiscounted total, clears the coupon choice and, for logged-in buyers only,
        // asks PaymentManager which coupons apply. Example: num 3 and salePrice 58.0 show rmbSign
        // + "174.0", because the double is appended with Double.toString.
        setSubmitButtonEnabled(true);

        if (result != null) {
            amountText.setText(rmbSign + num * salePrice);
        }

        CalcOrderParams params = new CalcOrderParams();
        params.setOrderType("8");
        params.setOrderAmount(num * salePrice);
        // The label is reset before the request, so it stays "无可用" if the request fails, since
        // onError does nothing.
        couponText.setTextColor(0xff9b9b9b);//无可用优惠
        couponText.setText("无可用");

        //将优惠券的id置空，以防下单时用到
        couponId = null;

        // Cleared so the coupon row refuses to open until a fresh deduction result arrives.
        hasCoupon = false;
        // Guests have the coupon row hidden, so no deduction is queried for them.
        if (buyType == 0)
            paymentManager.getDeduction(params, new PaymentManager.DeductionCallback() {
                @Override
                public void onSuccess(DeductionResult result) {
                    // A labelled coupon is always shown, but it is highlighted and unlocks the
                    // picker only when its count is above zero.
                    if (result.getCoupon() != null && result.getCoupon().getLabel() != null) {
                        if (result.getCoupon().getNum() > 0) {
                            couponText.setTextColor(0xfff1162d);
                            hasCoupon = true;
                        } else {
                            couponText.setTextColor(0xff9b9b9b);
                        }
                        couponText.setText(result.getCoupon().getLabel());
                    } else {
                        couponText.setTextColor(0xff9b9b9b);
                        couponText.setText("无可用");
                    }
                }

                @Override
                public void onError() {

                }

            });

    }

    private void setSubmitButtonEnabled(boolean isEnabled) {
        submitButton.setEnabled(isEnabled);
    }

    @Override
    public LoungeBuyPresenter createPresenter() {
        return new LoungeBuyPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binding order matters: views first, then layout by login state, then listeners, then
        // PaymentManager, and only then the detail request.
        setTitle(R.string.restroom_card_buy);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            loungeCode = bundle.getString("code");
        }
        loungeNameText = findViewById(R.id.tv_loungeName);
        desText = findViewById(R.id.tv_des);
        priceText = findViewById(R.id.tv_price);
        loungeImage = findViewById(R.id.iv_lounge);
        findView(R.id.iv_notice, true);
        amountText = findViewById(R.id.tv_amount);
        agreementCheckBox = findViewById(R.id.cb_agreement);
        otherCheckBox = findViewById(R.id.cb_other);
        numberView = findViewById(R.id.numberView);
        findView(R.id.iv_phoneBook, true);
        findView(R.id.tv_contact, true);
        findView(R.id.tv_agreement, true);
        submitButton = (Button) findView(R.id.btn_submit, true);

        membershipLayout = (LinearLayout) findView(R.id.layout_membership, true);
        membershipText = findViewById(R.id.tv_membership);
        otherLayout = findViewById(R.id.layout_other);
        otherInfoLayout = findViewById(R.id.layout_other_info);
        purchaserLayout = findViewById(R.id.layout_purchaser);
        userLayout = findViewById(R.id.layout_user);

        couponLayout = (LinearLayout) findView(R.id.layout_coupon, true);
        agreementLayout = findViewById(R.id.layout_agreement);
        couponText = findViewById(R.id.tv_coupon);
        otherNameEdit = findViewById(R.id.et_other_name);
        purchaserNameEdit = findViewById(R.id.et_purchaser_name);
        purchaserCodeEdit = findViewById(R.id.et_purchaser_code);
        userNameEdit = findViewById(R.id.et_user_name);
        otherPhoneView = findViewById(R.id.phone_other);
        purchaserPhoneView = findViewById(R.id.phone_purchaser);
        userPhoneView = findViewById(R.id.phone_user);
        timerButton = findViewById(R.id.timer_purchaser);
        limitsLayout = findViewById(R.id.layout_limits);

        // Logged-in users get the lounge-user fields prefilled from their stored profile and see
        // the coupon row, while the agreement is hidden.
        if (isLogin()) {//已登录
            buyType = 0;
            user = getUserInfo();
            otherLayout.setVisibility(View.GONE);
            purchaserLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
            couponLayout.setVisibility(View.VISIBLE);
            agreementLayout.setVisibility(View.GONE);

            userNameEdit.setText(user.getRealname());
            userPhoneView.setPhone(user.getPhone());
            userPhoneView.setCode(user.getTelCode());
        } else {//未登录
            // Guests start as buying for themselves. The purchaser fields and agreement are shown,
            // and the coupon row is hidden.
            buyType = 1;
            otherLayout.setVisibility(View.VISIBLE);
            otherInfoLayout.setVisibility(View.GONE);
            purchaserLayout.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.GONE);
            couponLayout.setVisibility(View.GONE);
            agreementLayout.setVisibility(View.VISIBLE);

            // The countdown starts and a code is requested only when both the phone and the
            // country code are non-empty. setCodeEnabled(false) resets the timer.
            timerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone = purchaserPhoneView.getPhone();
                    String code = purchaserPhoneView.getCode();
                    if (phone.length() > 0 && code.length() > 0) {

                        timerButton.startTimer();
                        presenter.sendVerificationCode(phone, code);
                    } else {
                        showTextMessage("请填写手机号");
                    }
                }
            });
        }

        otherCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignored for buyType 0, so a logged-in buyer always stays 0 whatever the checkbox
                // state.
                if (buyType != 0) {
                    if (isChecked) {
                        buyType = 2;//选中即，买别人的
                        otherInfoLayout.setVisibility(View.VISIBLE);
                    } else {
                        buyType = 1;
                        otherInfoLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        numberView.setNumberChangeListener(new NumberView.NumberChangeListener() {
            @Override
            public void onNumberChanged(int num) {
                // Stored before recomputing because submit, payment and the coupon picker all read
                // the field, not this argument.
                LoungeBuyActivity.this.num = num;
                calcOrderAmount(num);
            }
        });

        // Created before loadDetail because showLoungeDetail calls calcOrderAmount, which uses it
        // for logged-in buyers.
        paymentManager = new PaymentManager(this);

        presenter.loadDetail(loungeCode);

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_lounge_buy;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Until the detail has loaded, every click here, including submit, is ignored.
        if (result == null) return;
        switch (v.getId()) {
            case R.id.iv_notice:
                new LoungerBuyTipDialog(this, result.getBuyTips()).show();
                break;
            case R.id.btn_submit://submit ,next step
                submit();
                break;
            // Request 2 uses the system contact picker and request 3 uses the in-app contact list;
            // both are handled in onActivityResult.
            case R.id.iv_phoneBook:
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_contact:
                Intent intent1 = new Intent(this, ContactListActivity.class);
                startActivityForResult(intent1, 3);
                break;
            case R.id.tv_agreement:
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("title", getResources().getString(R.string.user_setting_provision));
                intent2.putExtra("url", "https://m.loungeapp.example/info/clause");
                startActivity(intent2);
                break;
            case R.id.layout_coupon:
                if (hasCoupon) {
                    Intent intent3 = new Intent(this, PayCashCouponActivity.class);
                    intent3.putExtra("orderType", "8");
                    // The picker receives the undiscounted total as text, for example "174.0" for
                    // 3 × 58.0.
                    intent3.putExtra("orderAmount", num * salePrice + "");
                    startActivityForResult(intent3, 11);
                } else {
                    showMessage(R.string.no_cashcoupon_tip);
                }

                break;
            case R.id.layout_membership:
                // This row is visible only when showGuide found a guide.
                shareContent(result.getGuide().getAction());
                break;
        }

    }

    /**
     * 校验输入信息
     */
    private void submit() {
        // Logged-in buyers send their order directly with only name and phone checked; the country
        // code is sent unchecked. Guests pass the agreement check and then verification, and their
        // order is built later in setSubmitEnabled.
        if (buyType == 0) {
            //已登录
            String userName = userNameEdit.getText().toString().trim();
            String userPhone = userPhoneView.getPhone();
            String telCode = userPhoneView.getCode();
            if (userName.length() == 0 || userPhone.length() == 0) {
                showMessage(R.string.toast_info_input_erro);
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("loungeUserName", userName);
            params.put("loungeUserPhone", userPhone);
            params.put("loungeTelCode", telCode);
            params.put("num", num + "");
            params.put("loungeCode", loungeCode);
            presenter.submitOrder(params);
        } else {//未登录
            if (!agreementCheckBox.isChecked()) {
                showTextMessage(getString(R.string.rules_check));
                return;
            }
            String phone = purchaserPhoneView.getPhone();
            String telCode = purchaserPhoneView.getCode();
            String code = purchaserCodeEdit.getText().toString().trim();

            // No order is sent here; the guest order map is assembled in setSubmitEnabled.
            presenter.checkVerification(phone, telCode, code);
        }
    }

    /**
     * Receives the created order number and pays num * salePrice. useCashCoupon is "0" when no
     * coupon is chosen, otherwise "1" together with couponId.
     */
    @Override
    public void showBuyMessage(String orderNo) {
        //Pay

        CalcOrderParams params = new CalcOrderParams();
        params.setOrderNo(orderNo);
        params.setOrderType("8");
        params.setOrderAmount(num * salePrice);
        if (TextUtils.isEmpty(couponId))
            params.setUseCashCoupon("0");
        else {
            params.setCouponId(couponId);
            params.setUseCashCoupon("1");
        }
        paymentManager.pay(params);

    }

    @Override
    public void showLoungeDetail(LoungeBuyResult result) {
        // Stored first because the click guard and the amount calculation depend on it.
        this.result = result;

        loungeCode = result.getLoungeCode();
        salePrice = this.result.getSaleprice();
        rmbSign = this.result.getRmbSign();

        loungeNameText.setText(result.getLoungeName());
        desText.setText(Html.fromHtml(result.getExpiryDes()));
        priceText.setText(result.getSalepriceDisp());
        ImageLoader2.load(loungeImage, result.getImgUrl()).build().show();

        // Recomputes with the current quantity, since any change made before loading was priced at
        // 0.
        calcOrderAmount(num);
        showGuide(result.getGuide());

        setSubmitButtonEnabled(true);

        showLimits(result.getLimits());
    }

    /**
     * A null or empty list hides the section. Otherwise each entry becomes one "key：value" line at
     * 13sp with a 5dp bottom margin. The margin is set after addView because the layout params
     * only exist once the view is added.
     */
    private void showLimits(List<KeyValueBean> limits) {
        if (null == limits || limits.size() == 0) limitsLayout.setVisibility(View.GONE);
        else {
            for (KeyValueBean item : limits) {
                TextView tv = new MyTextView(this);
                tv.setTextColor(0xff202020);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setText(item.getKey() + "：" + item.getValue());
                limitsLayout.addView(tv);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
                params.bottomMargin = DensityUtils.dp2px(this, 5);
            }
        }
    }

    /**
     * A null guide hides the membership row; otherwise its title is rendered as HTML.
     */
    private void showGuide(LoungeBuyResult.GuideBean guide) {
        if (null == guide) membershipLayout.setVisibility(View.GONE);
        else {
            membershipLayout.setVisibility(View.VISIBLE);
            membershipText.setText(Html.fromHtml(guide.getTitle()));

        }
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }

    /**
     * Only true does anything: it builds the guest order. The purchaser name and phone are always
     * required. For buyType 2 the lounge user is the other person, the purchaser goes in userName,
     * userPhone and telCode, and "self" is "0".
     */
    @Override
    public void setSubmitEnabled(boolean isEnabled) {
        if (isEnabled) {

            String purchaserName = purchaserNameEdit.getText().toString().trim();
            String purchaserPhone = purchaserPhoneView.getPhone();
            String telCode = purchaserPhoneView.getCode();

            if (purchaserName.length() == 0 || purchaserPhone.length() == 0) {
                showMessage(R.string.toast_info_input_erro);
                return;
            }
            Map<String, String> params = new HashMap<>();
            if (buyType == 1) {
                params.put("loungeUserName", purchaserName);
                params.put("loungeUserPhone", purchaserPhone);
                params.put("loungeTelCode", telCode);
                params.put("self", "1");
            } else if (buyType == 2) {
                String otherName = otherNameEdit.getText().toString().trim();
                String otherPhone = otherPhoneView.getPhone();
                String otherTelCode = otherPhoneView.getCode();
                if (otherName.length() == 0 || otherPhone.length() == 0) {
                    showMessage(R.string.toast_info_input_erro);
                    return;
                }
                params.put("loungeUserName", otherName);
                params.put("loungeUserPhone", otherPhone);
                params.put("loungeTelCode", otherTelCode);
                params.put("userName", purchaserName);
                params.put("userPhone", purchaserPhone);
                params.put("telCode", telCode);
                params.put("self", "0");
            }
            params.put("num", num + "");
            params.put("loungeCode", loungeCode);
            presenter.submitOrder(params);

        }
    }

    @Override
    public void setCodeEnabled(boolean isEnabled) {
        // False resets the countdown so the guest can ask for a new code; true changes nothing.
        if (!isEnabled) timerButton.reset();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the picked contact. An empty cursor shows the permission toast. Only the other
        // person's name and phone are filled; the country code is left as it was.
        if (requestCode == 2 && resultCode == RESULT_OK) {//Other Name input
            Uri contactData = data.getData();
            Cursor c = getContentResolver().query(contactData, null, null, null, null);
            if (c.getCount() <= 0) {
                showMessage(R.string.toast_permission_erro);
                return;
            }
            c.moveToFirst();
            Contact contact = ContactReader.readContact(this, c);
            if (contact != null) {
                otherNameEdit.setText(contact.getName());
                otherPhoneView.setPhone(contact.getMobile());
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {

            // Fills the lounge-user fields, including the country code, from the contact list's
            // extras.
            Bundle bundle = data.getExtras();
            userNameEdit.setText(bundle.getString("name"));
            userPhoneView.setPhone(bundle.getString("phone"));
            userPhoneView.setCode(bundle.getString("telCode"));
        } else if (requestCode == 14 && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == 11 && resultCode == RESULT_OK) {//calc the amount after applying coupon
            // Submit is disabled while the server reprices with the chosen coupon. It is
            // re-enabled on success, or by calcOrderAmount on error.
            setSubmitButtonEnabled(false);

            CalcOrderParams params = new CalcOrderParams();
            if (null != data) {
                // couponId changes only when result data is present; without it the previous value
                // is kept.
                couponId = data.getStringExtra("id");
            }
            if (TextUtils.isEmpty(couponId))
                params.setUseCashCoupon("0");
            else {
                params.setUseCashCoupon("1");
                params.setCouponId(couponId);
            }
            params.setOrderType("8");
            params.setOrderAmount(num * salePrice);
            paymentManager.calcOrderAmount(params, new PaymentManager.CalcOrderAmountCallback() {
                @Override
                public void onSuccess(CalcOrderAmountResult result) {
                    amountText.setText(rmbSign + result.getPayAmount());
                    couponText.setText(result.getCashCouponFavor().getFavorDesc());
                    setSubmitButtonEnabled(true);

                    // A discount above zero keeps the discounted total. Otherwise calcOrderAmount
                    // restores the plain total, clears couponId and overwrites the favor text.
                    if (result.getCashCouponFavor().getFavorAmount() > 0) {
                        couponText.setTextColor(0xfff1162d);
                    } else {
                        couponText.setTextColor(0xff9b9b9b);
                        calcOrderAmount(num);//reset the amount
                    }
                }

                @Override
                public void onError() {
                    // On failure the display returns to the undiscounted total with no coupon.
                    calcOrderAmount(num);//reset the amount
                }
            });


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is stopped with the screen. The null check covers a destroy that happens
        // before initView bound the button.
        if (timerButton != null) timerButton.stopTimer();
    }
}
