/*
 * Shows whether the payment password is on, lets the user turn it off by entering the password,
 * and leads to changing the password or to a hotline. initView asks the presenter for the password
 * info, and showPayPwdInfo sets the switch and the change button from the answer. Turning the
 * switch on sends status "1" with no password. Turning it off keeps the switch on and opens the
 * password dialog, whose finished input sends status "0" with the password, so in this class the
 * switch only goes off when showPayPwdInfo reports a status other than "1".
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.result.PayPwdInfoResult;
import com.lantavo.mvp.presenter.UserSetPayPresenter;
import com.lantavo.widget.gridpasswordview.GridPasswordView;

import app.dialog.HotlineDialog;
import app.dialog2.PasswordDialog;
import app.contract.PayPwdView;

/**
 * 支付密码设置页面
 */
public class UserSetPayActivity extends BaseActivity<UserSetPayPresenter> implements PayPwdView, CompoundButton.OnCheckedChangeListener {
    private Switch payPwdSwitch;    //设置密码开关按钮
    private Button alterPwdButton;    //修改密码按钮
    private PasswordDialog payPwdDialog;    //支付密码对话框

    /**
     * The new state is read back from the switch: a turn-on is sent at once, while a turn-off is
     * undone here and only requested after the password is typed.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        boolean checked = payPwdSwitch.isChecked();
        if (checked) {
            presenter.requestSetPayPwdStatus("1", null);
        } else {
            // Without removing the listener, setChecked(true) would call this method again and
            // send a turn-on request.
            payPwdSwitch.setOnCheckedChangeListener(null);
            payPwdSwitch.setChecked(true);
            payPwdSwitch.setOnCheckedChangeListener(this);
            showPayPwdDialog();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_user_alterpaypwd) {  //修改支付密码
            Intent alterPwdIntent = new Intent(this, UserSetPayPwdActivity.class);
            // Any type other than 1 makes UserSetPayPwdActivity run its change flow, which begins
            // with the old password.
            alterPwdIntent.putExtra("type", 2);
            startActivity(alterPwdIntent);
        } else if (id == R.id.btn_user_forgotpaypwd) {  //忘记支付密码
            new HotlineDialog(this);
        }
    }

    @Override
    public void showPayPwdEmpty() {
        // The dialog exists only after the user has tried to turn the switch off, so it can still
        // be null here.
        if (payPwdDialog != null) {
            payPwdDialog.dismiss();
        }
        presenter.requestPayPwdInfo();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.setpaypwd);
        payPwdSwitch = findViewById(R.id.turn_on_off);
        alterPwdButton = (Button) findView(R.id.btn_user_alterpaypwd, true);
        findView(R.id.btn_user_alterpaypwd, true);
        findView(R.id.btn_user_forgotpaypwd, true);

        presenter.requestPayPwdInfo();
    }

    @Override
    public UserSetPayPresenter createPresenter() {
        return new UserSetPayPresenter(this);
    }

    @Override
    public void showPayPwdInfo(PayPwdInfoResult result) {
        // Detached so that setting the switch from server data is not taken as a user toggle and
        // sent back; it is reattached at the end.
        payPwdSwitch.setOnCheckedChangeListener(null);
        // getPwdStatus and getPwdNull must not be null, since equals is called on them; the change
        // button is enabled only when pwdNull is "0".
        boolean pwdOpen = result.getPwdStatus().equals("1");
        payPwdSwitch.setChecked(pwdOpen);
        alterPwdButton.setEnabled(result.getPwdNull().equals("0"));
        payPwdSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_setpay;
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    /**
     * 显示输入支付密码弹窗
     */
    private void showPayPwdDialog() {
        // Built once with its listener and reused; later calls only show it again and focus the
        // input.
        if (payPwdDialog == null) {
            payPwdDialog = new PasswordDialog(context,
                    new GridPasswordView.OnPasswordChangedListener() {
                        @Override
                        public void onTextChanged(String psw) {

                        }

                        @Override
                        public void onInputFinish(String psw) {
                            presenter.requestSetPayPwdStatus("0", psw);     //关闭支付密码
                            payPwdDialog.getPasswordView().setPassword(""); //清空输入框输入密码
                        }
                    });
        }
        payPwdDialog.show();
        payPwdDialog.getPasswordView().requestInputFocus();     //获取焦点
    }
}
