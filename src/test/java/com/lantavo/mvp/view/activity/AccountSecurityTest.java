/*
 * Drives the account screens against the backend: binding a phone, changing the phone or password,
 * setting a first password, and binding a third-party account to a phone. Each test types into
 * fields, reads SMS codes from the backend state, clicks, and then idles until a toast, a finish
 * or a started screen appears. Results are checked both in the app's UserManager and in the
 * backend's user record. In the two-step flows, next() opens the screen the verify step started,
 * and finishing that second screen must also finish the verify screen.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavo.AppTest;
import com.lantavo.activity.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.util.PasswordEncryptor;
import app.util.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding or changing the phone, changing the password, binding a third-party account to a phone. */
public class AccountSecurityTest extends AppTest {
    /**
     * A phone the demo user does not hold; codes sent to it are read back from the backend state.
     */
    private static final String NEW_PHONE = "13900000002";

    private static void text(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The phone field is the edit_phone view nested inside the given container id.
     */
    private static void typePhone(Activity screen, int phoneView, String phone) {
        ((EditText) screen.findViewById(phoneView).findViewById(R.id.edit_phone)).setText(phone);
    }

    private static String toast() {
        // Only the latest toast counts; checks made after a later toast see that one.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks for a code to NEW_PHONE on a BindPhoneSaveActivity and enters it. */
    private void enterNewPhone(BindPhoneSaveActivity bind) {
        typePhone(bind, R.id.tv_info_phone, NEW_PHONE);
        // The button turns disabled when its countdown starts; waiting for that makes sure the
        // code exists before it is read.
        bind.findViewById(R.id.ct_code).performClick();
        idleUntil(() -> !bind.findViewById(R.id.ct_code).isEnabled());
        text(bind, R.id.ed_code, backend.state().lastSmsCode(NEW_PHONE));
    }

    @Test
    public void bindsPhoneToAccountWithoutOne() throws Exception {
        login();
        // Clears the phone on the backend only; the app's stored user still comes from the login
        // above.
        backend.state().user("1").addProperty("phone", "");
        BindPhoneSaveActivity bind = launch(BindPhoneSaveActivity.class, new Intent().putExtra("type", "2"));
        assertEquals(bind.getString(R.string.login_bind_phone), ((TextView) bind.findViewById(R.id.toolbar_title)).getText().toString());
        enterNewPhone(bind);
        // After sending, the code button shows the countdown text formatted with 60.
        assertEquals(bind.getString(R.string.counttime, 60), ((TextView) bind.findViewById(R.id.ct_code)).getText().toString());
        bind.findViewById(R.id.btn_ok).performClick();
        // Waits on UserManager, so the new phone is saved locally as well as on the backend.
        idleUntil(() -> NEW_PHONE.equals(UserManager.getUserInfo().getPhone()));

        assertTrue(bind.isFinishing());
        assertEquals(NEW_PHONE, backend.state().user("1").get("phone").getAsString());
        assertEquals("2", backend.lastCall("/VirtualCard-v8/user/bindPhoneSave").param("type"));
    }

    @Test
    public void bindRefusesEmptyPhoneWrongCodeAndTakenPhone() throws Exception {
        login();
        BindPhoneSaveActivity bind = launch(BindPhoneSaveActivity.class, new Intent().putExtra("type", "2"));
        bind.findViewById(R.id.ct_code).performClick();
        // An empty phone is refused with a toast, and the button stays enabled because no
        // countdown starts.
        assertEquals(bind.getString(R.string.complain_see_list_hint_10), toast());
        assertTrue(bind.findViewById(R.id.ct_code).isEnabled());

        // A second account with this phone makes the code request fail with the server's message.
        backend.state().addUser("+86", "13900000009", "");
        typePhone(bind, R.id.tv_info_phone, "13900000009");
        bind.findViewById(R.id.ct_code).performClick();
        idleUntil(() -> "This phone number is used by another account".equals(toast()));

        enterNewPhone(bind);
        // The valid code is overwritten with "x", so the bind fails and the backend keeps the
        // login phone.
        text(bind, R.id.ed_code, "x");
        bind.findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> "The verification code is wrong".equals(toast()));
        assertFalse(bind.isFinishing());
        assertEquals("13800000000", backend.state().user("1").get("phone").getAsString());
    }

    @Test
    public void changesPhoneAfterSmsVerification() throws Exception {
        login();
        Intent intent = new Intent().putExtra("updateType", "phone").putExtra("showView", "phone");
        UpdatePhoneAndPwdActivity verify = launch(UpdatePhoneAndPwdActivity.class, intent);
        assertEquals("13800000000", ((TextView) verify.findViewById(R.id.tv_info_phone)).getText().toString());
        // The code is sent without any tap, so the test waits for it to appear in the backend
        // state.
        idleUntil(() -> backend.state().lastSmsCode("13800000000") != null);
        text(verify, R.id.ed_code, backend.state().lastSmsCode("13800000000"));
        verify.findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);

        BindPhoneSaveActivity bind = next(verify, BindPhoneSaveActivity.class);
        // The verify screen starts the bind screen with type "0" and a key, and bindPhoneSave must
        // receive that same key.
        assertEquals("0", bind.getIntent().getStringExtra("type"));
        assertEquals(bind.getString(R.string.user_alterphone), ((TextView) bind.findViewById(R.id.toolbar_title)).getText().toString());
        enterNewPhone(bind);
        bind.findViewById(R.id.btn_ok).performClick();
        idleUntil(bind::isFinishing);

        // Finishing the bind screen also finished the verify screen.
        assertTrue(verify.isFinishing());
        assertEquals(NEW_PHONE, backend.state().user("1").get("phone").getAsString());
        assertEquals(bind.getIntent().getStringExtra("key"), backend.lastCall("/VirtualCard-v8/user/bindPhoneSave").param("key"));
    }

    @Test
    public void changesPasswordAfterCheckingCurrentOne() throws Exception {
        login();
        Intent intent = new Intent().putExtra("updateType", "password").putExtra("showView", "password");
        UpdatePhoneAndPwdActivity verify = launch(UpdatePhoneAndPwdActivity.class, intent);
        // In password mode the phone row is hidden.
        assertFalse(verify.findViewById(R.id.ll_phone).isShown());
        text(verify, R.id.et_password, "wrong123");
        verify.findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> "The password is wrong".equals(toast()));
        // A wrong password starts no next screen.
        assertNull(shadowOf(verify).peekNextStartedActivity());

        text(verify, R.id.et_password, "demo1234");
        verify.findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);
        // The current password is sent encrypted with PasswordEncryptor, not as typed.
        assertEquals(PasswordEncryptor.encrypt("demo1234"), backend.lastCall("/VirtualCard-v8/user/updatePhoneAndPwdCheck").param("password"));

        UpdatePasswordActivity update = next(verify, UpdatePasswordActivity.class);
        assertEquals(update.getString(R.string.user_setting_alterpassword), ((TextView) update.findViewById(R.id.toolbar_title)).getText().toString());
        text(update, R.id.ed_input_password, "secret77");
        text(update, R.id.ed_input_again, "secret78");
        update.findViewById(R.id.btn_next).performClick();
        // The mismatch is refused on the device, so the toast is there without idling.
        assertEquals(update.getString(R.string.findpassword_error), toast());
        text(update, R.id.ed_input_again, "secret77");
        update.findViewById(R.id.btn_next).performClick();
        idleUntil(update::isFinishing);

        assertTrue(verify.isFinishing());
        // The backend stores the new password in the same encrypted form.
        assertEquals(PasswordEncryptor.encrypt("secret77"), backend.state().user("1").get("password").getAsString());
    }

    @Test
    public void setsFirstPasswordAfterSmsCode() throws Exception {
        // Set before login, so the logged-in user has no password and the verify screen offers to
        // set one through an SMS code.
        backend.state().user("1").addProperty("hasPwd", "0");
        login();
        Intent intent = new Intent().putExtra("updateType", "password").putExtra("showView", "phone");
        UpdatePhoneAndPwdActivity verify = launch(UpdatePhoneAndPwdActivity.class, intent);
        assertEquals(verify.getString(R.string.user_set_password), ((TextView) verify.findViewById(R.id.toolbar_title)).getText().toString());
        idleUntil(() -> backend.state().lastSmsCode("13800000000") != null);
        text(verify, R.id.ed_code, backend.state().lastSmsCode("13800000000"));
        verify.findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);

        UpdatePasswordActivity update = next(verify, UpdatePasswordActivity.class);
        assertEquals(update.getString(R.string.user_set_password), ((TextView) update.findViewById(R.id.toolbar_title)).getText().toString());
        text(update, R.id.ed_input_password, "first123");
        text(update, R.id.ed_input_again, "first123");
        update.findViewById(R.id.btn_next).performClick();
        // Waits for the local hasPwd flag to turn to "1" after the save.
        idleUntil(() -> "1".equals(UserManager.getUserInfo().getHasPwd()));
        assertEquals(PasswordEncryptor.encrypt("first123"), backend.state().user("1").get("password").getAsString());
    }

    @Test
    public void bindsThirdPartyAccountToPhoneAndLogsIn() {
        // There is no login() here; the test starts logged out with third-party login data in the
        // intent.
        Intent intent = new Intent().putExtra("type", "wechat").putExtra("uid", "wx-1")
                .putExtra("unionId", "u-1").putExtra("username", "Wei");
        LoginPhoneBindActivity bind = launch(LoginPhoneBindActivity.class, intent);
        typePhone(bind, R.id.phoneView, NEW_PHONE);
        bind.findViewById(R.id.ct_code).performClick();
        idleUntil(() -> !bind.findViewById(R.id.ct_code).isEnabled());
        text(bind, R.id.ed_code, backend.state().lastSmsCode(NEW_PHONE));
        bind.findViewById(R.id.btn_ok).performClick();
        idleUntil(bind::isFinishing);

        // RESULT_OK with no result intent marks a successful bind and login.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertNull(shadowOf(bind).getResultIntent());
        assertEquals(NEW_PHONE, UserManager.getUserInfo().getPhone());
        assertEquals("Wei", UserManager.getUserInfo().getUsername());
        assertEquals("official", backend.lastCall("/VirtualCard-v7/user/bindUserByUid").param("originDetail"));

        // The same phone with another account of the kind: the tip goes back to the login screen.
        UserManager.logout();
        // The same intent with another uid asks to bind a phone that already belongs to an account
        // of this kind.
        LoginPhoneBindActivity other = launch(LoginPhoneBindActivity.class, intent.putExtra("uid", "wx-2"));
        typePhone(other, R.id.phoneView, NEW_PHONE);
        other.findViewById(R.id.ct_code).performClick();
        idleUntil(() -> !other.findViewById(R.id.ct_code).isEnabled());
        text(other, R.id.ed_code, backend.state().lastSmsCode(NEW_PHONE));
        other.findViewById(R.id.btn_ok).performClick();
        idleUntil(other::isFinishing);
        // The result carries JSON data with tipsType "2", and the user stays logged out.
        assertTrue(shadowOf(other).getResultIntent().getStringExtra("data").contains("\"tipsType\":\"2\""));
        assertFalse(UserManager.isLogin());
    }
}
