/*
 * Shows the number a login code was sent to, takes the code the user types and runs the resend
 * countdown. The host passes a callback through setListener and the number through setPhone.
 * setPhone may arrive before the views exist; in that case initData starts the first countdown
 * with the saved number. Tapping the countdown label reports onCancel, and the login button hands
 * the trimmed code to onSelectText. The countdown is stopped in onDestroy.
 */
package com.lantavo.mvp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.view.activity.LoginActivity;
import com.lantavo.widget.CountdownTextView;

import app.ui.listener.ActionCallback;

/**
 * 验证码登陆: the code sent to the phone, with a resend countdown. Its label reads R.string.reLoad
 * once a new code may be asked for.
 */
public class LoginCodeFragment extends BaseMvpFragment<BasePresenter> {
    private TextView phoneText;
    private EditText codeEdit;
    private CountdownTextView countdownText;
    private String phone;
    private ActionCallback listener;

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    /**
     * The phone a code was sent to. The countdown starts again unless it is still running for the
     * same phone (the screen is only shown again then).
     */
    public void setPhone(String phone) {
        // A disabled countdown label is read as a countdown still running. A null number, or views
        // not yet found, make this false. Example: setPhone with the same number twice during a
        // countdown leaves the timer and the typed code alone.
        boolean sameRunning = phone != null && phone.equals(this.phone) && countdownText != null && !countdownText.isEnabled();
        this.phone = phone;
        // A null label means initData has not run yet. initData will start the countdown with the
        // number saved above.
        if (countdownText != null && !sameRunning) {
            startCountdown();
        }
    }

    public TextView getCountdownText() {
        return countdownText;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_code, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneText = findView(R.id.tv_phone);
        codeEdit = findView(R.id.ed_code);
        // The countdown label is also a click target, so its taps reach onClick like the login
        // button's.
        countdownText = findViewAndListen(R.id.ct_code, true);
        findViewAndListen(R.id.btn_login, true);
        startCountdown();
    }

    /**
     * Needs the three views from initData. It shows the number, empties any code typed for an
     * earlier send, then restarts the timer.
     */
    private void startCountdown() {
        phoneText.setText(phone);
        codeEdit.setText("");
        countdownText.restartCountdown();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ct_code:
                // 重新发送验证码
                listener.onCancel();
                break;
            case R.id.btn_login:
                String code = codeEdit.getText().toString().trim();
                // The checks run in order: an empty code is reported first, then an unticked
                // clause box. Only when both pass does the code reach the callback.
                if (code.isEmpty()) {
                    showMessage(R.string.input_code);
                } else if (!((LoginActivity) getActivity()).isClauseChecked()) {
                    showMessage(R.string.login_agree_clause);
                } else {
                    listener.onSelectText(code);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy can come before initData ever found the label, hence the null check.
        if (countdownText != null) {
            countdownText.stopCountdown();
        }
    }
}
