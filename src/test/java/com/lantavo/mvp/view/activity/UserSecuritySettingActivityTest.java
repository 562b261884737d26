/*
 * Walks the account security screens against a fake backend. The payment-password row opens the
 * set-password screen while no password is stored, and the pay settings screen once one is. There
 * the password can be changed and the switch turned off and on. Entering a six-digit code twice
 * sets it, and a change needs the current code first. Stored values are compared with
 * PasswordEncryptor's output for the same code. Deleting the account takes the login password and
 * a confirm dialog: a wrong password keeps the user, while the right one removes the user, logs
 * out and closes both screens.
 */
package com.lantavo.mvp.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.widget.gridpasswordview.GridPasswordView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.NormalDialog;
import app.dialog2.PasswordDialog;
import app.util.PasswordEncryptor;
import app.util.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account security: setting, changing and switching off the payment password; deleting the account. */
public class UserSecuritySettingActivityTest extends AppTest {

    /**
     * Reads the demo user's stored payment password from the backend.
     */
    private String payPwd() {
        return backend.state().user("1").get("payPwd").getAsString();
    }

    /**
     * Clicks a row, waits until some activity has been started, then takes it as the expected
     * screen type.
     */
    private static <T extends android.app.Activity> T open(UserSecuritySettingActivity security, int row, Class<T> screen) {
        security.findViewById(row).performClick();
        idleUntil(() -> shadowOf(security).peekNextStartedActivity() != null);
        return next(security, screen);
    }

    @Test
    public void paymentPasswordIsSetChangedAndSwitchedOff() throws Exception {
        // With no stored password, the pay row opens the set-password screen.
        backend.state().user("1").remove("payPwd");
        login();
        UserSecuritySettingActivity security = launch(UserSecuritySettingActivity.class, new Intent());
        UserSetPayPwdActivity set = open(security, R.id.btn_user_paysafe, UserSetPayPwdActivity.class);
        GridPasswordView input = set.findViewById(R.id.pass);
        // The same code twice: first entry, then confirmation.
        input.setText("246810");
        input.setText("246810");
        idleUntil(set::isFinishing);
        // The backend keeps the encrypted form of the new code.
        assertEquals(PasswordEncryptor.encrypt("246810"), payPwd());

        // A password is now stored, so the same row opens the pay settings screen.
        UserSetPayActivity pay = open(security, R.id.btn_user_paysafe, UserSetPayActivity.class);
        Switch toggle = pay.findViewById(R.id.turn_on_off);
        // The switch is set from loaded state, so the test waits for it to show on.
        idleUntil(toggle::isChecked);
        pay.findViewById(R.id.btn_user_alterpaypwd).performClick();
        UserSetPayPwdActivity change = next(pay, UserSetPayPwdActivity.class);
        GridPasswordView changeInput = change.findViewById(R.id.pass);
        TextView hint = change.findViewById(R.id.tv_info);
        // A wrong current code is refused with a toast.
        changeInput.setText("111111");
        idleUntil(() -> ShadowToast.showedToast("The payment password is wrong"));
        // After the refusal the hint still asks for the current password.
        assertEquals("Enter current password", hint.getText().toString());
        changeInput.setText("246810");
        // The right current code moves the screen on to the new password.
        idleUntil(() -> "Enter new password".equals(hint.getText().toString()));
        // New code entered twice, as when setting.
        changeInput.setText("135790");
        changeInput.setText("135790");
        idleUntil(change::isFinishing);
        assertEquals(PasswordEncryptor.encrypt("135790"), payPwd());

        // Off asks for the password; on does not.
        toggle.performClick();
        // The click alone does not turn the switch off; it stays on until the password dialog is
        // answered.
        assertTrue(toggle.isChecked());
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PasswordDialog);
        ((PasswordDialog) ShadowDialog.getLatestDialog()).getPasswordView().setText("135790");
        // The right password turns the switch off and stores pwdStatus "0".
        idleUntil(() -> !toggle.isChecked());
        assertEquals("0", backend.state().user("1").get("pwdStatus").getAsString());
        // Switching on asks for no password and stores pwdStatus "1".
        toggle.performClick();
        idleUntil(() -> "1".equals(backend.state().user("1").get("pwdStatus").getAsString()));
        idleUntil(toggle::isChecked);
    }

    @Test
    public void accountIsDeletedWithTheLoginPassword() throws Exception {
        login();
        UserSecuritySettingActivity security = launch(UserSecuritySettingActivity.class, new Intent());
        CancelAccountActivity cancel = open(security, R.id.btn_user_cancel_account, CancelAccountActivity.class);
        TextView content = cancel.findViewById(R.id.tv_content);
        // Waits for the warning text, which the screen loads.
        idleUntil(() -> content.getText().toString().contains("cannot be undone"));
        EditText password = cancel.findViewById(R.id.et_password);

        // A wrong password, to be refused after confirmation.
        password.setText("wrong");
        cancel.findViewById(R.id.btn_write_off).performClick();
        // Keeps the first confirm dialog so the second attempt can wait for a new one.
        Dialog first = ShadowDialog.getLatestDialog();
        ((NormalDialog) first).getOkButton().performClick();
        idleUntil(() -> ShadowToast.showedToast("The password is wrong"));
        // The refused attempt leaves the user in the backend.
        assertNotNull(backend.state().user("1"));

        // The demo user's login password in the fake backend.
        password.setText("demo1234");
        cancel.findViewById(R.id.btn_write_off).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog && ShadowDialog.getLatestDialog() != first);
        ((NormalDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        idleUntil(cancel::isFinishing);
        // The security screen closes along with the delete screen.
        assertTrue(security.isFinishing());
        assertNull(backend.state().user("1"));
        // The local session ends with the account.
        assertTrue(!UserManager.isLogin());
    }
}
