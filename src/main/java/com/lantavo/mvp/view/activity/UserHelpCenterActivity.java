/*
 * Shows the help-center screen with the app version label and three buttons, each of which opens
 * WebActivity on a fixed web page through the "url" extra. No presenter is used.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.arms.utils.DensityUtils;

/**
 * 帮助中心
 */
public class UserHelpCenterActivity extends BaseActivity {
    private TextView tvVisionName;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_help_center;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.user_setting_aboutus);
        findView(R.id.btn_user_aboutus, true);
        findView(R.id.btn_user_provision, true);
        findView(R.id.btn_user_privacy, true);
        tvVisionName = findViewById(R.id.tv_user_versionName);
        // The label is a string-resource prefix followed by the version name from DensityUtils.
        tvVisionName.setText(getString(R.string.app_visionName) + DensityUtils.getVersionName());

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 关于我们
            case R.id.btn_user_aboutus:
                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("title", getResources().getString(R.string.user_setting_aboutus_2));
                intent1.putExtra("url", "https://m.travelapp.example/info/aboutUs");
                startActivity(intent1);
                break;
            case R.id.btn_user_provision:
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("title", getResources().getString(R.string.user_setting_provision));
                intent2.putExtra("url", "https://m.travelapp.example/info/clause");
                startActivity(intent2);
                break;
            // Unlike the other two buttons, this one passes no "title" extra, only the page
            // address.
            case R.id.btn_user_privacy:
                Intent intent3 = new Intent(this, WebActivity.class);
                intent3.putExtra("url", "https://m.travelapp.example/info/Privacy");
                startActivity(intent3);
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null because the screen has no presenter logic; the base class receives no
        // presenter.
        return null;
    }
}
