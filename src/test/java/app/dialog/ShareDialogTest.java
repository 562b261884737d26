/*
 * Robolectric tests of ShareDialog. Constructing the dialog asks the backend for share info and
 * shows the dialog itself only when the lookup succeeds; a failure shows the server's message as a
 * toast. The tests then check the share entries, the fallback to the system share sheet, and that
 * cancel closes the dialog without starting anything.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareDialogTest extends AppTest {

    /** The detail screens share a venue by its code: new ShareDialog(this, code, "1"). */
    @Test
    public void venueShareLoadsItsInfoShowsAndSharesThroughTheSystem() {
        MainActivity main = launch(MainActivity.class, new Intent());
        // No show() call is made: the constructor starts the lookup and shows the dialog on its
        // own.
        new ShareDialog(main, "R1001", "1");
        // The lookup is asynchronous, so the test waits for the dialog rather than asserting
        // straight away.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertEquals("R1001", backend.lastCall("/VirtualCard-v6/shareInfo/getShareInfo").param("code"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = dialog.findViewById(R.id.gv_share);
        assertEquals("[WeChat, Moments, SMS]", texts(grid).toString());

        // WeChat is not installed: the system share sheet takes over
        shadowOf(grid).performItemClick(0);
        // The share sheet is started asynchronously after the tap, so the test waits for it.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the plain-text intent in EXTRA_INTENT. Its text joins a slogan with a
        // product link that ends in the venue code.
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Found on Lantavo, your airport VIP services. https://m.app.example/share/product?code=R1001",
                text.getStringExtra(Intent.EXTRA_TEXT));
        // The dialog closes once it has handed the share off.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedLookupShowsTheMessageAndNoDialogCancelCloses() {
        MainActivity main = launch(MainActivity.class, new Intent());
        // With type "9" the backend answers with a failure. Its message becomes the toast and no
        // ShareDialog appears.
        new ShareDialog(main, "R1001", "9");
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("unknown type", ShadowToast.getTextOfLatestToast());
        // instanceof is false whether the latest dialog is null or some other dialog, so this
        // holds in both cases.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        new ShareDialog(main, "R1001", "1");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // tv_tip3 is the cancel entry of the share sheet.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip3).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cancelling starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
