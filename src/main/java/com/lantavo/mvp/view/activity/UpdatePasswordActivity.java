/*
 * Lets the user type a new password twice and submit it together with the "key" extra that
 * UpdatePhoneAndPwdActivity passes on after verification. The title depends on whether the current
 * user has a password yet. Two text watchers enable the next button only once both fields have
 * text, and they show a strength meter for the first field. On success the presenter calls
 * onSuccess, which closes the verification screen as well as this one.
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
import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.mvp.presenter.UpdatePasswordPresenter;
import com.lantavo.widget.SecurityLevelView;

import app.contract.SuccessView;
import app.core.util.PasswordUtils;
import app.util.UserManager;

public class UpdatePasswordActivity extends BaseActivity<UpdatePasswordPresenter> implements SuccessView {
    private EditText passwordInput, confirmInput;
    private SecurityLevelView securityLevelView;
    private Button nextButton;
    private String key;

    @Override
    public void initView(Bundle savedInstanceState) {
        UserInfo info = UserManager.getUserInfo();
        // When hasPwd is "0" the set-password title is used. Any other value, or no user info at
        // all, gives the change-password title.
        if (info != null && "0".equals(info.getHasPwd())) {
            setTitle(R.string.user_set_password);
        } else {
            setTitle(R.string.user_setting_alterpassword);
        }

        // Passed unchanged to updatePassword, and null if the extra is missing.
        key = getIntent().getStringExtra("key");

        passwordInput = findViewById(R.id.ed_input_password);
        confirmInput = findViewById(R.id.ed_input_again);
        securityLevelView = findViewById(R.id.securityLevelView);
        nextButton = (Button) findView(R.id.btn_next, true);

        securityLevelView.setVisibility(View.GONE);

        bindTextWatchers();
    }

    private void bindTextWatchers() {
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is taken from the raw text, so a field of only spaces counts as
                // filled here, while the other field is checked after trimming.
                if (s.length() > 0) {
                    securityLevelView.setVisibility(View.VISIBLE);
                    // The meter is recomputed on every edit from the raw text, including any
                    // surrounding spaces.
                    securityLevelView.setSecurityLevel(PasswordUtils.getSecurityLevel(s.toString()));

                    if (!confirmInput.getText().toString().trim().equals("")) {
                        nextButton.setEnabled(true);
                    }
                } else {
                    securityLevelView.setVisibility(View.GONE);
                    // Clearing either field disables the button. It is enabled again only when the
                    // edited field and the other one both hold text.
                    nextButton.setEnabled(false);
                }
            }
        });

        confirmInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (!passwordInput.getText().toString().trim().equals("")) {
                        nextButton.setEnabled(true);
                    }
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_update_password;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.btn_next) {
            // Both values are compared after trimming, so "abc " and "abc" match, and "abc" is
            // what gets sent.
            if (passwordInput.getText().toString().trim().equals(confirmInput.getText().toString().trim())) {
                presenter.updatePassword(confirmInput.getText().toString().trim(), key);
            } else {
                showMessage(R.string.findpassword_error);
            }
        }
    }

    @Override
    public UpdatePasswordPresenter createPresenter() {
        return new UpdatePasswordPresenter(this);
    }

    @Override
    public void onSuccess() {
        // Removes the earlier verification screen from the activity stack, so going back does not
        // return to it.
        ActivityStack.getInstance().finishActivity(UpdatePhoneAndPwdActivity.class);
        finish();
    }
}
