/*
 * Runs a step-by-step payment password entry on one grid input: set mode when the "type" extra is
 * 1 or missing, change mode for any other value. The current step is not kept in a field but read
 * back from the hint text, and each finished input moves the hint on. Set mode asks for the new
 * password twice and calls requestSetPayPwd. Change mode first sends the old password alone, waits
 * for an ActionView callback to move to the new-password step, then asks twice and sends old and
 * new together, while the other callbacks reset the step or close the page.
 */
package com.lantavo.mvp.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.presenter.UserSetPayPwdPresenter;
import com.lantavo.widget.gridpasswordview.GridPasswordView;

import app.contract.ActionView;
import app.util.KeyboardUtils;

/**
 * 设置或者修改支付密码
 */
public class UserSetPayPwdActivity extends BaseActivity<UserSetPayPwdPresenter> implements ActionView {
    private TextView infoText;      //提示输入旧密码、确定新密码、确认新密码
    private GridPasswordView pwdInput;
    private String oldPassword;     //旧密码
    private String newPassword;     //新密码
    private String confirmPassword; //确认新密码
    private int type;

    /**
     * 显示不同的输入密码状态
     *
     * @param strResId 提示文字资源
     */
    private void showStepHint(int strResId) {
        infoText.setText(strResId);
        pwdInput.setPassword("");
    }

    /**
     * 修改支付密码处理
     */
    private void processChangePwdStep() {
        // Steps are found by comparing the hint with the string resources, so the hint must come
        // from exactly these resources; a hint that matches none of them makes a finished input do
        // nothing.
        String hint = infoText.getText().toString();
        if (getString(R.string.old_pwd).equals(hint)) {     //输入旧密码
            oldPassword = pwdInput.getPassWord();
            // With a null new password the hint stays on the old-password step; it moves on only
            // when hideLoading or showError sets the new-password hint.
            presenter.requestUpdatePayPwd(oldPassword, null);
        } else if (getString(R.string.new_pwd).equals(hint)) {  //输入新密码
            newPassword = pwdInput.getPassWord();
            showStepHint(R.string.confirm_pwd);
        } else if (getString(R.string.confirm_pwd).equals(hint)) {  //输入确认密码
            confirmPassword = pwdInput.getPassWord();
            // newPassword was stored in the earlier step; in change mode a mismatch restarts the
            // whole flow, e.g. new 123456 then confirm 123457 shows the error and asks for the old
            // password again.
            if (!newPassword.equals(confirmPassword)) {
                showMessage(R.string.findpassword_error);
                showStepHint(R.string.old_pwd);
                return;
            }
            presenter.requestUpdatePayPwd(oldPassword, newPassword);    //修改支付密码
            KeyboardUtils.hideSoftInput(context);
        }
    }

    /**
     * 设置支付密码处理流程
     */
    private void processSetPwdStep() {
        String hint = infoText.getText().toString();
        if (getString(R.string.new_pwd).equals(hint)) {    //输入新密码
            newPassword = pwdInput.getPassWord();
            showStepHint(R.string.confirm_pwd);
        } else if (getString(R.string.confirm_pwd).equals(hint)) {  //输入确认密码
            confirmPassword = pwdInput.getPassWord();
            if (!newPassword.equals(confirmPassword)) {
                showMessage(R.string.findpassword_error);
                // In set mode a mismatch only goes back to the new-password step.
                showStepHint(R.string.new_pwd);
                return;
            }
            presenter.requestSetPayPwd(confirmPassword);  //设置交易密码
            KeyboardUtils.hideSoftInput(context);
        }
    }

    /**
     * An empty result closes the page with no further step, the same as a network error.
     */
    @Override
    public void showEmpty() {
        finish();
    }

    @Override
    public void showError() {
        showStepHint(R.string.new_pwd);
    }

    @Override
    public void showNetworkError() {
        finish();
    }

    /**
     * Despite its name, this moves to the new-password step and puts focus back on the input; in
     * change mode it is one of the two ways past the old-password step.
     */
    @Override
    public void hideLoading() {
        showStepHint(R.string.new_pwd);
        pwdInput.requestInputFocus();   //获取焦点
    }

    @Override
    public void showRetry() {
        // Back to the old-password step, which in change mode starts the flow over.
        showStepHint(R.string.old_pwd);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra gives 1, so opening this page without "type" sets a new password;
        // UserSetPayActivity passes 2.
        type = getIntent().getIntExtra("type", 1);
        infoText = findViewById(R.id.tv_info);
        pwdInput = findViewById(R.id.pass);
        pwdInput.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                if (type == 1) {  //传1进行设置支付密码
                    processSetPwdStep();
                } else {    //传2进行修改支付密码
                    processChangePwdStep();
                }
            }
        });
        if (type == 1) { //设置支付密码
            setTitle(R.string.setpwd);
            infoText.setText(R.string.new_pwd);
        } else {    //修改支付密码
            setTitle(R.string.alert_paypwd);
            infoText.setText(R.string.old_pwd);
        }

        pwdInput.requestInputFocus();   //GridPasswordView获取焦点
    }

    @Override
    public UserSetPayPwdPresenter createPresenter() {
        return new UserSetPayPwdPresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_setpaypwd;
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }
}
