/*
 * Binds or replaces the user's phone number. The user enters a number with its area code in a
 * PhoneCodeView, requests a verification code, types it in and submits. The "type" and "key"
 * intent extras pick the title and are passed unchanged to the presenter on submit. A shared text
 * watcher keeps the submit button enabled only while both the phone and code fields are non-blank.
 * The presenter answers through showCodeSent and showPhoneSaved.
 */
package com.lantavo.mvp.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lantavo.activity.R;
import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.presenter.BindPhoneSavePresenter;
import com.lantavo.widget.CountdownTextView;
import com.lantavo.widget.PhoneCodeView;

import app.contract.DataView;

public class BindPhoneSaveActivity extends BaseActivity<BindPhoneSavePresenter> implements DataView {

    private PhoneCodeView phoneCodeView;
    private EditText codeEdit;
    private CountdownTextView countdownView;
    private String bindType;
    private String bindKey;
    private Button submitButton;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_bind_phone_save;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both extras are read without defaults, and bindType has equals called on it below, so
        // the launching intent must supply "type".
        bindType = getIntent().getStringExtra("type");
        bindKey = getIntent().getStringExtra("key");
        countdownView = findView(R.id.ct_code, true);
        phoneCodeView = findViewById(R.id.tv_info_phone);
        submitButton = findView(R.id.btn_ok, true);
        codeEdit = findViewById(R.id.ed_code);
        // Only "2" selects the bind-phone title; any other value gets the change-phone title.
        if(bindType.equals("2")) {
            setTitle(R.string.login_bind_phone);
        }else{
            setTitle(R.string.user_alterphone);
        }

        bindInputWatchers();
    }

    private void bindInputWatchers() {
        // One watcher instance serves both fields, so editing either field re-checks the pair.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a field of only spaces count as empty, e.g. "  " keeps the button
                // disabled.
                if (phoneCodeView.getEdit().getText().toString().trim().equals("") || codeEdit.getText().toString().trim().equals("")) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }
        };
        phoneCodeView.getEdit().addTextChangedListener(watcher);
        codeEdit.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ok:
                presenter.savePhone(phoneCodeView.getCode(), phoneCodeView.getPhone(), codeEdit.getText().toString().trim(),bindType,bindKey);
                break;
            case R.id.ct_code:
                // Only the phone field is checked here; requesting a code does not need the code
                // field.
                if (phoneCodeView.getEdit().getText().toString().trim().equals("")) {
                    showMessage(R.string.complain_see_list_hint_10);
                } else {
                    presenter.requestNewPhoneCode(phoneCodeView.getPhone(), phoneCodeView.getCode());
                }
                break;
        }

    }

    @Override
    public BindPhoneSavePresenter createPresenter() {
        return new BindPhoneSavePresenter(this);
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }

    @Override
    public void showCodeSent() {
        // The countdown starts only after the code was sent, not on the tap itself.
        countdownView.resetToOriginal();
        countdownView.restartCountdown();
    }

    @Override
    public void showPhoneSaved() {
        // Asks the activity stack to finish UpdatePhoneAndPwdActivity as well, so both screens
        // close once the number is saved.
        ActivityStack.getInstance().finishActivity(UpdatePhoneAndPwdActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown here keeps its timer from running after the screen is destroyed.
        countdownView.stopCountdown();
    }
}
