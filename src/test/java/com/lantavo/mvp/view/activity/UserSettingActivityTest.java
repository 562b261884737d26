/*
 * Drives the settings screens end to end against the `backend` the base class provides: logging
 * out, the version row with and without a newer release, switching the app language, and toggling
 * notifications. Two tests hold background work by swapping the RxJava io scheduler for a
 * TestScheduler. The @After method resets the RxJava handlers so no later test inherits that held
 * scheduler.
 */
package com.lantavo.mvp.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import app.dialog.NormalDialog;
import app.dialog.UpdateVersionDialog;
import app.util.AirportCache;
import app.util.PushManager;
import app.util.UserManager;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: log out, the version row, the language (the app restarts in it) and notifications. */
public class UserSettingActivityTest extends AppTest {

    @Test
    public void logOutEndsTheSession() throws Exception {
        // A signed-in user is needed because the test ends by checking that logging out clears the
        // session.
        login();
        UserSettingActivity setting = launch(UserSettingActivity.class, new Intent());
        // No release is added to the backend here, so the version row answers with the up-to-date
        // toast instead of an update dialog.
        setting.findViewById(R.id.layout_updata).performClick();
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());
        View logout = setting.findViewById(R.id.btn_user_loginout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // The confirmation can appear only after queued main-thread work runs, so the test idles
        // until a NormalDialog is the latest dialog before pressing its OK button.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog);
        ((NormalDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // Confirming has two effects: the stored session is gone and the settings screen finishes
        // itself.
        assertFalse(UserManager.isLogin());
        assertTrue(setting.isFinishing());
    }

    @After
    public void resetSchedulers() {
        // Removes the io scheduler handler set by the reload test, so later tests run Rx work on
        // the normal io scheduler again.
        RxJavaPlugins.reset();
    }

    @Test
    public void aReloadAnsweredAfterLogOutDoesNotLogBackIn() throws Exception {
        login();
        // The user reload that Settings starts is held until the user has logged out.
        TestScheduler io = new TestScheduler();
        // Every io scheduler request now returns this TestScheduler, so work queued on io waits
        // until triggerActions is called.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        UserSettingActivity setting = launch(UserSettingActivity.class, new Intent());
        // The logout is confirmed while the reload is still held, so its reply can only arrive
        // after the session is cleared.
        setting.findViewById(R.id.btn_user_loginout).performClick();
        ((NormalDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // The reload is answered during triggerActions; idle() delivers the reply.
        io.triggerActions();
        // Idling the main looper lets the reply's main-thread handling run; without it the
        // assertions would run before the reply was handled.
        shadowOf(getMainLooper()).idle();
        // The held request did carry a non-empty session id, so its reply belongs to the old
        // session; handling it must still leave the user logged out.
        assertTrue(backend.lastCall("/VirtualCard-v6/user/getUserInfo").param("sessionId").length() > 0);
        assertFalse(UserManager.isLogin());
    }

    @Test
    public void aNewerReleaseIsOfferedOnTheVersionRow() {
        JsonObject release = new JsonObject();
        release.addProperty("latestVersion", "8.10.0");
        // One release entry in the backend state makes the upgrade prompt report 8.10.0 as newer
        // than the 8.0.0 the app sends.
        backend.state().list("releases").add(release);
        UserSettingActivity setting = launch(UserSettingActivity.class, new Intent());
        // Waits for the new-version marker on the row, which appears once the upgrade prompt reply
        // is handled.
        idleUntil(() -> setting.findViewById(R.id.iv_up_data).getVisibility() == View.VISIBLE);
        assertEquals("8.0.0", backend.lastCall("/VirtualCard-v7/index/upgradePrompt").param("version"));
        setting.findViewById(R.id.layout_updata).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof UpdateVersionDialog);
        assertEquals("8.10.0", ((TextView) offer.findViewById(R.id.tv_version)).getText().toString());
        // Clicking tv_tip3 dismisses the offer at once, and it also leads to an upgradeLater
        // request that is awaited below.
        offer.findViewById(R.id.tv_tip3).performClick();
        assertFalse(offer.isShowing());
        idleUntil(() -> backend.lastCall("/VirtualCard-v7/index/upgradeLater") != null);
    }

    @Test
    public void aForcedUpdateStaysOnBack() {
        JsonObject release = new JsonObject();
        release.addProperty("latestVersion", "8.10.0");
        // forceUpdate is the only difference from the previous test, and it makes the offer ignore
        // the back key.
        release.addProperty("forceUpdate", true);
        backend.state().list("releases").add(release);
        UserSettingActivity setting = launch(UserSettingActivity.class, new Intent());
        idleUntil(() -> setting.findViewById(R.id.iv_up_data).getVisibility() == View.VISIBLE);
        setting.findViewById(R.id.layout_updata).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof UpdateVersionDialog);
        offer.onBackPressed();
        assertTrue(offer.isShowing());
    }

    @Test
    public void anotherLanguageRestartsTheAppInIt() {
        // MainActivity is launched first so the test can check that the restart finishes it too,
        // not only the settings screen.
        MainActivity main = launch(MainActivity.class, new Intent());
        UserCommonActivity common = launch(UserCommonActivity.class, new Intent());
        common.findViewById(R.id.btn_user_language).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Index 1 picks the second language in the list, which the assertions below show to be
        // Traditional Chinese.
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(common::isFinishing);
        assertTrue(main.isFinishing());
        // The restart opens the loading screen from the common settings screen; its resources must
        // already carry the new locale, and the region code follows as TW.
        LoadingActivity loading = next(common, LoadingActivity.class);
        assertEquals(Locale.TRADITIONAL_CHINESE, loading.getResources().getConfiguration().getLocales().get(0));
        assertEquals("TW", AirportCache.getRegionCode());
        // The restarted app shows its texts and sends its requests in the chosen language.
        Dialog privacy = ShadowDialog.getLatestDialog();
        TextView consent = privacy.findViewById(R.id.tv_content);
        assertTrue(consent.getText().toString().startsWith("在您開始使用前，請詳閱並同意《服務條款》"));
        privacy.findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> backend.lastCall("/VirtualCard-v6/index/getBootImage") != null);
        // The boot image request sends the chosen language as the tag zh-TW.
        assertEquals("zh-TW", backend.lastCall("/VirtualCard-v6/index/getBootImage").param("lang"));
    }

    @Test
    public void notificationsTurnOffAndOn() {
        UserCommonActivity common = launch(UserCommonActivity.class, new Intent());
        common.findViewById(R.id.btn_notification).performClick();
        UserNotificationSettingActivity notification = next(common, UserNotificationSettingActivity.class);
        Switch toggle = notification.findViewById(R.id.switch_notification);
        // The switch starts on, so one click turns notifications off.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(PushManager.isNotificationEnabled());
        // The choice is kept for the next visit.
        Switch again = launch(UserNotificationSettingActivity.class, new Intent()).findViewById(R.id.switch_notification);
        assertFalse(again.isChecked());
        again.performClick();
        assertTrue(PushManager.isNotificationEnabled());
    }
}
