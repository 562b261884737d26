/*
 * Tests password recovery. From the login screen, the forgot link leads to FindPsdActivity, which
 * sends an SMS code for the phone and, once the code checks out, hands over to
 * ResetPasswordActivity with the phone and type 0. The new password is stored on the server in the
 * form PasswordEncryptor.encrypt gives, and logging in with it makes user 1 current. Failure paths
 * cover an unknown phone, which re-enables the countdown, a wrong code, short or mismatched
 * passwords, and a reset key the server never issued.
 */
package com.lantavo.mvp.view.activity;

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

public class FindPsdActivityTest extends AppTest {
    /**
     * The phone of seeded user 1, the account whose password is reset.
     */
    private static final String PHONE = "13800000000";

    /**
     * The phone input is an EditText nested inside the pc_phone view.
     */
    private static void typePhone(FindPsdActivity find, String phone) {
        ((EditText) find.findViewById(R.id.pc_phone).findViewById(R.id.edit_phone)).setText(phone);
    }

    @Test
    public void recoversPasswordWithSmsCodeThenLogsInWithIt() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // tv_right_title switches the login form; idling the looper lets the switch finish before
        // the forgot link is tapped.
        login.findViewById(R.id.tv_right_title).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        login.findViewById(R.id.tv_forget).performClick();
        FindPsdActivity find = next(login, FindPsdActivity.class);

        typePhone(find, PHONE);
        find.findViewById(R.id.tv_rq_code).performClick();
        // The backend keeps the last code sent to each phone, so the test types exactly the code
        // that was sent.
        idleUntil(() -> backend.state().lastSmsCode(PHONE) != null);
        ((EditText) find.findViewById(R.id.ed_code)).setText(backend.state().lastSmsCode(PHONE));
        find.findViewById(R.id.btn_sure).performClick();
        // A correct code closes this screen and opens the reset screen.
        idleUntil(find::isFinishing);

        ResetPasswordActivity reset = next(find, ResetPasswordActivity.class);
        assertEquals("0", reset.getIntent().getStringExtra("type"));
        assertEquals(PHONE, reset.getIntent().getStringExtra("phone"));
        ((EditText) reset.findViewById(R.id.ed_input_password)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.ed_input_again)).setText("newpass1");
        reset.findViewById(R.id.btn_next).performClick();
        idleUntil(reset::isFinishing);

        // Saving the new password also finishes the login screen that started the flow.
        assertTrue(login.isFinishing());
        // The server stores the encrypted form, so it is compared with encrypt of the same text.
        assertEquals(PasswordEncryptor.encrypt("newpass1"), backend.state().user("1").get("password").getAsString());
        LoginActivity again = launch(LoginActivity.class, new Intent());
        ((android.widget.CheckBox) again.findViewById(R.id.cb_clause)).setChecked(true);
        again.findViewById(R.id.tv_right_title).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The password field's parent is used to reach the phone field of that same form.
        android.view.View form = (android.view.View) again.findViewById(R.id.ed_password).getParent();
        ((EditText) form.findViewById(R.id.edit_phone)).setText(PHONE);
        ((EditText) form.findViewById(R.id.ed_password)).setText("newpass1");
        again.findViewById(R.id.btn_login).performClick();
        idleUntil(again::isFinishing);
        assertEquals("1", UserManager.getUserInfo().getUserId());
    }

    @Test
    public void unknownPhoneResetsCountdownAndWrongCodeStays() {
        FindPsdActivity find = launch(FindPsdActivity.class, new Intent());
        TextView countdown = find.findViewById(R.id.tv_rq_code);
        typePhone(find, "13000000000");
        countdown.performClick();
        // The code button disables itself as soon as it is tapped, before the server answers.
        assertFalse(countdown.isEnabled());
        // When the server rejects the phone, the countdown resets: the button is enabled again and
        // shows its first label.
        idleUntil(countdown::isEnabled);
        assertEquals("Get code", countdown.getText().toString());
        assertEquals("No account uses this phone number", ShadowToast.getTextOfLatestToast());

        typePhone(find, PHONE);
        countdown.performClick();
        idleUntil(() -> backend.state().lastSmsCode(PHONE) != null);
        ((EditText) find.findViewById(R.id.ed_code)).setText("x");
        // A wrong code leaves the screen open and starts no other screen.
        find.findViewById(R.id.btn_sure).performClick();
        idleUntil(() -> "The verification code is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());
        assertNull(shadowOf(find).getNextStartedActivity());
    }

    @Test
    public void resetRefusesShortOrUnequalPasswords() {
        // Opened directly, with a key that no code check gave out.
        Intent intent = new Intent().putExtra("type", "0").putExtra("phone", PHONE).putExtra("key", "k");
        ResetPasswordActivity reset = launch(ResetPasswordActivity.class, intent);
        ((EditText) reset.findViewById(R.id.ed_input_password)).setText("12345");
        ((EditText) reset.findViewById(R.id.ed_input_again)).setText("12345");
        reset.findViewById(R.id.btn_next).performClick();
        // Five characters are too short and are refused with a toast.
        assertEquals(reset.getString(R.string.user_setpassword_new_plse), ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.ed_input_password)).setText("123456");
        // Six characters pass the length check, but entries that differ are refused before any
        // request is sent.
        reset.findViewById(R.id.btn_next).performClick();
        // A short idle so that any request would have been recorded before the check.
        idleFor(100);
        assertNull(backend.lastCall("/VirtualCard-v5/login/findPasswordSave"));

        // A key that no check gave is refused by the server, and the screen stays.
        ((EditText) reset.findViewById(R.id.ed_input_again)).setText("123456");
        // Only once both entries match does the request reach the server, which refuses the
        // unknown key.
        reset.findViewById(R.id.btn_next).performClick();
        idleUntil(() -> "invalid key".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
    }
}
