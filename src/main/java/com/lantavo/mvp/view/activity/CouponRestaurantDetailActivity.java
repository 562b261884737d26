/*
 * Shows one restaurant coupon's details together with its QR code and barcode. initView marks the
 * window secure, reads resCode and couponCode, binds the views and sizes the codes from the screen
 * width before asking the presenter for the detail. showMealCouponDetail then fills in the text
 * and draws the codes with those sizes. Tapping the applicable-airport line dispatches the
 * coupon's action.
 */
package com.lantavo.mvp.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.utils.StatusBarUtils;
import com.lantavo.mvp.model.result.MealCouponDetailResult;
import com.lantavo.mvp.presenter.CouponRestaurantDetailPersenter;

import app.contract.MealCouponView;
import app.util.QrCodeGenerator;
import app.util.UserManager;
import com.lantavo.webnative.JsActionDispatcher;

/**
 * 餐厅飞券详情页
 */

public class CouponRestaurantDetailActivity extends BaseActivity<CouponRestaurantDetailPersenter> implements MealCouponView {

    /**
     * Both come from the intent. CouponRestaurantActivity always puts couponCode but puts resCode
     * only when it has one, so resCode may be null.
     */
    private String resCode;
    private String couponCode;

    //视图
    private TextView tvName;
    private TextView tvEnTitle;
    private TextView tvPrice;
    private TextView tvExchangeRate;
    private TextView tvForeignFaceValue;
    private TextView tvValidity;
    private TextView tvFaceValue;
    private TextView tvApplicableAirport;
    private TextView tvNotice;
    private TextView tvEnNotice;
    private TextView tvCouponCodeDesc;

    private ImageView ivQrCode;
    private ImageView ivBarCode;
    private ImageView ivQrLogo;


    private LinearLayout llExchangeRate;

    /**
     * These pixel defaults are replaced in initView before the detail can be shown.
     */
    private int qrCodeSize = 500;
    private int barCodeWidth = 800;
    private int barCodeHeight = 150;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_coupon_restaurant_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // FLAG_SECURE keeps the coupon screen out of screenshots and the recent-apps preview. It
        // is set before the login check, so it applies either way.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        if (UserManager.needLogin(this)) {
            return;
        }

        Bundle bundle = getIntent().getExtras();
        resCode = bundle.getString("resCode");
        couponCode = bundle.getString("couponCode");

        findView(R.id.tv_back, true);

        tvEnTitle = findViewById(R.id.tv_en);
        tvName = findViewById(R.id.tv_name);
        tvCouponCodeDesc = findViewById(R.id.tv_couponCodeDesc);
        ivQrLogo = findViewById(R.id.iv_qr_logo);
        ivBarCode = findViewById(R.id.iv_bar_code);
        ivQrCode = findViewById(R.id.iv_qr);
        tvPrice = findViewById(R.id.tv_price);
        tvExchangeRate = findViewById(R.id.tv_exchange_rate);
        tvForeignFaceValue = findViewById(R.id.tv_exchangeRate);
        tvValidity = findViewById(R.id.tv_validity);
        tvFaceValue = findViewById(R.id.tv_face_value);
        tvApplicableAirport = findViewById(R.id.tv_applicable_airport);
        tvNotice = findViewById(R.id.tv_notice);
        tvEnNotice = findViewById(R.id.tv_enNotice);
        llExchangeRate = findViewById(R.id.ll_exchangeRate);

        // Example: on a 1080 px wide screen the QR code is 432×432 px and the barcode is 810 px
        // wide and 50 dp tall in pixels.
        qrCodeSize = (int) (DensityUtils.getScreenWidth(this) * 0.4);
        barCodeWidth = (int) (DensityUtils.getScreenWidth(this) * 0.75);
        barCodeHeight = DensityUtils.dp2px(this, 50);

        StatusBarUtils.setTransparent(this, findViewById(R.id.scrollview));

        // Requested last, after the code sizes are set.
        presenter.loadMealCouponDetail(resCode, couponCode, true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public CouponRestaurantDetailPersenter createPresenter() {
        return new CouponRestaurantDetailPersenter(this);
    }

    @Override
    public void showMealCouponDetail(MealCouponDetailResult detail) {
        tvName.setText(detail.getTitle());
        tvEnTitle.setText(detail.getEnTitle());
        tvCouponCodeDesc.setText(detail.getCouponCodeDesc());

        tvPrice.setText(detail.getFaceValueDesc());
        // A null exchange rate hides the whole exchange row; otherwise both the rate and the
        // foreign value are filled.
        if (detail.getExchangeRate() != null) {
            tvExchangeRate.setText(detail.getExchangeRate());
            tvForeignFaceValue.setText(detail.getForeignFaceValueDesc());
        }else {
            llExchangeRate.setVisibility(View.GONE);
        }
        tvValidity.setText(detail.getExpiryDate());
        tvFaceValue.setText(detail.getAgentName());

        // Example: a count of 12 gives the all_airport text followed by "(12家)".
        tvApplicableAirport.setText(getResources().getString(R.string.all_airport) + "(" + detail.getResCount() + "家)");
        tvApplicableAirport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the detail object from this call, so the tap follows the latest result's
                // action.
                JsActionDispatcher.dispatchAction(context, detail.getAction(), null);
            }
        });

        tvNotice.setText(detail.getNotice());
        tvEnNotice.setText(detail.getEnNotice());

        String qrCode = detail.getCouponCode();
        String barCode = detail.getCouponBarCode();

        // The QR code and its logo overlay are shown only for a non-empty coupon code; otherwise
        // both keep their layout state.
        if(!TextUtils.isEmpty(qrCode)) {
            ivQrCode.setImageBitmap(QrCodeGenerator.generate(qrCode, qrCodeSize, qrCodeSize, Color.BLACK));
            ivQrLogo.setVisibility(View.VISIBLE);
        }

        // The barcode is shown or hidden explicitly on every result.
        if(!TextUtils.isEmpty(barCode)) {
            ivBarCode.setVisibility(View.VISIBLE);
            ivBarCode.setImageBitmap(QrCodeGenerator.generateBarCode(barCode, barCodeWidth, barCodeHeight, Color.BLACK));
        } else {
            ivBarCode.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }
}
