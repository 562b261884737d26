/*
 * Activates a membership card once the user enters a name, a phone number with its code in
 * PhoneCodeView, and an SMS code. The "key" and "dragoncode" extras come in with the intent and
 * are handed on unchanged. The resend view asks the presenter for a code and starts the countdown.
 * Its reply comes to showData, which resets the countdown and may show a dialog telling an
 * existing member to log in by phone instead. Next sends the phone, the SMS code and the phone
 * code to checkCode, and showResult then opens UserCardSettingPasswordActivity with both keys, the
 * card code and the name.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lantavo.activity.R;
import com.lantavo.mvp.presenter.UserCardActivateActivityPresenter;
import com.lantavo.widget.CountdownTextView;
import com.lantavo.widget.PhoneCodeView;

import app.dialog.NormalDialog;
import app.contract.JsonResultView;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCardActivateActivity extends BaseActivity<UserCardActivateActivityPresenter> implements JsonResultView {
    private EditText nameInput, codeInput;
    private PhoneCodeView phoneCodeView;
    private CountdownTextView countdownText;
    private Button nextButton;
    private NormalDialog tipDialog;
    private String key, dragonCode;

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.login_activation_title);

        nameInput = findViewById(R.id.ed_read_name);
        phoneCodeView = findViewById(R.id.ph_phone);
        countdownText = (CountdownTextView) findView(R.id.tv_time, true);
        codeInput = findViewById(R.id.ed_input_code);
        nextButton = (Button) findView(R.id.btn_next, true);

        Intent it = getIntent();
        key = it.getStringExtra("key");
        dragonCode = it.getStringExtra("dragoncode");

        bindInputWatchers();
    }

    private void bindInputWatchers() {
        // One watcher serves all three fields, so any edit re-checks the whole form. The button is
        // enabled only while name, phone and code are all non-empty after trimming.
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (nameInput.getText().toString().trim().length() > 0 && phoneCodeView.getEdit().getText().toString().trim().length() > 0 && codeInput.getText().toString().trim().length() > 0) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        };

        nameInput.addTextChangedListener(tw);
        phoneCodeView.getEdit().addTextChangedListener(tw);
        codeInput.addTextChangedListener(tw);
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_user_card_bind;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_next:
                // The name is not checked here, because the watcher already keeps the button
                // disabled while it is empty.
                if (phoneCodeView.getEdit().getText().toString().trim().equals("")) {
                    showMessage(R.string.input_phone);
                } else if (codeInput.getText().toString().trim().equals("")) {
                    showMessage(R.string.input_code);
                } else {
                    // The SMS code is sent as typed, without the trim used in the checks above.
                    presenter.checkCode(phoneCodeView.getPhone(), codeInput.getText().toString(), phoneCodeView.getCode());
                }
                break;
            case R.id.tv_time:
                if (!phoneCodeView.getEdit().getText().toString().trim().equals("")) {
                    // The countdown restarts right after the request is sent, without waiting for
                    // the reply.
                    presenter.getVerificationCode(phoneCodeView.getPhone(), phoneCodeView.getCode());
                    countdownText.restartCountdown();
                } else {
                    showMessage(R.string.input_phone);
                }
                break;
        }
    }

    @Override
    public void showResult(Object object) {
        try {
            // The result's toString must be JSON. Without a "key" field nothing happens, and a
            // parse failure is only printed.
            JSONObject json = new JSONObject(object.toString());
            if (json.has("key")) {
                String key2 = json.getString("key");

                Intent intent = new Intent(context, UserCardSettingPasswordActivity.class);
                intent.putExtra("dragoncode", dragonCode);
                // "key1" is the key this screen received and "key2" the one returned by the check;
                // both go on to the password screen.
                intent.putExtra("key1", key);
                intent.putExtra("key2", key2);
                intent.putExtra("name", nameInput.getText().toString().trim());
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showData(JSONObject data) {
        // Reset on every reply, whether or not the tip is shown.
        countdownText.resetToOriginal();

        try {
            // 已经是会员，要求绑定
            if (data.has("tips") && data.getString("tips").equals("1")) {
                showRegisteredTip();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public UserCardActivateActivityPresenter createPresenter() {
        return new UserCardActivateActivityPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the countdown so it does not outlive the screen.
        countdownText.stopCountdown();
    }

    private void showRegisteredTip() {
        // The dialog is built once. NormalDialog shows itself when built, so the first call
        // shows it too; later calls show it again.
        if (tipDialog == null) {
            tipDialog = new NormalDialog(context);
            tipDialog.getTitleView().setVisibility(View.GONE);
            tipDialog.getContentView().setText("该手机号已注册过会员，请使用手机号登录，登陆成功后绑定会籍卡即可");
            tipDialog.getOkButton().setText(R.string.login_by_phone);
            tipDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    // The dialog is dismissed first, then the screen closes with result code 6 for
                    // the screen that started it.
                    setResult(6);
                    context.finish();
                }
            });
        } else
            tipDialog.show();
    }
}
