/*
 * Settings menu that opens the security, common-information, question and about pages, offers an
 * app update and holds a logout confirmation. It has no presenter: initView wires the rows, hides
 * both dots and asks the upgrade API whether a newer version exists, keeping a positive answer in
 * versionResult for the update row. onResume refreshes the logout button and the security dot from
 * UserManager each time the page returns, so changes made on other pages show up here.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.rx.subscriber.SimpleSubscriber;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.mvp.model.api.Api;
import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.mvp.model.result.UpdateVersionResult;

import app.core.data.ActionHandler;
import app.dialog.NormalDialog;
import app.dialog.UpdateVersionDialog;
import app.util.UserManager;

/**
 * 用户设置页
 */
public class UserSettingActivity extends BaseActivity {
    private ImageView safeDot;
    private ImageView updateDot;
    /**
     * Non-null only after the upgrade check answered needUpdate 1; the update row uses it to
     * choose between the update dialog and the up-to-date message.
     */
    private UpdateVersionResult versionResult;
    private UserInfo userInfo;

    @Override
    public BasePresenter createPresenter() {
        // No presenter; this page calls the API and UserManager itself.
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.user_setting);
        findView(R.id.layout_setting_safe, true);    //安全中心
        findView(R.id.layout_setting_common, true);    //常用信息管理
        findView(R.id.layout_setting_question, true);
        findView(R.id.layout_setting_about, true);
        findView(R.id.layout_updata, true);

        safeDot = findViewById(R.id.iv_safe_point);
        // Both dots start hidden; only the upgrade answer and onResume show them.
        safeDot.setVisibility(View.GONE);
        updateDot = findViewById(R.id.iv_up_data);
        updateDot.setVisibility(View.GONE);

        ActionHandler.handle(this, false, null);
        // The version row and its dot offer the newer version that the server names.
        ApiRequestFactory.create(Api.UPGRADEPROMPT).addParam("version", DensityUtils.getVersionName())
                .execute(UpdateVersionResult.class).subscribe(new SimpleSubscriber<UpdateVersionResult>() {
                    @Override
                    public void onNext(UpdateVersionResult result) {
                        // Any other needUpdate value, or a request that fails before onNext,
                        // leaves versionResult null, so tapping the row reports the version as
                        // current.
                        if (result.getNeedUpdate() == 1) {
                            versionResult = result;
                            updateDot.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.layout_setting_safe) { //安全中心
            startActivity(new Intent(this, UserSecuritySettingActivity.class));
        } else if (i == R.id.layout_setting_common) { //常用信息管理
            startActivity(new Intent(this, UserCommonActivity.class));
        } else if (i == R.id.layout_setting_question) { //常见问题
            startActivity(new Intent(this, UserQuestionActivity.class));
        } else if (i == R.id.layout_setting_about) { //关于我们
            startActivity(new Intent(this, UserHelpCenterActivity.class));
        } else if (i == R.id.layout_updata) { //版本升级
            if (versionResult != null) {
                new UpdateVersionDialog(this, versionResult, 1);
            } else {
                showMessage(R.string.toast_version_is_new);
            }
        } else if (i == R.id.btn_user_loginout) {
            // The dialog keeps only its title; its OK button logs out through UserManager and then
            // closes this page.
            NormalDialog normalDialog = new NormalDialog(context);
            normalDialog.getTitleView().setText(R.string.login_logout);
            normalDialog.getContentView().setVisibility(View.GONE);
            normalDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserManager.logout();
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // userInfo is only read when logged in, so getUserInfo must be non-null then; "0".equals
        // also copes with a null hasPwd.
        userInfo = UserManager.getUserInfo();
        if (UserManager.isLogin()) {
            // The logout button gets its click listener here through findView rather than in
            // initView, so it is registered again on each resume; it is hidden when nobody is
            // logged in.
            findView(R.id.btn_user_loginout, true).setVisibility(View.VISIBLE);
            //未设置密码时显示安全中心提示点
            if ("0".equals(userInfo.getHasPwd())) {
                safeDot.setVisibility(View.VISIBLE);
            } else {
                safeDot.setVisibility(View.GONE);
            }
        } else {
            findView(R.id.btn_user_loginout, true).setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_setting;
    }
}
