/*
 * Shows a restaurant discount ticket and lets a logged-in user redeem it. initView reads the
 * "code" and "type" extras, binds the views, hides the main layout and styles part of the usage
 * tip. Each onResume reloads the ticket from the presenter and sets the card area from
 * UserManager's login state. showTicket then fills the fields from the JSON reply, or finishes the
 * screen when the reply is null. Tapping the use area redeems the ticket by discountId, or sends
 * the user to log in first. showTicketUsed shows the result note in a dialog whose close button
 * also ends the screen.
 */
package com.lantavo.mvp.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.CipDialog;
import app.contract.WebActionView;
import app.util.UserManager;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.utils.StatusBarUtils;
import com.lantavo.mvp.presenter.RestaurantDiscountPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class RestaurantDiscountActivity extends BaseActivity<RestaurantDiscountPresenter> implements WebActionView {

    /**
     * Starts from the "code" extra and is then replaced by the ticket's "restaurantCode". onResume
     * sends it to loadResTicket.
     */
    private String restaurantCode;
    private String couponType;
    private TextView tvName, tvDiscount, tvDiscountEn, tvDate, tvCardNo, tvCardTypeDesc, cardUsername, tvUse,
            tvUseEn, tvTips, tvAd;
    private LinearLayout layoutMain;
    /**
     * The ticket's "id", or "" when the reply has none. useResTicket receives it.
     */
    private String discountId;
    private FrameLayout layoutCard;
    private View divider;

    @Override
    public RestaurantDiscountPresenter createPresenter() {
        return new RestaurantDiscountPresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_restaurant_discount;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Keys that are absent leave the fields null, and null is passed on to loadResTicket.
            if (extras.containsKey("code")) {
                restaurantCode = extras.getString("code");
            }
            if (extras.containsKey("type")) {
                couponType = extras.getString("type");
            }
        }
        tvName = findViewById(R.id.tv_name);
        tvDiscount = findViewById(R.id.tv_discount);
        tvDiscountEn = findViewById(R.id.tv_discount_en);
        tvDate = findViewById(R.id.tv_date);
        tvCardNo = findViewById(R.id.tv_card_no);
        tvCardTypeDesc = findViewById(R.id.tv_card_typedesc);
        cardUsername = findViewById(R.id.tv_card_username);
        tvDate = findViewById(R.id.tv_card_date);

        tvUse = findViewById(R.id.tv_use);
        tvUseEn = findViewById(R.id.tv_use_en);
        findView(R.id.layout_use, true);

        tvTips = findViewById(R.id.tv_tips);
        TextView tvTipsEn = findViewById(R.id.tv_tips_en);
        tvAd = findViewById(R.id.tv_ad);
        layoutCard = findViewById(R.id.layout_card);
        layoutMain = findViewById(R.id.layout_main);
        // Hidden until showTicket gets a non-null result.
        layoutMain.setVisibility(View.GONE);
        divider = findViewById(R.id.divider);

        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.network_coupon_use_tip));

        // Characters 20 to 24 of the tip get the size, white text and a background color. The
        // string must be at least 25 characters long or setSpan throws.
        builder.setSpan(new AbsoluteSizeSpan(12, true), 20, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.WHITE), 20, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new BackgroundColorSpan(Color.parseColor("#19000000")), 20, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTips.setText(builder);

        setTitle(getString(R.string.restaurant_discount));
        // Makes the status bar transparent over the scroll view.
        StatusBarUtils.setTransparent(this, findViewById(R.id.scrollview));
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }

    @Override
    public void showTicket(JSONObject data) {
        // Fields are set one after another, so a missing required key stops at that point with
        // earlier fields already set. The required keys are restaurantCode, name, discount,
        // discountEn, and the card fields when "card" exists.
        try {
            if (data != null) {
                layoutMain.setVisibility(View.VISIBLE);
                restaurantCode = data.getString("restaurantCode");
                // "id" and "ad" are optional and fall back to "".
                discountId = data.has("id") ? data.getString("id") : "";
                // The presence of a "card" object decides the card area, overriding the state that
                // onResume set from UserManager.
                if (data.has("card")) {
                    JSONObject card = data.getJSONObject("card");
                    tvCardNo.setText(card.getString("dragoncode"));
                    tvCardTypeDesc.setText(card.getString("cardTypeDesc"));
                    cardUsername.setText(card.getString("chineseName"));
                    tvDate.setText(card.getString("validDate"));
                    showLoggedInState();
                } else {
                    showLoggedOutState();
                }
                tvName.setText(data.getString("name"));
                tvDiscount.setText(data.getString("discount"));
                tvDiscountEn.setText(data.getString("discountEn"));
                tvAd.setText(data.has("ad") ? data.getString("ad") : "");
            } else {
                // A null reply closes the screen.
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showLoggedInState() {
        // The logged-in look shows the use prompt, the card area and the divider.
        tvUse.setText(R.string.network_coupon_use);
        tvUseEn.setText(R.string.network_coupon_use_en);

        layoutCard.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
    }

    private void showLoggedOutState() {
        // The logged-out look turns the prompt into a login prompt and hides the card area and
        // divider.
        tvUse.setText(R.string.restaurant_discount_login);
        tvUseEn.setText(R.string.restaurant_discount_login_en);

        layoutCard.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    /**
     * CipDialog shows itself when built; here it gets the note and a close button that also
     * closes this screen.
     */
    @Override
    public void showTicketUsed(JSONObject data) {
        // If "note" is missing, the exception leaves the already-built dialog without text and
        // without the close listener.
        try {
            final CipDialog cipDialog = new CipDialog(this);
            cipDialog.getInputText().setVisibility(View.GONE);
            cipDialog.getCloseButton().setEnabled(true);
            cipDialog.getContentText().setText(data.getString("note"));
            cipDialog.getCloseButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cipDialog.dismiss();
                    finish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout_use:
                // Redeeming needs a login. Otherwise the user is sent to log in, and the next
                // onResume reloads the ticket.
                if (UserManager.isLogin())
                    presenter.useResTicket(discountId);
                else
                    UserManager.toLogin();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from login fetches the ticket again with the original
        // code and type.
        presenter.loadResTicket(restaurantCode, couponType);
        if (UserManager.isLogin())
            showLoggedInState();
        else
            showLoggedOutState();
    }
}
