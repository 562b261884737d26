/*
 * Tests that follow a shop card's activation from its deep link. The JSON view action, naming
 * UserCardActivateActivity with the card's key and number, is encrypted with PasswordEncryptor
 * into a link in the app's URI scheme. LoadingActivity, MainActivity and the activation screen are
 * then followed in turn. verify fills in name and phone, asks for an SMS code, types the code the
 * backend recorded for that phone and submits. The tests check password validation, skipping the
 * password, a wrong code and a phone that already has an account, reading the card record from
 * backend state to see whom it was bound to.
 */
package com.lantavo.mvp.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.widget.PhoneCodeView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.NormalDialog;
import app.util.PasswordEncryptor;
import app.util.PasswordEncryptor2;
import app.util.PrivacyPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activation of a shop card through its deep link (key and card number), by the holder's phone. */
public class CardActivationTest extends AppTest {

    /** Opens the card's activation link (printed on the card as a QR code) as the phone does: the app starts with it. */
    private static UserCardActivateActivity open() throws Exception {
        // Must be set before LoadingActivity is launched so the launch already sees it.
        PrivacyPrefs.setPrivacyShown(RuntimeEnvironment.getApplication());
        String action = "{\"type\":\"view\",\"param\":{\"androidClassName\":\"UserCardActivateActivity\","
                + "\"androidNativeParam\":{\"key\":\"AK5\",\"dragoncode\":\"6200000000000005\"}}}";
        // The whole encrypted action becomes the part of the URI after the scheme. The intent uses
        // ACTION_VIEW, as a link opened from outside the app would.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lantavo://" + PasswordEncryptor.encrypt(action)));
        // Each next takes the activity the previous one started: loading, then main, then
        // activation.
        return next(next(launch(LoadingActivity.class, link), MainActivity.class), UserCardActivateActivity.class);
    }

    /** Types name and phone, asks for the SMS code and types the code the stand-in sent, then taps next. */
    private UserCardActivateActivity verify(String phone) throws Exception {
        UserCardActivateActivity activate = open();
        ((EditText) activate.findViewById(R.id.ed_read_name)).setText("Han Meimei");
        ((PhoneCodeView) activate.findViewById(R.id.ph_phone)).getEdit().setText(phone);
        // tv_time asks for a code. The wait lasts until the backend has recorded one for this
        // phone, which the test then types in.
        activate.findViewById(R.id.tv_time).performClick();
        idleUntil(() -> backend.state().lastSmsCode(phone) != null);
        ((EditText) activate.findViewById(R.id.ed_input_code)).setText(backend.state().lastSmsCode(phone));
        activate.findViewById(R.id.btn_next).performClick();
        // peek leaves the started intent in place, so the caller's next can still take it.
        idleUntil(() -> shadowOf(activate).peekNextStartedActivity() != null);
        return activate;
    }

    /**
     * Looked up by card number on every call, so it reflects the current backend state after each
     * step.
     */
    private JsonObject card() {
        return backend.state().find("cards", "dragoncode", "6200000000000005");
    }

    @Test
    public void aCardIsActivatedWithAPassword() throws Exception {
        UserCardActivateActivity activate = verify("13700000000");
        UserCardSettingPasswordActivity password = next(activate, UserCardSettingPasswordActivity.class);
        // The activation screen hands the link's key on as "key1", together with the typed name.
        assertEquals("AK5", password.getIntent().getStringExtra("key1"));
        assertEquals("Han Meimei", password.getIntent().getStringExtra("name"));

        ((EditText) password.findViewById(R.id.ed_pw)).setText("1234");
        ((EditText) password.findViewById(R.id.ed_pw_again)).setText("1234");
        // A four-digit password is refused with the new-password prompt. 654321 with a different
        // confirmation gives the mismatch toast, and only a matching pair finishes both screens.
        password.findViewById(R.id.btn_sure).performClick();
        assertEquals(password.getString(R.string.user_setpassword_new_plse), ShadowToast.getTextOfLatestToast());
        ((EditText) password.findViewById(R.id.ed_pw)).setText("654321");
        password.findViewById(R.id.btn_sure).performClick();
        assertEquals(password.getString(R.string.toast_passwordcheck1), ShadowToast.getTextOfLatestToast());
        ((EditText) password.findViewById(R.id.ed_pw_again)).setText("654321");
        password.findViewById(R.id.btn_sure).performClick();
        idleUntil(password::isFinishing);
        assertTrue(activate.isFinishing());

        JsonObject user = backend.state().userByPhone("13700000000");
        assertEquals(user.get("userId"), card().get("userId"));
        assertEquals("Han Meimei", card().get("chineseName").getAsString());
        // The stored password is compared with PasswordEncryptor2 applied to the same input, so
        // the test needs no encoded literal.
        assertEquals(PasswordEncryptor2.encrypt("654321"), card().get("password").getAsString());
    }

    @Test
    public void theHolderMaySkipThePassword() throws Exception {
        UserCardSettingPasswordActivity password = next(verify("13700000001"), UserCardSettingPasswordActivity.class);
        // tv_pass asks for confirmation in a NormalDialog, and OK sends skipPwd with the card
        // number.
        password.findViewById(R.id.tv_pass).performClick();
        ((NormalDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        idleUntil(password::isFinishing);
        assertEquals("6200000000000005", backend.lastCall("/VirtualCard-v7/login/skipPwd").param("dragoncode"));
        assertEquals(backend.state().userByPhone("13700000001").get("userId"), card().get("userId"));
        // Even when skipped, the card ends up holding a password value, compared here with a fixed
        // string.
        assertEquals("ZifsUeSXRBw=", card().get("password").getAsString());
    }

    @Test
    public void aWrongCodeStaysAndAMembersPhoneIsSentToPhoneLogin() throws Exception {
        UserCardActivateActivity activate = open();
        ((EditText) activate.findViewById(R.id.ed_read_name)).setText("Han Meimei");
        ((PhoneCodeView) activate.findViewById(R.id.ph_phone)).getEdit().setText("13700000002");
        ((EditText) activate.findViewById(R.id.ed_input_code)).setText("000000");
        // The code is typed without asking for one, so the backend rejects it. The toast appears
        // and no activity is started.
        activate.findViewById(R.id.btn_next).performClick();
        idleUntil(() -> "The verification code is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(activate).peekNextStartedActivity());

        // the demo user's phone already has an account: log in with it, then bind the card
        ((PhoneCodeView) activate.findViewById(R.id.ph_phone)).getEdit().setText("13800000000");
        // For this phone no SMS code is recorded. A NormalDialog is shown instead, and OK finishes
        // the screen with result code 6 without binding the card.
        activate.findViewById(R.id.tv_time).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, backend.state().lastSmsCode("13800000000"));
        ((NormalDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        assertEquals(6, shadowOf(activate).getResultCode());
        assertTrue(activate.isFinishing());
        assertFalse(card().has("userId"));
    }
}
