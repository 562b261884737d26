/*
 * Runs the launch screen. Nothing is initialized until the privacy dialog has been accepted once;
 * after that, init runs directly on every launch. init sets up SDKs, storage and action data. It
 * then either forwards a VIEW intent's URI to MainActivity or starts a roughly one-second
 * countdown that opens the next page. Taps on the background or the go button can navigate sooner.
 * The skip flag stops the countdown from navigating a second time. The back key is swallowed for
 * the whole screen.
 */
package com.lantavo.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.presenter.LoadingPresenter;
import com.umeng.commonsdk.UMConfigure;

import app.core.data.ActionHandler;
import app.core.data.FileStorage;
import app.dialog2.PrivacyDialog;
import app.contract.PlaceholderView;
import app.util.AnalyticsTracker;
import app.util.PrivacyPrefs;
import app.util.PasswordEncryptor;
import app.core.util.SdkInitializer;
import app.util.StringUtils;

public class LoadingActivity extends BaseActivity<LoadingPresenter> implements PlaceholderView {


    /**
     * Remaining countdown time in milliseconds, reduced by 1000 on each tick.
     */
    private double millisInFuture = 1000;
    private Handler handler;
    /**
     * Set by openNextPage so that a countdown tick arriving after navigation does nothing.
     */
    private boolean skip;

    /**
     * Traced from 1000: the first message runs at once, 1000 > 0, so it drops to 0 and schedules
     * another message in one second. That message sees 0, so it opens the next page unless skip is
     * already set.
     */
    private void setCountDownTime() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1 && millisInFuture > 0) {
                    millisInFuture -= 1000;
                    Message m = handler.obtainMessage(1);
                    handler.sendMessageDelayed(m, 1000);
                } else if (!skip) {
                    openNextPage(false, null);
                }
            }
        };
        handler.sendMessage(handler.obtainMessage(1));
    }

    private void init() {
        // SDK, storage and action setup run before the URI check, so they happen whether the
        // launch continues by URI or by countdown.
        initSdks();
        findView(R.id.iv_loading_bg, true);
        findView(R.id.btn_go, true);
        FileStorage.init();
        ActionHandler.prepareCache();
        ActionHandler.prepareConfig();
        ActionHandler.prepareActions();

        // The countdown starts only if no URI was forwarded; otherwise MainActivity has already
        // started and this activity is finishing.
        if (!handleUriIntent()) {
            setCountDownTime();
        }
    }

    /**
     * Accepting records consent and runs init; cancelling closes the screen, so no SDK is set up
     * without consent.
     */
    private void showPrivacyDialog() {

        final PrivacyDialog pDialog = new PrivacyDialog(this);
        pDialog.show();
        pDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pDialog.dismiss();
                // Consent is saved before init, so the next launch goes straight to init from
                // initView.
                PrivacyPrefs.setPrivacyShown(getApplicationContext());
                init();
            }
        });
        pDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initSdks() {
        com.lantavo.app.setup.AppSetup.init();
        // The granted policy result is reported to the analytics SDK before it is initialized, and
        // only after the user has accepted the dialog.
        UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
        UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);
        SdkInitializer.init(getApplicationContext());
    }

    /**
     * Opens MainActivity with the action carried by a VIEW intent's URI.
     */
    private boolean handleUriIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        //获取传递过来的数据
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = intent.getData();
            if (data != null) {
                try {
                    String uriString = data.toString();
                    String newUriString = uriString.substring(uriString.indexOf("//") + 2);
                    Log.i("uri", newUriString);
                    Intent i = new Intent(this, MainActivity.class);
                    try {
                        // The decrypted text becomes the "action" extra. If decryption throws,
                        // MainActivity still starts, without an action.
                        i.putExtra("action", PasswordEncryptor.decrypt(newUriString));
                    } catch (Exception e) {
                    }
                    startActivity(i);
                    finish();
                    // True tells init that navigation already happened and the countdown is not
                    // needed.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_loading_bg:
                // A background tap navigates only when the "splash" preferences hold a non-empty
                // action; otherwise the tap is ignored.
                String action = getSharedPreferences("splash", Context.MODE_PRIVATE).getString("action", "");
                if (!StringUtils.isEmpty(action)) {
                    AnalyticsTracker.onEvent(context, "qidongping");
                    openNextPage(false, action);
                }
                break;
            case R.id.btn_go:
                // The go button navigates at once without waiting for the countdown.
                openNextPage(false, null);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back-key press is consumed, so the user cannot leave this screen with back.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public LoadingPresenter createPresenter() {
        return new LoadingPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // An intent that only brought an existing task to the front closes this screen without
        // running any setup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        if (PrivacyPrefs.isPrivacyShown(getApplicationContext())) {
            init();
        } else
            showPrivacyDialog();
    }

    private void openNextPage(boolean anim, String action) {
        skip = true;
        Intent intent;
        // The first-run flag defaults to true and is not written here. The guide opens only when
        // that flag is set and no action is given. Any action always goes to MainActivity as an
        // extra.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("firstrun8.0", true) && action == null) {
            intent = new Intent(this, GuideVideoActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
            if (action != null)
                intent.putExtra("action", action);
        }
        startActivity(intent);
        if (anim)
            overridePendingTransition(R.anim.in_alpha, R.anim.out_alpha);
        // Skips finish when the activity is already finishing, as after a URI forward.
        if (!isFinishing())
            finish();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_loading;
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }

}
