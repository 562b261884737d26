/*
 * A general settings screen with three actions: it opens notification settings, shows and clears
 * the image cache, and switches the app language between two choices. The language dialog
 * preselects an entry from the cached region code. Confirming saves the choice and restarts the
 * app's screens through LoadingActivity. The cache label is read from ImageCacheManager when the
 * view is set up and is set to "0.0MB" after a clear. No presenter is used.
 */
package com.lantavo.mvp.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.arms.imageloader.glidelibrary.ImageCacheManager;
import com.lantavo.arms.mvp.BasePresenter;

import app.dialog.NormalDialog;
import app.util.AirportCache;
import app.util.LocaleUtil;

public class UserCommonActivity extends BaseActivity {
    private TextView cacheSizeText;
    /**
     * Holds the index chosen in the language dialog. It is reset each time the dialog opens and
     * saved only when OK is pressed.
     */
    private int selectedLanguage;

    private void showLanguageDialog() {
        // A region code of "TW" preselects the second entry (index 1); any other code preselects
        // the first.
        if (AirportCache.getRegionCode().equals("TW")) {
            selectedLanguage = 1;
        } else {
            selectedLanguage = 0;
        }
        // The array order defines the index that is saved: 0 means the first string and 1 means
        // the second.
        String[] langs = new String[]{
                getString(R.string.user_language_cn),
                getString(R.string.user_language_tw)
        };
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.user_language_title));
        // Picking an item only updates selectedLanguage. Nothing is saved until OK, and Cancel
        // leaves the stored setting unchanged.
        dialog.setSingleChoiceItems(langs, selectedLanguage, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        selectedLanguage = 0;
                        break;
                    case 1:
                        selectedLanguage = 1;
                        break;
                }

            }
        });
        dialog.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The choice is saved first. Then every activity except this one is closed
                // and LoadingActivity is started, so screens are recreated after the new setting.
                LocaleUtil.saveLanguage(getApplicationContext(), selectedLanguage);
                ActivityStack.getInstance().finishAllExcept(new Class[]{UserCommonActivity.class});
                Intent intent = new Intent(context, LoadingActivity.class);
                startActivity(intent);
                finish();

            }
        });
        dialog.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.create().show();
    }

    private void showClearCacheDialog() {
        String cache = getCacheSize();
        // Compared as text against the same "0.0MB" string that the OK handler writes into the
        // label.
        if (!"0.0MB".equals(cache)) {
            final NormalDialog dialog = new NormalDialog(this);
            dialog.getTitleView().setText(R.string.dialog_clear_cache);
            dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After clearing, the label is set to "0.0MB" directly rather than reading the
                    // cache size again.
                    ImageCacheManager.getInstance().clearCache(context);
                    cacheSizeText.setText("0.0MB");
                    dialog.dismiss();
                }
            });
        }
    }

    private String getCacheSize() {
        return ImageCacheManager.getInstance().getCacheSize(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_notification:
                startActivity(new Intent(this, UserNotificationSettingActivity.class));
                break;
            case R.id.layout_cache:
                showClearCacheDialog();
                break;
            case R.id.btn_user_language:
                showLanguageDialog();
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.user_setting_common);
        findView(R.id.btn_user_language, true);
        findView(R.id.btn_notification, true);
        findView(R.id.layout_cache, true);
        cacheSizeText = findViewById(R.id.tv_cache);
        // The cache size is read once here; only the clear handler changes the label afterwards.
        cacheSizeText.setText(getCacheSize());

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_offline_download;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
