/*
 * Shows a card's QR code, keeps it refreshed from the server while the screen is in front, and
 * reacts to screenshots. initView draws a first code from the Intent or, when one exists, the code
 * last saved in the qrCode preferences under the card's dragoncode, then starts a
 * ScreenshotWatcher. Each onResume asks the presenter for a fresh code. showJson saves and draws
 * it and schedules the next refresh one minute later, so refreshes chain while the screen is
 * active. onPause breaks the chain, and onDestroy stops the watcher and recycles the bitmap.
 */
package com.lantavo.mvp.view.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.utils.StatusBarUtils;
import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.mvp.presenter.QRCodePresenter;

import app.dialog.ConfirmDialog;
import app.contract.JsonView;
import app.util.AmountFormatter;
import app.util.CardDisplayChecker;
import app.util.QrCodeGenerator;
import app.util.UserManager;
import app.core.util.screenshot.ScreenshotCallback;
import app.core.util.screenshot.ScreenshotWatcher;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/**
 * 二维码界面
 */
public class QRCodeActivity extends BaseActivity<QRCodePresenter> implements JsonView {

    private String dragoncode;
    private Handler handler;
    /**
     * True from onResume until one second after onPause; screenshot records are saved only while
     * it is true, so a screenshot reported within that second still counts.
     */
    private boolean resumed;
    /**
     * Set in onPause so a reply that arrives after pausing does not queue another refresh.
     */
    private boolean paused;
    /**
     * The one pending refresh; scheduleRefresh removes it before posting a new one, so at most one
     * is queued.
     */
    private Runnable refreshTask;
    private Bitmap qrBitmap;
    private ScreenshotWatcher screenshotWatcher;

    private TextView dragoncodeText;
    private ImageView qrcodeImage;

    private int qrSize = 500;

    /**
     * 动态的二维码数据
     */
    private String qrcode = "";

    /**
     * Returns null when no code was saved for this card.
     */
    private String getSavedQrCode(String dragoncode) {
        SharedPreferences shared = getSharedPreferences("qrCode", MODE_PRIVATE);
        if (shared.contains(dragoncode)) {
            return shared.getString(dragoncode, null);
        }
        return null;
    }

    private void scheduleRefresh() {
        // No refresh is queued while finishing or paused; onResume restarts the chain by
        // requesting a code directly.
        if (isFinishing() || paused) {
            return;
        }
        // handler is null before the first onResume and after onDestroy.
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            refreshTask = new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        presenter.refreshQRCode(dragoncode);
                    }
                }
            };
            handler.postDelayed(refreshTask, TimeUnit.MINUTES.toMillis(1));
        }
    }

    private void showErrorDialog(String message) {
        // Non-cancelable dialog whose only button closes the screen, so a refresh error ends the
        // QR display.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.getTitleText().setText(R.string.dialog_notice_wx);
        dialog.getContentText().setText(message);
        dialog.getCancelButton().setText(R.string.ok2);
        dialog.setCancelable(false);

        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void showScreenshotWarning() {
        // Same closing dialog as the error case, with the screenshot text.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.getTitleText().setText(R.string.dialog_notice_wx);
        dialog.getContentText().setText(R.string.dialog_card_screenshot_forbidden);
        dialog.getCancelButton().setText(R.string.ok2);
        dialog.setCancelable(false);

        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            qrcode = bundle.getString("qrcode");
            dragoncode = bundle.getString("dragoncode");
            String cardtype = bundle.getString("cardtype");
        }
        // A code saved by an earlier refresh takes precedence over the one passed in the Intent.
        String qrCode = getSavedQrCode(dragoncode);
        if (!TextUtils.isEmpty(qrCode)) {
            qrcode = qrCode;
        }

        findView(R.id.tv_close, true);

        StatusBarUtils.setTransparent(this, findViewById(com.lantavo.activity.R.id.scrollView));

        // The code is drawn square at 40% of the screen width, e.g. 1080 px gives 432 px.
        qrSize = (int) (DensityUtils.getScreenWidth(this) * 0.4);

        qrcodeImage = findViewById(R.id.iv_qrcode);
        dragoncodeText = findViewById(R.id.tv_dragoncode);

        dragoncodeText.setText(AmountFormatter.insertSpaces(dragoncode));

        // This first drawing is replaced once the refresh requested in onResume is answered.
        qrBitmap = QrCodeGenerator.generate(qrcode, qrSize, qrSize, 0xff000000);
        qrcodeImage.setImageBitmap(qrBitmap);

        //监听用户截屏
        screenshotWatcher = new ScreenshotWatcher();
        screenshotWatcher.register(this, new ScreenshotCallback() {
            @Override
            public void onScreenshot(final String filepath) {
                // The record is saved only when resumed and logged in, while the warning and
                // refresh below run whenever the screen is still alive.
                if (resumed && UserManager.isLogin()) {
                    UserInfo userInfo = UserManager.getUserInfo();
                    CardDisplayChecker.saveScreenShot(dragoncode, userInfo.getUserId());
                }

                if (context != null && !context.isFinishing()) {
                    //显示禁止截屏提示框
                    showScreenshotWarning();
                    //重新刷新二维码
                    presenter.refreshQRCode(dragoncode);
                }
            }
        });
        screenshotWatcher.start();
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_qrcode;
    }

    @Override
    public QRCodePresenter createPresenter() {
        return new QRCodePresenter(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        final int id = view.getId();
        if (id == R.id.tv_close) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling handler makes scheduleRefresh and onPause skip posting anything new.
        handler = null;
        // Every exit reports OK to the caller.
        setResult(RESULT_OK);
        if (screenshotWatcher != null) {
            screenshotWatcher.stop();
        }
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        paused = true;
        if (handler != null) {
            // Cancels the pending refresh so no code is fetched while the screen is in the
            // background.
            handler.removeCallbacks(refreshTask);

            //一秒后清除前台标记
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resumed = false;
                }
            }, TimeUnit.SECONDS.toMillis(1));
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (handler == null) {
            // Created lazily, so no refresh can be scheduled before the first resume.
            handler = new Handler();
        }
        resumed = true;
        paused = false;

        //刷新二维码
        if (UserManager.isLogin()) {
            // Each resume fetches a new code, and its reply in showJson starts a new one-minute
            // chain.
            presenter.refreshQRCode(dragoncode);
        } else {
            // Without a login the screen closes instead of showing a code.
            finish();
        }
    }

    private void saveQrCode(String dragoncode, String qrcode) {
        SharedPreferences shared = getSharedPreferences("qrCode", MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(dragoncode, qrcode);
        // commit writes synchronously, so the code is stored before the new bitmap is drawn.
        editor.commit();
    }

    @Override
    public void showJson(JSONObject json, String error) {
        // On error the dialog closes the screen and no further refresh is scheduled.
        if (error != null) {
            showErrorDialog(error);
        } else {
            try {
                String qrFormat = json.getString("qrcodeFormat");
                saveQrCode(json.getString("dragoncode"), qrFormat);

                // The old bitmap is recycled only after the view holds the new one, so the view
                // never draws a recycled bitmap.
                Bitmap oldBitmap = qrBitmap;

                qrBitmap = QrCodeGenerator.generate(qrFormat, qrSize, qrSize, 0xff000000);
                qrcodeImage.setImageBitmap(qrBitmap);

                if (oldBitmap != null) {
                    oldBitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Scheduling runs even when parsing threw, so one bad reply does not stop the refresh
            // chain.
            scheduleRefresh();
        }
    }
}
