/*
 * Drives LoginActivity under Robolectric against the backend held by AppTest. It covers the
 * password and SMS-code logins, the terms and empty-field guards, the error dialogs the server's
 * replies lead to, the resend countdown and the country-code picker. The phone, password, code and
 * button views live in fragments that the header action and a code request swap in and out, so the
 * helpers look each view up in whichever fragment is visible. Every test opens its own activity,
 * and any backend state a test changes before open() shapes the replies that screen gets.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dialog.CountryCodeDialog;
import app.util.PasswordEncryptor;
import app.util.UserManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {
    /**
     * Number the password tests log in with; with "demo1234" they expect it to come back as user
     * "1".
     */
    private static final String DEMO_PHONE = "13800000000";

    private LoginActivity open() {
        return launch(LoginActivity.class, new Intent());
    }

    /** The visible fragment's view with this id. */
    private static <T extends android.view.View> T field(Activity login, int id) {
        // Running pending main-looper tasks first applies any fragment transaction a preceding
        // click committed, so the scan sees the screen as it now is.
        shadowOf(getMainLooper()).idle();
        // Several fragments can be attached at once; hidden ones and those without the id are
        // skipped, and the first visible fragment holding the id wins.
        for (androidx.fragment.app.Fragment f : ((LoginActivity) login).getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
        }
        // A missing view fails the test here instead of surfacing later as a ClassCastException or
        // NullPointerException on the caller's cast.
        throw new AssertionError("no visible view " + id);
    }

    private static void type(Activity login, int id, String text) {
        ((EditText) field(login, id)).setText(text);
    }

    /**
     * The phone input is a compound view, so the EditText edit_phone is found inside the visible
     * fragment's pc_phone.
     */
    private static void typePhone(Activity login, String phone) {
        ((EditText) field(login, R.id.pc_phone).findViewById(R.id.edit_phone)).setText(phone);
    }

    /**
     * The terms checkbox sits on the activity itself, so it is found without field() and stays
     * reachable whichever fragment shows.
     */
    private static void agree(Activity login) {
        ((CheckBox) login.findViewById(R.id.cb_clause)).setChecked(true);
    }

    private void passwordLogin(LoginActivity login, String phone, String password) {
        // The header action switches to the password form before its fields are looked up; callers
        // start from the code form that open() shows.
        login.findViewById(R.id.tv_right_title).performClick();
        typePhone(login, phone);
        type(login, R.id.ed_password, password);
        field(login, R.id.btn_login).performClick();
    }

    private void requestCode(LoginActivity login, String phone) {
        typePhone(login, phone);
        field(login, R.id.btn_get_code).performClick();
        // Returns only once the code page shows the number, which the following code-entry steps
        // rely on.
        idleUntil(() -> login.findViewById(R.id.tv_phone) != null && login.findViewById(R.id.tv_phone).isShown());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logsInWithPhoneAndEncryptedPassword() throws Exception {
        LoginActivity login = open();
        agree(login);
        passwordLogin(login, DEMO_PHONE, "demo1234");
        // The activity finishes only after the backend's reply is handled, so the test waits on
        // isFinishing before reading results.
        idleUntil(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The expected value runs the same encryptor on the plain text, so the check holds only if
        // the screen never sends the raw password.
        assertEquals(PasswordEncryptor.encrypt("demo1234"), backend.lastCall("/VirtualCard-v7/login/index").param("password"));
        // No picker was touched, so the default dialling code is what gets sent.
        assertEquals("+86", backend.lastCall("/VirtualCard-v7/login/index").param("telCode"));
        UserInfo user = UserManager.getUserInfo();
        assertEquals("1", user.getUserId());
        // The session id kept on the device must resolve to user "1" in the backend, which shows
        // the stored session is the one the server issued.
        assertEquals("1", backend.state().sessionUser(user.getSessionId()));
    }

    @Test
    public void registersNewPhoneWithSmsCodeAndRemembersIt() {
        LoginActivity login = open();
        agree(login);
        requestCode(login, "13900000001");
        assertEquals("13900000001", ((TextView) login.findViewById(R.id.tv_phone)).getText().toString());
        // The code is read from the backend's state, so the test follows whatever code was
        // generated.
        type(login, R.id.ed_code, backend.state().lastSmsCode("13900000001"));
        field(login, R.id.btn_login).performClick();
        idleUntil(login::isFinishing);

        UserInfo user = UserManager.getUserInfo();
        assertEquals("13900000001", user.getPhone());
        // An account made through SMS has no password yet.
        assertEquals("0", user.getHasPwd());
        // The next login screen offers the number used last.
        LoginActivity again = open();
        // Checked on a second, fresh activity.
        assertEquals("13900000001", ((EditText) field(again, R.id.pc_phone).findViewById(R.id.edit_phone)).getText().toString());
    }

    @Test
    public void screenThatNeedsLoginOpensLoginAndUserComesBack() {
        MainActivity main = launch(MainActivity.class, new Intent());
        // With nobody logged in, needLogin returns true and starts LoginActivity, which next()
        // picks up from main.
        assertTrue(UserManager.needLogin(main));
        LoginActivity login = next(main, LoginActivity.class);
        agree(login);
        passwordLogin(login, DEMO_PHONE, "demo1234");
        idleUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The caller stays alive under the login screen, and with the session stored it no longer
        // asks for a login.
        assertFalse(main.isFinishing());
        assertFalse(UserManager.needLogin(main));
    }

    @Test
    public void termsMustBeAcceptedAndEmptyFieldsAreRefused() {
        LoginActivity login = open();
        typePhone(login, "");
        field(login, R.id.btn_get_code).performClick();
        // The empty-phone guard fires before the terms check.
        assertEquals(login.getString(R.string.toast_phone_edittext), toast());
        typePhone(login, DEMO_PHONE);
        field(login, R.id.btn_get_code).performClick();
        assertEquals(login.getString(R.string.login_agree_clause), toast());
        // Neither refused tap reached the backend.
        assertNull(backend.lastCall("/VirtualCard-v7/login/getVerifiCode"));

        agree(login);
        requestCode(login, DEMO_PHONE);
        field(login, R.id.btn_login).performClick();
        // An empty code is refused on the code page.
        assertEquals(login.getString(R.string.input_code), toast());

        // Back to the phone form, then across to the password form.
        login.findViewById(R.id.iv_back).performClick();
        login.findViewById(R.id.tv_right_title).performClick();
        typePhone(login, DEMO_PHONE);
        type(login, R.id.ed_password, "");
        field(login, R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.login_input_password), toast());
        // Leaves time for a stray request to be made before asserting there was none.
        idleFor(100);
        assertNull(backend.lastCall("/VirtualCard-v7/login/index"));
    }

    @Test
    public void wrongPasswordOffersPasswordChange() {
        LoginActivity login = open();
        agree(login);
        passwordLogin(login, DEMO_PHONE, "wrong123");
        // The dialog is read through the activity's alertDialog field, which is null until a reply
        // needs it.
        idleUntil(() -> login.alertDialog != null && login.alertDialog.isShowing());

        assertTrue(login.alertDialog.getContentView().getText().toString().startsWith("Wrong account or password"));
        assertFalse(UserManager.isLogin());
        // OK on the wrong-password dialog starts FindPsdActivity titled as a password change.
        login.alertDialog.getOkButton().performClick();
        Intent find = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPsdActivity.class.getName(), find.getComponent().getClassName());
        assertEquals(login.getString(R.string.user_setting_alterpassword), find.getStringExtra("title"));
    }

    @Test
    public void accountWithoutPasswordIsSentBackToSmsLogin() {
        // Marks the seeded user as having no password before the screen opens, so the login reply
        // leads to the dialog.
        backend.state().user("1").addProperty("hasPwd", "0");
        LoginActivity login = open();
        agree(login);
        passwordLogin(login, DEMO_PHONE, "demo1234");
        idleUntil(() -> login.alertDialog != null && login.alertDialog.isShowing());

        login.alertDialog.getOkButton().performClick();
        // After OK the code form is back, with the switch to the password form still offered.
        assertTrue(field(login, R.id.btn_get_code).isShown());
        assertTrue(login.findViewById(R.id.tv_right_title).isShown());
    }

    @Test
    public void wrongCodeIsToldAndCountdownRulesResending() {
        LoginActivity login = open();
        agree(login);
        requestCode(login, DEMO_PHONE);
        String first = backend.state().lastSmsCode(DEMO_PHONE);
        // Chooses a code that differs from the one sent, whatever was generated.
        type(login, R.id.ed_code, first.equals("000000") ? "111111" : "000000");
        field(login, R.id.btn_login).performClick();
        idleUntil(() -> login.tipsDialog != null && login.tipsDialog.isShowing());
        assertEquals("The verification code is wrong.", login.tipsDialog.getContentText().getText().toString());
        assertFalse(UserManager.isLogin());

        // Back to the phone while the countdown runs: the code page comes back without a new code.
        int sent = backend.calls().size();
        // The call count is taken after the failed check, so any further request would raise it.
        login.findViewById(R.id.iv_back).performClick();
        field(login, R.id.btn_get_code).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(login.findViewById(R.id.tv_phone).isShown());
        // The code page reopened without a new request while the countdown ran.
        assertEquals(sent, backend.calls().size());

        // Once the countdown is over, the resend label sends a new code.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Sixty-one seconds on the looper's clock have run the countdown out, so the label now
        // reads as the resend action.
        TextView resend = login.findViewById(R.id.ct_code);
        assertEquals(login.getString(R.string.reLoad), resend.getText().toString());
        resend.performClick();
        // The label changes again once a new countdown starts after the resend.
        idleUntil(() -> !resend.getText().toString().equals(login.getString(R.string.reLoad)));
        // Exactly one new request.
        assertEquals(sent + 1, backend.calls().size());
        assertEquals(DEMO_PHONE, backend.lastCall("/VirtualCard-v7/login/getVerifiCode").param("phone"));
    }

    @Test
    public void countryCodePickerSetsTheCodeSent() {
        LoginActivity login = open();
        agree(login);
        field(login, R.id.pc_phone).findViewById(R.id.tv_code).performClick();
        Dialog picker = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Scans every dialog shown so far and keeps the last CountryCodeDialog, which is the
            // one just opened.
            picker = d instanceof CountryCodeDialog ? d : picker;
        }
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // The country list fills asynchronously; six entries are expected before searching.
        idleUntil(() -> list.getAdapter().getItemCount() == 6);
        EditText search = picker.findViewById(R.id.et_search);
        search.setText("Jap");
        assertEquals(1, list.getAdapter().getItemCount());
        // A measure and layout give the list children, without which
        // findViewHolderForAdapterPosition returns null.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Typing on until nothing matches keeps the last matches shown and pickable.
        search.setText("Japx");
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertFalse(picker.isShowing());
        requestCode(login, "9012345678");
        // The number carries no code of its own, so "+81" shows the picked entry replaced the
        // default "+86".
        assertEquals("+81", backend.lastCall("/VirtualCard-v7/login/getVerifiCode").param("telCode"));
    }
}
