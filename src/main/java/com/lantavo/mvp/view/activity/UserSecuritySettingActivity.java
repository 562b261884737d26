/*
 * Security settings hub for the phone number, login password, payment password and account
 * deletion. onResume reads the current user each time the screen shows, updates the two status
 * labels, and keeps that user for onClick. Changing the phone or password first records
 * updateType, then opens a shared choice dialog. The dialog's phone and password buttons come back
 * to onClick, which starts UpdatePhoneAndPwdActivity with that updateType. Payment password clicks
 * ask the presenter, which answers through showPayPwdInfo.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.mvp.model.result.PayPwdInfoResult;
import com.lantavo.mvp.presenter.UserSecuritySettingPresenter;

import app.contract.PayPwdInfoView;
import app.dialog2.LoginMethodDialog;
import app.util.UserManager;

public class UserSecuritySettingActivity extends BaseActivity<UserSecuritySettingPresenter> implements PayPwdInfoView {

    /**
     * Loaded only in onResume, so it holds the latest profile whenever a click is handled.
     */
    private UserInfo user;
    /**
     * Either "phone" or "password". It is set before the choice dialog opens so the dialog's
     * buttons know which change to forward.
     */
    private String updateType;
    private LoginMethodDialog selectorDialog;
    private TextView phoneText;
    private TextView passwordStatusText;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_security_setting;
    }

    @Override
    public UserSecuritySettingPresenter createPresenter() {
        return new UserSecuritySettingPresenter(this);
    }

    private void showSelectorDialog() {
        // Built once and reused. This activity is its second argument, and the dialog's
        // btn_by_phone and btn_by_password ids are handled in onClick. Its title is set after
        // show, each time, to match the current change.
        if (selectorDialog == null) selectorDialog = new LoginMethodDialog(this, this);
        selectorDialog.show();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (UserManager.needLogin(context)) return;

        setTitle(R.string.security_settings);

        phoneText = findViewById(R.id.tv_info_phone);
        passwordStatusText = findViewById(R.id.tv_pw_change);

        findView(R.id.layout_phone, true);      //修改手机
        findView(R.id.layout_user_alterpassword, true);  //修改密码
        findView(R.id.btn_user_third_login, true);  //第三方登录
        findView(R.id.btn_user_paysafe, true);    //设置第三方支付密码
        findView(R.id.btn_user_cancel_account, true);        // 删除账户

        // The third-party login row is hooked up above but then hidden, so it cannot be clicked.
        findViewById(R.id.btn_user_third_login).setVisibility(View.GONE);//第三方登录 隐藏
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_phone:         //修改手机
                // An empty phone string means no number is bound, so the bind screen opens
                // directly and no dialog is shown.
                if (user.getPhone().equals("")) {      // 如果已经绑定过手机号码 跳转修改界面 否则跳转绑定界面
                    Intent intent = new Intent(this, BindPhoneSaveActivity.class);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                } else {
                    updateType = "phone";
                    showSelectorDialog();
                    selectorDialog.setTitle(R.string.user_alterphone);
                }
                break;
            case R.id.layout_user_alterpassword:  //修改密码
                updateType = "password";
                // A hasPwd of "0" means no login password exists yet, so the dialog is skipped and
                // the phone-verification view opens directly.
                if ("0".equals(user.getHasPwd())) {    // 如果没有设置过密码
                    Intent intent = new Intent(this, UpdatePhoneAndPwdActivity.class);
                    intent.putExtra("updateType", updateType);
                    intent.putExtra("showView", "phone");
                    startActivity(intent);
                } else {                            // 已设置过密码就修改密码
                    showSelectorDialog();
                    selectorDialog.setTitle(R.string.user_setting_alterpassword);
                }
                break;
            // The phone option checks the bound number again, so an unbound user is sent to
            // binding whatever updateType is set.
            case R.id.btn_by_phone:
                selectorDialog.dismiss();
                Intent intent;
                if (user.getPhone().equals("")) {      // 判断是否已经绑定过手机号码
                    intent = new Intent(this, BindPhoneSaveActivity.class);
                    intent.putExtra("type", "2");
                } else {
                    intent = new Intent(this, UpdatePhoneAndPwdActivity.class);
                    intent.putExtra("updateType", updateType);
                    intent.putExtra("showView", "phone");
                }
                startActivity(intent);
                break;
            case R.id.btn_by_password:
                // The password option always opens the password view, and it forwards whichever
                // updateType the last row click set.
                selectorDialog.dismiss();
                Intent intent1 = new Intent(this, UpdatePhoneAndPwdActivity.class);
                intent1.putExtra("updateType", updateType);
                intent1.putExtra("showView", "password");
                startActivity(intent1);
                break;
            case R.id.btn_user_paysafe:    //设置第三方支付密码
                // Nothing opens here. The screen to show is chosen in showPayPwdInfo once the
                // presenter replies.
                presenter.requestPayPwdInfo();
                break;
            case R.id.btn_user_cancel_account:    // 删除账户
                startActivity(new Intent(UserSecuritySettingActivity.this, CancelAccountActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() { //在这里刷新 绑定手机号码状态 和 登录密码状态
        super.onResume();
        if (UserManager.isLogin()) {
            // The labels are still null only when initView stopped at its login check. A user who
            // logs in and returns here gets the views set up now, before they are used below.
            if (passwordStatusText == null) {
                initView(null);
            }
            user = UserManager.getUserInfo();

            if ("0".equals(user.getHasPwd())) {      //如果没有设置过登陆密码
                passwordStatusText.setText(R.string.to_set);
            } else {
                passwordStatusText.setText(R.string.change_password);
            }

            if (user.getPhone().equals("")) {      //如果未绑定过手机号码
                phoneText.setText(R.string.to_set);
            } else {                                  // 已绑定手机号码
                phoneText.setText(user.getPhone());
            }
        }
    }

    @Override
    public void showPayPwdInfo(PayPwdInfoResult result) {
        // "1" opens the set-password screen with an int type of 1, and "0" opens the payment
        // settings. Any other value opens nothing.
        if (result.getPwdNull().equals("1")) {//支付密码没有设置
            Intent intent = new Intent(this, UserSetPayPwdActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (result.getPwdNull().equals("0")) {      //已设置密码
            startActivity(new Intent(this, UserSetPayActivity.class));
        }
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }
}
