/*
 * Collects a new password twice and asks the presenter to reset it, using the type, phone, email
 * and key passed in the Intent. When the presenter calls showRetry, any open LoginActivity is
 * closed, the user is logged out and this screen closes.
 */
package com.lantavo.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lantavo.activity.R;
import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.presenter.ResetPasswordPresenter;

import app.contract.RetryView;
import app.util.PasswordEncryptor2;
import app.util.UserManager;

/**
 * 密码重置
 */
public class ResetPasswordActivity extends BaseActivity<ResetPasswordPresenter> implements RetryView {

    private EditText ed_input_password;
    private EditText ed_confirm_password;

    /**
     * Values from the launching Intent; any of them may be null and all are passed to the
     * presenter unchanged.
     */
    private String type;
    private String phone;
    private String key;
    private String email;

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_reset_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.user_passwprd_reset);

        type = getIntent().getStringExtra("type");
        phone = getIntent().getStringExtra("phone");
        key = getIntent().getStringExtra("key");
        email = getIntent().getStringExtra("email");

        ed_input_password = findViewById(R.id.ed_input_password);
        ed_confirm_password = findViewById(R.id.ed_input_again);
        findView(R.id.btn_next, true);
    }

    @Override
    public ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.btn_next) {
            // The length rule is 6 to 20 characters on trimmed text, e.g. "  abcde " trims to 5
            // and is rejected.
            if (ed_input_password.getText().toString().trim().length() < 6 ||
                    ed_input_password.getText().toString().trim().length() > 20) {
                showMessage(R.string.user_setpassword_new_plse);
                return;
            }

            // The two entries are compared untrimmed, so spaces must match as well; when they
            // differ nothing is sent and no message is shown. The encrypted value is the untrimmed
            // confirm text.
            if (ed_confirm_password.getText().toString().equals(ed_input_password.getText().toString())) {
                presenter.resetPassword(type,
                        phone,
                        email,
                        key,
                        PasswordEncryptor2.encrypt(ed_confirm_password.getText().toString()));
            }
        }
    }

    @Override
    public void showRetry() {
        // Closes LoginActivity if it is on the stack, clears the session and then leaves this
        // screen.
        ActivityStack.getInstance().finishActivity(LoginActivity.class);
        UserManager.logout();
        finish();
    }
}
