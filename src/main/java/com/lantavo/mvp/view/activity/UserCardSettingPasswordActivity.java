/*
 * Lets the user set a card password or skip that step. initView reads four intent extras: "key1",
 * "key2", "name" and "dragoncode". A shared text watcher enables the confirm button only while
 * both fields hold non-blank text. On confirm, the password must have at least six characters and
 * match the second field before it goes to presenter.save. The skip link opens a confirmation
 * dialog, and that dialog's OK button comes back through onClick to call presenter.skipPwd.
 * onReload closes every stacked screen except MainActivity.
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
import com.lantavo.mvp.presenter.UserCardSettingPasswordPresenter;

import app.contract.ReloadView;
import app.dialog.NormalDialog;

public class UserCardSettingPasswordActivity extends BaseActivity<UserCardSettingPasswordPresenter> implements ReloadView {

    /**
     * The "key1" and "key2" extras are passed unchanged to both the save and skip presenter calls.
     */
    private String firstExtra;
    private String secondExtra;
    private String userName;
    private NormalDialog skipDialog;
    private EditText pwEditText;
    private EditText pwAgainEditText;
    private Button confirmButton;
    private String dragonCode;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_card_setting_password;
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    @Override
    public UserCardSettingPasswordPresenter createPresenter() {
        return new UserCardSettingPasswordPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        firstExtra = getIntent().getStringExtra("key1");
        secondExtra = getIntent().getStringExtra("key2");
        userName = getIntent().getStringExtra("name");
        dragonCode = getIntent().getStringExtra("dragoncode");

        findView(R.id.tv_pass, true);
        // Kept in a field so the text watcher can enable or disable it on every edit.
        confirmButton = (Button) findView(R.id.btn_sure, true);
        pwEditText = findViewById(R.id.ed_pw);
        pwAgainEditText = findViewById(R.id.ed_pw_again);

        bindPasswordWatchers();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_sure:
                // Length is checked on the untrimmed text, while the watcher trims. For example,
                // five spaces followed by "a" is six characters and passes this check.
                if (pwEditText.getText().toString().length() < 6) {
                    showMessage(R.string.user_setpassword_new_plse);
                } else if (pwEditText.getText().toString().equals(pwAgainEditText.getText().toString())) {
                    // save does not receive dragonCode; only the skip path sends it.
                    presenter.save(pwEditText.getText().toString(), userName, firstExtra, secondExtra);
                } else {
                    showMessage(R.string.toast_passwordcheck1);
                }
                break;
            case R.id.tv_pass:
                showSkipDialog();
                break;
            // showSkipDialog sets this activity as the listener for the dialog's OK button, so
            // that click is handled here by its id.
            case R.id.dialog_okbtn:
                presenter.skipPwd(userName, firstExtra, secondExtra, dragonCode);
                break;
        }
    }

    private void showSkipDialog() {
        // The first call builds and configures the dialog. Later calls reuse the same instance and
        // call show().
        if (skipDialog == null) {
            skipDialog = new NormalDialog(context);
            skipDialog.getOkButton().setText(R.string.sure_skip);
            skipDialog.getCancelButton().setText(R.string.complain_see_list_hint_4);
            skipDialog.setContent(getResources().getString(R.string.skip_tip));
            // Sends the OK click to this activity's onClick, where the dialog_okbtn case handles
            // it.
            skipDialog.getOkButton().setOnClickListener(this);
        } else {
            skipDialog.show();
        }
    }

    private void bindPasswordWatchers() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields must contain at least one non-space character. Because one watcher
                // is attached to both fields, an edit in either field rechecks both.
                if (pwEditText.getText().toString().trim().length() > 0 && pwAgainEditText.getText().toString().trim().length() > 0) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        };
        pwEditText.addTextChangedListener(watcher);
        pwAgainEditText.addTextChangedListener(watcher);
    }

    @Override
    public void onReload() {
        // Finishes every stacked activity except MainActivity, then finishes this one as well,
        // leaving the main screen on top.
        ActivityStack.getInstance().finishAllExcept(new Class[]{MainActivity.class});
        finish();
    }
}
