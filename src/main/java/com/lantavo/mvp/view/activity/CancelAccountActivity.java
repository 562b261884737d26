/*
 * Runs the delete-account screen. initView returns early when a login is required; otherwise it
 * binds views and asks the presenter for the explanation text, which comes back through
 * showCancelInfo. The delete button checks that a password was typed, then builds a confirm dialog
 * whose OK handler disables the button and sends the encrypted password to the presenter. The
 * presenter's answer arrives in setWriteOffEnabled, which turns the button back on and either logs
 * out or clears the password.
 */
package com.lantavo.mvp.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.mvp.model.result.CancelAccountInfoResult;
import com.lantavo.mvp.presenter.CancelAccountPresenter;

import app.contract.CancelAccountView;
import app.dialog.NormalDialog;
import app.util.PasswordEncryptor2;
import app.util.UserManager;

/**
 * 删除账户: shows what deleting the account means, then deletes it after the login password.
 */
public class CancelAccountActivity extends BaseActivity<CancelAccountPresenter> implements CancelAccountView {
    private TextView contentText;
    private EditText passwordInput;
    private Button writeOffButton;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_cancel_account;
    }

    @Override
    public CancelAccountPresenter createPresenter() {
        return new CancelAccountPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Returns before any view is bound or any request is made.
        if (UserManager.needLogin(this)) return;
        setTitle(R.string.cancel_account);
        contentText = findViewById(R.id.tv_content);
        passwordInput = findViewById(R.id.et_password);
        // The true flag routes the button's clicks to onClick below, the only way into the delete
        // flow.
        writeOffButton = findView(R.id.btn_write_off, true);
        presenter.loadAccountInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_write_off) {
            // Trimmed, so a password of only spaces counts as empty and is refused with a message.
            final String password = passwordInput.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                showMessage(R.string.cancel_account_password);
                return;
            }
            final NormalDialog dialog = new NormalDialog(context);
            dialog.getTitleView().setText(R.string.cancel_account_confirm);
            dialog.getContentView().setVisibility(View.GONE);
            dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Disabled before the request so further taps cannot send another delete while
                    // one is pending; setWriteOffEnabled turns it back on.
                    writeOffButton.setEnabled(false);
                    presenter.writeOffAccount(PasswordEncryptor2.encrypt(password));
                }
            });
        }
    }

    @Override
    public void showCancelInfo(CancelAccountInfoResult result) {
        contentText.setText(result.getContent());
    }

    /**
     * True once the server has deleted the account: the user is logged out and only the main
     * screen stays. False after a refusal: the password is cleared for another try.
     */
    @Override
    public void setWriteOffEnabled(boolean enable) {
        writeOffButton.setEnabled(true);
        if (enable) {
            UserManager.logout();
            showMessage(R.string.cancel_account_done);
            ActivityStack.getInstance().finishAllExcept(MainActivity.class);
        } else {
            passwordInput.setText("");
        }
    }
}
