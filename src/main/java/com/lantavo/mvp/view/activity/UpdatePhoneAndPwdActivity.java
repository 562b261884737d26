/*
 * Handles the first step of changing the phone number or the password, where the user proves
 * identity with either an SMS code or the current password. Two extras steer it. A "showView" of
 * "phone" picks the code layout and anything else the password layout; an "updateType" of "phone"
 * picks the phone flow and anything else the password flow. The OK button sends both inputs to
 * checkPhoneAndPwd, and the returned key arrives through showMessage, which opens the next screen
 * with it. Both extras must be present, since equals is called on them.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.mvp.presenter.UpdatePhoneAndPwdPresenter;
import com.lantavo.widget.CountdownTextView;

import app.contract.CommonView;

public class UpdatePhoneAndPwdActivity extends BaseActivity<UpdatePhoneAndPwdPresenter> implements CommonView {
    private LinearLayout phoneLayout;
    private CountdownTextView countdownText;
    private EditText passwordInput, codeInput;
    private Button okButton;
    private TextView phoneInfo;
    /**
     * Both are read from the intent in initView before initViews runs, because initViews branches
     * on them.
     */
    private String updateType, showView;

    private void initViews() {
        if (showView.equals("phone")) {
            // 显示手机验证码布局
            phoneLayout.setVisibility(View.VISIBLE);
            passwordInput.setVisibility(View.GONE);
            phoneInfo.setText(getUserInfo().getPhone());
            // In code mode a code is requested as soon as the screen opens, for the type given by
            // updateType.
            presenter.getCode(updateType);

            if (updateType.equals("phone")) {
                setTitle(R.string.user_alterphone);
            } else {
                setTitle(R.string.user_set_password);
            }

            // In this mode the OK button follows only the code field: it is enabled while the
            // field has text and disabled once it is emptied.
            codeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        okButton.setEnabled(true);
                    } else {
                        okButton.setEnabled(false);
                    }
                }
            });
        } else {
            // 显示输入密码布局
            passwordInput.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);

            if (updateType.equals("phone")) {
                setTitle(R.string.user_check_password);
            } else {
                setTitle(R.string.user_setting_alterpassword);
            }

            // Same rule as the code field, applied to the password field, which is the only input
            // shown in this mode.
            passwordInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        okButton.setEnabled(true);
                    } else {
                        okButton.setEnabled(false);
                    }
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        updateType = getIntent().getStringExtra("updateType");
        showView = getIntent().getStringExtra("showView");

        phoneLayout = findViewById(R.id.ll_phone);
        passwordInput = findViewById(R.id.et_password);
        // The countdown also acts as the resend button, and its click is handled as R.id.ct_code
        // in onClick.
        countdownText = (CountdownTextView) findView(R.id.ct_code, true);
        codeInput = findViewById(R.id.ed_code);
        okButton = (Button) findView(R.id.btn_ok, true);
        phoneInfo = findViewById(R.id.tv_info_phone);

        initViews();
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_update_phone_and_pwd;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ct_code:
                presenter.getCode(updateType);
                break;
            case R.id.btn_ok:
                // Both fields are sent whichever mode is shown; the hidden one keeps whatever text
                // it has, normally empty.
                presenter.checkPhoneAndPwd(updateType, codeInput.getText().toString().trim(), passwordInput.getText().toString().trim());
                break;
        }
    }

    @Override
    public UpdatePhoneAndPwdPresenter createPresenter() {
        return new UpdatePhoneAndPwdPresenter(this);
    }

    @Override
    public void onReady() {
        // onReady only resets the countdown, while onFinish below resets it and then starts a new
        // countdown.
        countdownText.resetToOriginal();
    }

    @Override
    public void onFinish() {
        countdownText.resetToOriginal();
        countdownText.restartCountdown();
    }

    /**
     * The string received here is a key, not a message to display. The phone flow forwards it to
     * BindPhoneSaveActivity with type "0"; the password flow forwards it to
     * UpdatePasswordActivity, which closes this screen when it succeeds.
     */
    @Override
    public void showMessage(String key) {
        Intent it;
        if (updateType.equals("phone")) {
            it = new Intent(this, BindPhoneSaveActivity.class);
            it.putExtra("key", key);
            it.putExtra("type", "0");
        } else {
            it = new Intent(this, UpdatePasswordActivity.class);
            it.putExtra("key", key);
        }
        startActivity(it);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the screen is gone.
        countdownText.stopCountdown();
    }
}
