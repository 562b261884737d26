/*
 * Shows one CIP voucher: its number, uses, company, end date and a QR code of its code, plus a
 * dialog of the airports where it applies. The "cipcouponNumber" extra drives two presenter
 * requests. Their answers arrive in showAirportInfo for the voucher fields and in showAirportInfos
 * for the airport list. The window is flagged secure, which blocks screenshots of the voucher.
 */
package com.lantavo.mvp.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.utils.StatusBarUtils;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.bean.AirportInfoBean;
import com.lantavo.mvp.presenter.CIPTicketDetailPresenter;

import app.contract.AirportInfoView;
import app.dialog.CipAirportDialog;
import app.util.QrCodeGenerator;
import app.util.UserManager;

import java.util.List;

import org.json.JSONObject;

public class CIPTicketDetailActivity extends BaseActivity<CIPTicketDetailPresenter> implements AirportInfoView {
    TextView tv_no, tv_num, tv_organization, tv_date;
    List<AirportInfoBean> airPortList;

    ImageView iv_qr;
    /**
     * These defaults are replaced in initView from the real screen width before any QR code is
     * drawn.
     */
    private double screenWidth = 720.00;
    String couponNumber;
    private int qrWidth = 500, qrHeight = 500;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_cipticket_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager
                .LayoutParams.FLAG_SECURE);
        // When login is required, setup stops here, so no views are bound and no requests are
        // sent.
        if(UserManager.needLogin(this)) return;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            couponNumber = extras.getString("cipcouponNumber");
        }
        tv_no = findViewById(R.id.tv_no);
        tv_num = findViewById(R.id.tv_num);
        tv_organization = findViewById(R.id.tv_organization);
        tv_date = findViewById(R.id.tv_date);
        TextView tv_airport = findView(R.id.tv_airport, true);
        iv_qr = findViewById(R.id.iv_qr);
        findView(R.id.tv_close, true);
        screenWidth = DensityUtils.getScreenWidth(this);
        // The QR side is 40% of the screen width, e.g. a 1080 px wide screen gives a 432 px
        // square.
        qrWidth = (int) (screenWidth * 0.4);
        qrHeight = (int) (screenWidth * 0.4);
        StatusBarUtils.setTransparent(this, findViewById(R.id.scrollView));

        presenter.loadDetail(couponNumber);
        presenter.loadAirports(couponNumber);
    }

    @Override
    public void showAirportInfos(List<AirportInfoBean> infoList) {
        airPortList = infoList;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_airport:
                // Uses whatever airPortList holds at tap time; it stays null until
                // showAirportInfos has run.
                new CipAirportDialog(this, airPortList, new CipAirportDialog.AirportCallback() {
                }).show();
                break;
            case R.id.tv_close:
                onBackPressed();
                break;
        }
    }

    @Override
    public CIPTicketDetailPresenter createPresenter() {
        return new CIPTicketDetailPresenter(this);
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }

    @Override
    public void showAirportInfo(JSONObject jsonObject) {
        // The "code" field replaces the extra's value, and that code, not the displayed formatNum,
        // is what the QR encodes.
        couponNumber = jsonObject.optString("code");
        tv_no.setText(jsonObject.optString("formatNum"));
        tv_num.setText(jsonObject.optString("useNum"));
        tv_date.setText(jsonObject.optString("endTime"));
        tv_organization.setText(jsonObject.optString("couponCompany"));
        iv_qr.setImageBitmap(QrCodeGenerator.generate(couponNumber, qrWidth, qrHeight, Color.BLACK));
    }
}
