/*
 * Shows the detail of one equity card, tinted according to the card type. initView reads the type,
 * userAgentId and use flag from the launching extras, colours the header and close label, and asks
 * the presenter to load the detail. The presenter returns the result through showResultJson, which
 * fills the text views and rebuilds the list of detail rows. When the card is usable, a use entry
 * is shown; tapping it returns RESULT_OK to the caller with the launching intent and closes the
 * screen.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.utils.StatusBarUtils;
import com.lantavo.mvp.presenter.EquityDetailPresenter;
import com.lantavo.widget.MyScrollView;

import app.contract.ResultJsonView;
import app.util.AmountFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

public class EquityDetailActivity extends BaseActivity<EquityDetailPresenter> implements ResultJsonView {

    TextView tvCount;
    TextView tvTitleDate;
    TextView tvTitleAmount;
    TextView tvTitleCount;
    TextView tvDes;

    TextView tvClose;
    ViewGroup layoutMain;
    MyScrollView scrollView;

    TextView tvName;
    TextView tvEnName;

    ViewGroup layoutDetails;

    ViewGroup layoutUse;
    TextView tvUse;
    ImageView ivUse;

    /**
     * Defaults to "12" and stays so when the activity is started without extras. getTagColor and
     * applyUseStyle both switch on this value.
     */
    String type = "12"; //6：汽车权益 12：会员权益
    String userAgentId = "";
    int mainColor = 0xFF1E9781;
    int useColor = 0xFF8B3CA4;

    //是否是可使用的卡，默认是不可使用
    boolean use = false;

    //根据不同类型返回对应颜色
    private int getTagColor() {
        // Every type other than "6" falls through to mainColor, including unknown values.
        switch (type) {
            case "6":
                return useColor;
            case "12":
            default:
                return mainColor;
        }
    }

    //设置可使用为true时的样式
    private void applyUseStyle() {
        // For a type that is neither "6" nor "12", the background and icon keep their layout
        // defaults, while the text colour still comes from getTagColor (mainColor).
        switch (type) {
            case "6":
                layoutUse.setBackgroundResource(R.drawable.bg_full_f3ebf5_r0_8);
                ivUse.setImageResource(R.drawable.equity_enter2);
                break;
            case "12":
                layoutUse.setBackgroundResource(R.drawable.bg_full_e8f4f2_r0_8);
                ivUse.setImageResource(R.drawable.equity_enter1);
                break;
        }
        tvUse.setTextColor(getTagColor());
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_equity_detail;
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "type" key falls back to "12", the same default as the field.
            type = bundle.getString("type", "12");
            userAgentId = bundle.getString("userAgentId");
            use = bundle.getBoolean("use", false);
        }

        // tv_close and layout_use are looked up through findView with true, and these are the two
        // ids onClick reacts to.
        tvClose = (TextView) findView(R.id.tv_close, true);
        layoutMain = findViewById(R.id.layout_main);
        scrollView = findViewById(R.id.scrollView);

        tvName = findViewById(R.id.tv_name);
        tvCount = findViewById(R.id.tv_count);
        tvEnName = findViewById(R.id.tv_enName);
        tvDes = findViewById(R.id.tv_des);

        tvTitleDate = findViewById(R.id.tv_title_date);
        tvTitleAmount = findViewById(R.id.tv_title_amount);
        tvTitleCount = findViewById(R.id.tv_title_count);

        layoutDetails = findViewById(R.id.layout_details);

        layoutUse = (ViewGroup) findView(R.id.layout_use, true);
        tvUse = findViewById(R.id.tv_use);
        ivUse = findViewById(R.id.iv_use);

        layoutMain.setBackgroundColor(getTagColor());
        tvClose.setTextColor(getTagColor());

        //可使用的卡才显示使用入口
        if (use) {
            layoutUse.setVisibility(View.VISIBLE);
            applyUseStyle();
        } else {
            layoutUse.setVisibility(View.GONE);
        }

        // Runs after every view is bound, because the presenter answers through showResultJson,
        // which writes into those views.
        presenter.loadDetail(userAgentId);

        StatusBarUtils.setTransparent(this, scrollView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_close:
                onBackPressed();
                break;
            case R.id.layout_use:
                // The caller receives its own launching intent back, so it can read which
                // userAgentId and type were chosen.
                setResult(Activity.RESULT_OK, getIntent());
                finish();
                break;
        }
    }

    @Override
    public EquityDetailPresenter createPresenter() {
        return new EquityDetailPresenter(this);
    }

    @Override
    public void showResultJson(JSONObject result) {
        // optString returns an empty string for a missing key, so absent fields blank the view
        // instead of throwing.
        tvName.setText(result.optString("name"));
        tvEnName.setText(result.optString("enName"));
        // The amount is styled with the same tag colour as the header, so car cards ("6") and
        // others stay visually consistent.
        tvCount.setText(AmountFormatter.styleNumbers(result.optString("amount"), getTagColor(), 2.0F));

        tvTitleDate.setText(result.optString("expiryDateTitle"));
        tvTitleAmount.setText(result.optString("amount0Title"));
        tvTitleCount.setText(result.optString("amountTitle"));

        tvDes.setText(result.optString("description"));

        JSONArray array = result.optJSONArray("list");
        showDetailList(array);
    }

    private void showDetailList(JSONArray array) {
        // Old rows are cleared first, so a repeated result replaces the list instead of appending
        // to it. A missing "list" then leaves the section empty.
        layoutDetails.removeAllViews();
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            // Inflated with attachToRoot false so it takes its layout params from layoutDetails,
            // then added explicitly below.
            View itemView = getLayoutInflater().inflate(R.layout.item_equity_details, layoutDetails, false);
            TextView tvDate = itemView.findViewById(R.id.tv_date);
            TextView tvTotalNum = itemView.findViewById(R.id.tv_totalNum);
            TextView tvRemainNum = itemView.findViewById(R.id.tv_remainNum);

            tvDate.setText(obj.optString("expiryDate"));
            tvTotalNum.setText(obj.optString("amount0"));
            tvRemainNum.setText(obj.optString("amount"));
            layoutDetails.addView(itemView);
        }
    }
}
