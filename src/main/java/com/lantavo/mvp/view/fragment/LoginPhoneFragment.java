/*
 * Takes the phone number for code login, prefilled from the first entry of LoginActivity's record
 * list 1. The get-code button needs a non-empty number and a ticked clause box, and shows a
 * message for the first one missing. Once both pass, it gives the country code and the number to
 * the host's onSelectPair. setListener must be called before a click, and the host must be a
 * LoginActivity.
 */
package com.lantavo.mvp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.bean.LoginRecordInfo;
import com.lantavo.mvp.view.activity.LoginActivity;
import com.lantavo.widget.PhoneCodeView;

import java.util.ArrayList;

import app.ui.listener.ActionCallback;

/**
 * 手机号登陆: asks for the phone number that a login code is sent to. A number without an account
 * is registered when its code is checked.
 */
public class LoginPhoneFragment extends BaseMvpFragment<BasePresenter> {
    private PhoneCodeView phoneCodeView;
    private ActionCallback listener;

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_phone, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneCodeView = findView(R.id.pc_phone);
        findViewAndListen(R.id.btn_get_code, true);
        // 填入最近一次登陆的手机号
        ArrayList<LoginRecordInfo> records = ((LoginActivity) getActivity()).getLoginRecords(1);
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
        if (view.getId() == R.id.btn_get_code) {
            // The number is checked before the clause box, so an empty field is reported even when
            // the box is also unticked.
            if (phoneCodeView.getPhone().isEmpty()) {
                showMessage(R.string.toast_phone_edittext);
            } else if (!((LoginActivity) getActivity()).isClauseChecked()) {
                showMessage(R.string.login_agree_clause);
            } else {
                // The country code goes first and the number second, as LoginActivity reads them.
                listener.onSelectPair(phoneCodeView.getCode(), phoneCodeView.getPhone());
            }
        }
    }
}
