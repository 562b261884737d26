/*
 * Drives the card QR screen and the lounge-visit screen against the in-process backend after
 * login(), opening each from a push action through openAction and then reading views, dialogs and
 * recorded backend calls. The QR test reads the code the screen stores in the "qrCode" preferences
 * under the card number, and moves the main looper's clock forward to show that a second server
 * fetch happens only once a minute has passed. The visit tests check the lounge and card rows, and
 * whether the more-records link queries the consume-record endpoint or is hidden when the action
 * carries no consumeInfo.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.webnative.JsActionDispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dialog.ConfirmDialog;
import app.dialog2.ConsumeRecordDialog;
import backend.Seed;

import static com.lantavo.mvp.view.activity.MemberCardTest.openAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen card QR code and the confirmation of a lounge visit paid by card. */
public class CardQrCodeTest extends AppTest {
    /**
     * Read directly from the same preferences file, so the test sees each code the screen writes;
     * the key is the bare card number without spaces.
     */
    private final SharedPreferences codes = RuntimeEnvironment.getApplication().getSharedPreferences("qrCode", Context.MODE_PRIVATE);

    /**
     * Counts recorded backend requests whose path matches exactly, over every call since the test
     * began, so a second fetch of one endpoint shows up as 2.
     */
    private long calls(String path) {
        return backend.calls().stream().filter(call -> call.path.equals(path)).count();
    }

    @Test
    public void theCodeIsRefreshedEveryMinute() throws Exception {
        login();
        QRCodeActivity qr = openAction(backend, "card-qrcode", QRCodeActivity.class);
        // The first fetch is asynchronous, so the test waits until a code for the card has been
        // stored before reading it.
        idleUntil(() -> codes.getString("6200000000000001", null) != null);
        String first = codes.getString("6200000000000001", null);
        assertTrue(first, first.startsWith("LT6200000000000001-"));
        // The card number is shown in groups of four, separated by two spaces.
        assertEquals("6200  0000  0000  0001", ((TextView) qr.findViewById(R.id.tv_dragoncode)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap());

        // At 59 seconds after the first code there is still only one fetch; the two further
        // seconds below cross the 60-second mark and trigger the refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(1, calls("/VirtualCard-v6/dragoncard/getCardQrcode"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The new code must differ from the first, which shows the stored value was replaced and
        // not just read again.
        idleUntil(() -> !first.equals(codes.getString("6200000000000001", null)));
        assertEquals(2, calls("/VirtualCard-v6/dragoncard/getCardQrcode"));
    }

    @Test
    public void anUnusableCardClosesTheScreenAndLoggedOutItDoesNotOpen() throws Exception {
        login();
        // Setting the seeded card's status to 9 makes the screen answer with the unusable-card
        // dialog instead of a code.
        backend.state().find("cards", "dragoncode", "6200000000000001").addProperty("status", 9);
        QRCodeActivity qr = openAction(backend, "card-qrcode", QRCodeActivity.class);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ConfirmDialog tip = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("This card can no longer be used", tip.getContentText().getText().toString());
        // Cancelling the tip is enough to finish the screen.
        tip.getCancelButton().performClick();
        assertTrue(qr.isFinishing());

        // Once logged out, the same action opens a screen that finishes at once.
        app.util.UserManager.logout();
        assertTrue(openAction(backend, "card-qrcode", QRCodeActivity.class).isFinishing());
    }

    @Test
    public void aVisitShowsTheLoungeAndTheCardsRecords() throws Exception {
        login();
        SlotCardSuccessActivity visit = openAction(backend, "card-used", SlotCardSuccessActivity.class);
        assertEquals(java.util.Arrays.asList("Baiyun First Class Lounge", "Guangzhou Baiyun International Airport"),
                texts(visit.findViewById(R.id.linear_room)));
        // Only membership is checked, so other info rows and their order do not affect the test.
        assertTrue(texts(visit.findViewById(R.id.linearInfo)).containsAll(java.util.Arrays.asList(
                "6200  0000  0000  0001", "1", "2", "2026-11-02 09:30")));
        visit.findViewById(R.id.tv_morepay).performClick();
        // The dialog is looked for among all shown dialogs, not only the latest one, and it must
        // still be showing.
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof ConsumeRecordDialog && dialog.isShowing()));
        // The records query sends the plain card number, not the spaced form shown on screen.
        assertEquals("6200000000000001", backend.lastCall("/VirtualCard-v8/dragoncard/getConsumerecord").param("dragonCode"));
    }

    @Test
    public void aVisitWithoutItsDetailsShowsTheLoungeWhoseTapQueriesNothing() throws Exception {
        login();
        // Takes the seeded card-used push action and removes consumeInfo from its native params
        // before dispatching it, which gives a visit without details.
        JsonObject action = Seed.filter(backend.seed().array("pushActions"), "actionParam", "card-used").get(0).getAsJsonObject("action");
        action.getAsJsonObject("param").getAsJsonObject("androidNativeParam").remove("consumeInfo");
        // A bare host activity dispatches the action so that next() can pick up the screen it
        // starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JsActionDispatcher.dispatchAction(host, action.toString(), null);
        SlotCardSuccessActivity visit = next(host, SlotCardSuccessActivity.class);
        assertEquals(java.util.Arrays.asList("Baiyun First Class Lounge", "Guangzhou Baiyun International Airport"),
                texts(visit.findViewById(R.id.linear_room)));
        // Without consumeInfo the link to more records is hidden.
        assertEquals(View.GONE, visit.findViewById(R.id.tv_morepay).getVisibility());

        visit.findViewById(R.id.linear_room).performClick();
        // A short idle gives any request time to be recorded before the test asserts that none was
        // made.
        idleFor(200);
        assertNull(backend.lastCall("/VirtualCard-v8/dragoncard/getConsumerecord"));
    }
}
