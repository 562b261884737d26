/*
 * First step of password recovery: the user picks phone or email, requests a verification code,
 * and confirms it. accountType (0 for the phone tab, 1 for the email tab) decides which request
 * fields are filled and which extras are passed on. The presenter answers through onSuccess, which
 * resets the countdown label, and through onError(key), which opens ResetPasswordActivity with the
 * key and the account and then closes this screen. onDestroy stops the countdown so it does not
 * keep running after the screen is gone.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.presenter.FindPsdPresenter;
import com.lantavo.widget.CountdownTextView;
import com.lantavo.widget.PhoneCodeView;

import app.contract.ResetView;
import app.util.AnalyticsTracker;

/**
 * 忘记密码（发送验证码页面）
 */
public class FindPsdActivity extends BaseActivity<FindPsdPresenter> implements ResetView {
    private TextView tabPhone;
    private TextView tabEmail;
    private CountdownTextView countdownView;
    private PhoneCodeView phoneCodeView;
    private EditText codeEdit;

    /**
     * Sent to the presenter and to ResetPasswordActivity as a string: "0" or "1".
     */
    private int accountType = 0;

    private TextView titleView;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_find_password;
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findView(R.id.iv_back, true);
        tabPhone = (TextView) findView(R.id.tv_tab1, true);
        tabEmail = (TextView) findView(R.id.tv_tab2, true);
        countdownView = (CountdownTextView) findView(R.id.tv_rq_code, true);

        phoneCodeView = findViewById(R.id.pc_phone);
        codeEdit = findViewById(R.id.ed_code);
        findView(R.id.btn_sure, true);

        accountType = 0;
        titleView = findViewById(R.id.tv_title);
        if (getIntent().getStringExtra("title") != null)
            titleView.setText(getIntent().getStringExtra("title"));
        // Starts on the phone tab, matching accountType 0 set just above.
        selectTab(tabPhone);
    }

    @Override
    public void onSuccess() {
        countdownView.resetToOriginal();
    }

    @Override
    public void onError(String key) {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        intent.putExtra("type", "" + accountType);
        intent.putExtra("key", key);
        if (accountType == 0) {
            // The same input field holds either the phone number or the email, so getPhone
            // supplies both. Only the extra's key differs.
            intent.putExtra("phone", phoneCodeView.getPhone());
        } else {
            intent.putExtra("email", phoneCodeView.getPhone());
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_tab1:
                accountType = 0;
                selectTab(tabPhone);
                phoneCodeView.getEdit().setHint(getResources().getString(R.string.please_phone));
                phoneCodeView.setCodeVisiable(View.VISIBLE);
                phoneCodeView.getEdit().setInputType(InputType.TYPE_CLASS_NUMBER);
                // Switching tabs clears the field, so a phone number is never submitted as an
                // email or the other way round.
                phoneCodeView.getEdit().setText("");
                break;
            case R.id.tv_tab2:
                accountType = 1;
                selectTab(tabEmail);
                phoneCodeView.getEdit().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                phoneCodeView.getEdit().setHint(getResources().getString(R.string.please_input_email));
                // The code part of phoneCodeView is hidden on the email tab, which matches
                // findPassword passing a null code when accountType is 1.
                phoneCodeView.setCodeVisiable(View.GONE);
                phoneCodeView.getEdit().setText("");
                break;
            case R.id.btn_sure:
                AnalyticsTracker.onEvent(this, "8.0ForgotPasswordConfirm");
                // Exactly one of the phone and email arguments is non-null, chosen by accountType.
                presenter.requestPasswordCheck(accountType + "", accountType == 0 ? phoneCodeView.getPhone() : null,
                        accountType == 1 ? phoneCodeView.getPhone() : null, codeEdit.getText().toString());
                break;
            case R.id.tv_rq_code:
                // The countdown restarts before the request is sent. onSuccess later calls
                // resetToOriginal on the same view.
                countdownView.restartCountdown();
                presenter.findPassword(accountType + "", accountType == 0 ? phoneCodeView.getPhone() : null,
                        accountType == 1 ? phoneCodeView.getPhone() : null,
                        accountType == 0 ? phoneCodeView.getCode() : null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countdownView.stopCountdown();
    }

    @Override
    public FindPsdPresenter createPresenter() {
        return new FindPsdPresenter(this);
    }

    private void selectTab(TextView v) {
        // Both tabs are reset first, so exactly one stays selected and coloured after the call.
        tabPhone.setSelected(false);
        tabEmail.setSelected(false);

        tabPhone.setTextColor(Color.parseColor("#9B9B9B"));
        tabEmail.setTextColor(Color.parseColor("#9B9B9B"));

        v.setSelected(true);
        v.setTextColor(Color.parseColor("#202020"));
    }
}
