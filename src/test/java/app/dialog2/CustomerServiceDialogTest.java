/*
 * Tests the customer-service menu. tv_tip3 needs a logged-in user: it then asks the backend for
 * the service link and opens it in WebActivity, and otherwise it sends the user to login without
 * any request. tv_tip2 closes the menu and opens HotlineDialog, which loads the common links.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Intent;

import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.view.activity.MainActivity;
import com.lantavo.mvp.view.activity.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.HotlineDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomerServiceDialogTest extends AppTest {

    /**
     * Construction alone does not show this dialog, so the helper calls show() itself.
     */
    private CustomerServiceDialog open(MainActivity main) {
        CustomerServiceDialog dialog = new CustomerServiceDialog(main);
        dialog.show();
        return dialog;
    }

    @Test
    public void onlineServiceRunsTheServersServiceAction() throws Exception {
        // Logged in, online service goes on to the backend request instead of the login screen.
        login();
        MainActivity main = launch(MainActivity.class, new Intent());
        CustomerServiceDialog dialog = open(main);
        dialog.findViewById(R.id.tv_tip3).performClick();
        assertFalse(dialog.isShowing());
        // The link comes back from an asynchronous call, so the test waits for WebActivity to
        // start.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.app.example/service/chat", web.getStringExtra("url"));
    }

    @Test
    public void onlineServiceAsksToLogInFirst() {
        MainActivity main = launch(MainActivity.class, new Intent());
        open(main).findViewById(R.id.tv_tip3).performClick();
        // Idling lets any request that was going to happen run, so the assertNull below means none
        // was sent.
        idleFor(200);
        assertEquals("com.lantavo.mvp.view.activity.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(backend.lastCall("/VirtualCard-v7/user/getCustomerService"));
    }

    @Test
    public void hotlineEntryOpensTheHotlines() {
        MainActivity main = launch(MainActivity.class, new Intent());
        CustomerServiceDialog dialog = open(main);
        dialog.findViewById(R.id.tv_tip2).performClick();
        assertFalse(dialog.isShowing());
        boolean shown = false;
        // The search covers every shown dialog, so the check holds whichever dialog happened to be
        // shown last.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            shown |= d instanceof HotlineDialog && d.isShowing();
        }
        assertTrue(shown);
        // HotlineDialog fetches its numbers from the common-link endpoint after it opens.
        idleUntil(() -> backend.lastCall("/VirtualCard-v8/link/getCommonLink") != null);
    }
}
