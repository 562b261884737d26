/*
 * Keeps a single switch in step with PushManager's notification flag. It reads the flag when the
 * screen opens and writes it back on every toggle, with no presenter.
 */
package com.lantavo.mvp.view.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.widget.RedSwitch;

import app.util.PushManager;

public class UserNotificationSettingActivity extends BaseActivity {

    RedSwitch notificationSwitch;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_notification_setting;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.user_setting_notification);
        notificationSwitch = findViewById(R.id.switch_notification);
        // The state is set before the listener is attached, so setting it does not write the same
        // value back to PushManager.
        notificationSwitch.setChecked(PushManager.isNotificationEnabled());
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PushManager.setNotificationEnabled(isChecked);
            }
        });
    }
}
