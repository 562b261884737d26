/*
 * Lets a user log in with an account number and a password. On start it fills in the number from
 * the first entry of LoginActivity's record list 0. The login button checks the number, the
 * password and the clause box in that order, showing a message for the first that fails. Once all
 * pass, it sends the number, the encrypted password and the country code to the host's
 * onSelectTriple. The forgotten-password link calls onConfirm. setListener must be called before
 * any click, and the host must be a LoginActivity.
 */
package com.lantavo.mvp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.bean.LoginRecordInfo;
import com.lantavo.mvp.view.activity.LoginActivity;
import com.lantavo.widget.PhoneCodeView;

import java.util.ArrayList;

import app.ui.listener.ActionCallback;
import app.util.PasswordEncryptor2;

/**
 * 密码登陆: a phone (or ID card) number and the password, with the way to a forgotten password.
 */
public class LoginPasswordFragment extends BaseMvpFragment<BasePresenter> {
    private PhoneCodeView phoneCodeView;
    private EditText passwordEdit;
    private ActionCallback listener;

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_password, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneCodeView = findView(R.id.pc_phone);
        passwordEdit = findView(R.id.ed_password);
        findViewAndListen(R.id.btn_login, true);
        findViewAndListen(R.id.tv_forget, true);
        // 填入最近一次登陆的账号
        ArrayList<LoginRecordInfo> records = ((LoginActivity) getActivity()).getLoginRecords(0);
        if (!records.isEmpty()) {
            phoneCodeView.setPhone(records.get(0).getNumber());
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Unlike the number, the password is not trimmed, so spaces count as part of it
                // and a password of only spaces passes the empty check.
                String password = passwordEdit.getText().toString();
                if (phoneCodeView.getPhone().isEmpty()) {
                    showMessage(R.string.toast_phone_edittext);
                } else if (password.isEmpty()) {
                    showMessage(R.string.login_input_password);
                } else if (!((LoginActivity) getActivity()).isClauseChecked()) {
                    showMessage(R.string.login_agree_clause);
                } else {
                    // The password leaves the device only in its encrypted form, as on the other
                    // password screens.
                    listener.onSelectTriple(phoneCodeView.getPhone(), PasswordEncryptor2.encrypt(password), phoneCodeView.getCode());
                }
                break;
            // The forgotten-password link is reported through onConfirm; the host decides where it
            // leads.
            case R.id.tv_forget:
                listener.onConfirm();
                break;
            default:
                break;
        }
    }
}
