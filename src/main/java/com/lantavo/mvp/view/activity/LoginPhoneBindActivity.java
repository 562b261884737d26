/*
 * Binds a phone number to an account described by the intent extras type, uid, unionId and
 * username. The user enters a phone with its area code through PhoneCodeView and an SMS code. The
 * bind button is enabled only while both fields are non-empty. A successful bind saves the user
 * and finishes with RESULT_OK. A response carrying tipsType instead finishes with RESULT_OK and
 * the JSON in a "data" extra for the caller to show.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lantavo.activity.R;
import com.lantavo.mvp.presenter.LoginPhoneBindPresenter;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.widget.CountdownTextView;
import com.lantavo.widget.PhoneCodeView;

import app.contract.OrderView;
import app.util.UserManager;

import org.json.JSONObject;

/**
 * 手机号绑定
 */

public class LoginPhoneBindActivity extends BaseActivity<LoginPhoneBindPresenter> implements OrderView {
    /**
     * Copied from the launching intent in initView and sent unchanged with bindUser; a missing
     * extra is sent as null.
     */
    private String bindType;
    private String bindUid;
    private String unionId;
    private String bindUsername;

    private PhoneCodeView phoneView;
    private EditText codeEdit;
    private Button bindButton;
    private CountdownTextView countdownView;

    @Override
    public LoginPhoneBindPresenter createPresenter() {
        return new LoginPhoneBindPresenter(this);
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login_phone_bind;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.setTitle(R.string.login_bind_phone);
        codeEdit = findViewById(R.id.ed_code);
        phoneView = findViewById(R.id.phoneView);
        countdownView = (CountdownTextView) findView(R.id.ct_code, true);
        bindButton = (Button) findView(R.id.btn_ok, true);

        bindType = getIntent().getStringExtra("type");
        bindUid = getIntent().getStringExtra("uid");
        unionId = getIntent().getStringExtra("unionId");
        bindUsername = getIntent().getStringExtra("username");
        initTextWatcher();
    }


    private void initTextWatcher(){
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // One watcher serves both fields, so it checks both on every change; the code is
                // trimmed, the phone is not.
                if (codeEdit.getText().toString().trim().length() > 0 && phoneView.getPhone().length() > 0) {
                    bindButton.setEnabled(true);
                } else {
                    bindButton.setEnabled(false);
                }
            }
        };

        phoneView.getEdit().addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);
    }


    @Override
    public void showBindTips(JSONObject data) {
        // Without tipsType, nothing happens and the screen stays open.
        if (data.has("tipsType")) {
            Intent intent = new Intent();
            intent.putExtra("data", data.toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ok:
                String channel = null;
                try {
                    // Reads a channel value from the app's manifest meta-data; if the package
                    // lookup fails, channel stays null and is sent as null.
                    channel = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                presenter.bindUser(bindType, bindUid, unionId, bindUsername, phoneView.getPhone(), phoneView.getCode(), codeEdit.getText().toString().trim(), channel);
                break;
            case R.id.ct_code:
                // The country code from PhoneCodeView goes with the phone; showCodeSent starts the
                // countdown only once the presenter confirms.
                presenter.requestVerifyCode(phoneView.getPhone(), phoneView.getCode());
                break;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the screen is gone.
        countdownView.stopCountdown();
    }

    @Override public void showBoundUser(JSONObject data) {
        // Saves the returned user and finishes with no data extra, which LoginActivity treats as a
        // completed login.
        UserManager.saveUserInfo(data);
        setResult(RESULT_OK);
        finish();
    }

    @Override public void showCodeSent() {
        countdownView.restartCountdown();
    }
}
