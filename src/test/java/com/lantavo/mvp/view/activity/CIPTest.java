/*
 * Robolectric tests that drive the CIP channel screen and the voucher screens end to end against
 * the backend supplied by AppTest. openCip launches CIPActivity for one airport code and idles
 * until the screen has settled, either with its service table filled or with the no-service dialog
 * showing. Tests follow the flow between screens by reading the intent a screen started through
 * its shadow and launching the next activity with that intent. They then hand results back with
 * receiveResult to check when the CIP screen finishes. The tapRow and laidOut helpers turn list
 * positions into real clicks, and a RecyclerView has to be laid out before a position can be
 * clicked.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.params.CIPOrderParams;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.dialog2.CipBuyServiceDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CIP channel services (CIPActivity) and the CIP vouchers (CIPTicketListActivity, CIPTicketDetailActivity). */
public class CIPTest extends AppTest {

    /** CIPActivity as a server action opens it: buyable, with the airport's code. */
    private static CIPActivity openCip(String airportCode) {
        // The explicit component makes getComponent on later intents resolve to CIPActivity, and
        // the only extra is the airport code the screen loads services for.
        CIPActivity cip = launch(CIPActivity.class, new Intent(RuntimeEnvironment.getApplication(), CIPActivity.class)
                .putExtra("airportCode", airportCode));
        // Loading is asynchronous, so the helper waits for one of the two end states: table1 gains
        // rows, or a dialog with an OK button appears. The dialog is the no-service case used by
        // airportWithoutServiceOffersTheOthersOrCloses. Without this wait, the first assertion
        // would race the request.
        idleUntil(() -> ((ViewGroup) cip.findViewById(R.id.table1)).getChildCount() > 0
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_okbtn) != null);
        return cip;
    }

    /**
     * The row view is built from the adapter rather than found on screen, so the click also works
     * when the ListView sits in a dialog that was never laid out. performItemClick fires the
     * list's item listener with this position and id 0.
     */
    private static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /**
     * measure(0, 0) passes an unspecified spec of size 0, and layout then gives the list a 1000 by
     * 4000 box so its rows are bound to view holders. The same list is returned so calls can be
     * chained.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that was not laid out, so
     * tapping a row outside the 4000-pixel box fails with a NullPointerException.
     */
    private static void tapRow(RecyclerView list, int position) {
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Uses the decor view so the text of the whole window, including bars outside the content
     * view, is collected by the view-level texts of the test base.
     */
    private static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Same as for an activity, but for a dialog's own window, which is separate from the activity
     * that opened it.
     */
    private static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void picksAServiceAndBuysItUpToOrderConfirmation() {
        // PEK has services, so openCip settles on the filled table and the first tab shows the
        // first service's description.
        CIPActivity cip = openCip("PEK");
        assertTrue(texts(cip).toString(), texts(cip).containsAll(List.of("Beijing Capital International Airport",
                "Departure fast track", "Own check-in and security lane, escort to the gate")));
        ((ViewGroup) cip.findViewById(R.id.tab)).getChildAt(1).performClick();
        // Child 1 of the tab bar switches to the notes tab, which replaces the service description
        // rather than adding to it.
        assertTrue(texts(cip).contains("Unused vouchers are refunded in full"));
        assertFalse(texts(cip).contains("Own check-in and security lane, escort to the gate"));

        // tv_set_out_type opens a picker dialog with lv_cip, and row 1 selects the arrival
        // service, which the screen then shows.
        cip.findViewById(R.id.tv_set_out_type).performClick();
        tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_cip), 1);
        assertTrue(texts(cip).contains("Arrival meet and assist"));

        // The buy dialog starts at one unit. One btn_add makes it two, and the dialog shows the
        // airport, the count and the total ¥400.0.
        cip.findViewById(R.id.btn_buy).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.btn_add).performClick();
        assertTrue(texts(buy).toString(), texts(buy).containsAll(List.of("Beijing Capital International Airport", "2", "¥400.0")));
        buy.findViewById(R.id.btn_submit).performClick();

        // Submitting starts OrderConfirmActivity for result with request code 14 and order type
        // "7", and the order travels as the serializable "data" extra.
        ShadowActivity.IntentForResult started = shadowOf(cip).getNextStartedActivityForResult();
        assertEquals(OrderConfirmActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(14, started.requestCode);
        assertEquals("7", started.intent.getStringExtra("orderType"));
        CIPOrderParams params = (CIPOrderParams) started.intent.getSerializableExtra("data");
        // The fields are compared as one list of strings so a mismatch prints every value. Here
        // cipCode "CIP2" and cipId "2" identify the arrival service picked from row 1, and number
        // "2" is the count. The double price is checked on its own with a delta of 0.
        assertEquals(List.of("PEK", "Beijing Capital International Airport", "CIP2", "2", "2", "¥400.0"),
                List.of(params.getAirportCode(), params.getAirportName(), params.getCipCode(), params.getCipId(),
                        params.getNumber(), params.getPriceDesc()));
        assertEquals(400.0, params.getPrice(), 0);
        // A confirmed order closes the CIP screen.
        shadowOf(cip).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(cip.isFinishing());
    }

    @Test
    public void airportWithoutServiceOffersTheOthersOrCloses() {
        // SZX has no service, so openCip returns once the dialog with an OK button is showing
        // instead of the table.
        CIPActivity cip = openCip("SZX");
        Dialog none = ShadowDialog.getLatestDialog();
        assertTrue(texts(none).contains("This airport has no CIP channel service yet."));
        // OK loads the other airports, so the test waits for the airport list dialog to replace
        // the message dialog.
        none.findViewById(R.id.dialog_okbtn).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof app.dialog.AirportListDialog);
        ListView airports = ShadowDialog.getLatestDialog().findViewById(R.id.lv_airport);
        // Three airports are offered, and tapping row 1 reloads the services for PVG, as the
        // airportCode of the latest listCip call shows.
        assertEquals(3, airports.getAdapter().getCount());
        tapRow(airports, 1);
        idleUntil(() -> texts(cip).contains("Own security lane, escort to the gate"));
        assertEquals("PVG", backend.lastCall("/VirtualCard-v6/orderCip/listCip").param("airportCode"));
        assertTrue(texts(cip).contains("Shanghai Pudong International Airport"));

        // A second launch for the same airport. getLatestDialog could still return the earlier
        // dialog, so the wait asks for a different one with a cancel button.
        CIPActivity declined = openCip("SZX");
        idleUntil(() -> ShadowDialog.getLatestDialog() != none && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancelbtn) != null);
        // Cancel declines the offer of other airports and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancelbtn).performClick();
        assertTrue(declined.isFinishing());
    }

    @Test
    public void buyingWhileNoServiceCouldBeLoadedOpensNothing() {
        // With the backend stopped the service request fails, and the toast is the sign that the
        // failure has been handled.
        backend.stop();
        CIPActivity cip = launch(CIPActivity.class, new Intent(RuntimeEnvironment.getApplication(), CIPActivity.class)
                .putExtra("airportCode", "PEK"));
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // With no service loaded, Buy must not show CipBuyServiceDialog. getShownDialogs checks
        // every dialog shown so far, not only the latest. The screen also stays open.
        cip.findViewById(R.id.btn_buy).performClick();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof CipBuyServiceDialog));
        assertFalse(cip.isFinishing());
    }

    @Test
    public void vouchersOfTheAirportOpenOneAndCloseTheCipScreen() throws Exception {
        // Vouchers are per user, so the test logs in first.
        login();
        CIPActivity cip = openCip("PVG");
        // btn_fast starts the voucher list for result with request code 15. The list is launched
        // with that same intent so it receives the extras CIP put in it, and its cipList request
        // carries PVG.
        cip.findViewById(R.id.btn_fast).performClick();
        ShadowActivity.IntentForResult started = shadowOf(cip).getNextStartedActivityForResult();
        assertEquals(15, started.requestCode);
        CIPTicketListActivity list = launch(CIPTicketListActivity.class, started.intent);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("PVG", backend.lastCall("/VirtualCard-v8/cip/cipList").param("airportCode"));
        assertTrue(texts(rows).containsAll(List.of("Departure fast track", "Arrival meet and assist")));

        // Row 1 opens the detail for voucher CV1002. The list's own result code is then handed
        // back to CIP under request code 15, which finishes the CIP screen.
        tapRow(rows, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CIPTicketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("CV1002", detail.getStringExtra("cipcouponNumber"));
        shadowOf(cip).receiveResult(started.intent, shadowOf(list).getResultCode(), null);
        assertTrue(cip.isFinishing());
    }

    @Test
    public void myVouchersUsableAndExpiredAndOneWithItsQrCode() throws Exception {
        login();
        // An empty intent means no airport, so the list asks mylist for the user's usable vouchers
        // with disableStatus "0".
        CIPTicketListActivity usable = launch(CIPTicketListActivity.class, new Intent());
        RecyclerView rows = usable.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("0", backend.lastCall("/VirtualCard-v8/cip/mylist").param("disableStatus"));
        // The "2人次" literal is the visit count as the row renders it, checked as text.
        assertTrue(texts(rows).containsAll(List.of("Issuer: Lantavo", "Valid until 2099-12-31", "2人次")));

        // tv_disable opens a second list instance that asks with disableStatus "1". In that
        // instance the switch is hidden, and tapping an expired row starts nothing.
        usable.findViewById(R.id.tv_disable).performClick();
        CIPTicketListActivity expired = next(usable, CIPTicketListActivity.class);
        RecyclerView expiredRows = expired.findViewById(R.id.recyclerView);
        idleUntil(() -> expiredRows.getAdapter().getItemCount() == 1);
        assertEquals("1", backend.lastCall("/VirtualCard-v8/cip/mylist").param("disableStatus"));
        assertEquals(View.GONE, expired.findViewById(R.id.tv_disable).getVisibility());
        tapRow(expiredRows, 0);
        assertNull(shadowOf(expired).getNextStartedActivity());

        // The first list's rows are still bound, so tapping row 0 there opens the detail of a
        // usable voucher.
        tapRow(rows, 0);
        CIPTicketDetailActivity detail = next(usable, CIPTicketDetailActivity.class);
        // The coupon number is shown in spaced groups, and a QR drawable is set on iv_qr once the
        // detail has loaded.
        idleUntil(() -> texts(detail).contains("CV10 0100 01"));
        assertTrue(texts(detail).containsAll(List.of("2", "Lantavo", "2099-12-31")));
        assertNotNull(((ImageView) detail.findViewById(R.id.iv_qr)).getDrawable());
        // Waits for both the applyAirPort request and the filled airPortList field, so the airport
        // dialog opened next has rows to show.
        idleUntil(() -> backend.lastCall("/VirtualCard-v5/cip/applyAirPort") != null);
        idleUntil(() -> detail.airPortList != null);

        detail.findViewById(R.id.tv_airport).performClick();
        Dialog airports = ShadowDialog.getLatestDialog();
        RecyclerView airportRows = airports.findViewById(R.id.recyclerView);
        // The dialog's RecyclerView is laid out before its text is read, because rows only exist
        // after layout.
        assertTrue(texts(laidOut(airportRows)).containsAll(List.of("Beijing Capital International Airport", "Shanghai Pudong International Airport")));
        tapRow(airportRows, 1);
        // Picking row 1 opens CIPActivity for Shanghai in view-only form: the bottom buy bar is
        // gone and the airport field is disabled.
        CIPActivity shown = next(detail, CIPActivity.class);
        idleUntil(() -> texts(shown).contains("Shanghai Pudong International Airport"));
        assertEquals(View.GONE, shown.findViewById(R.id.layout_bottom).getVisibility());
        assertFalse(shown.findViewById(R.id.tv_airport).isEnabled());
    }

    @Test
    public void vouchersNeedLogin() {
        // Without a login the list starts LoginActivity instead of loading.
        CIPTicketListActivity list = launch(CIPTicketListActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // idleFor gives any asynchronous work 200 ms to run, so the absent mylist call shows that
        // no request was made rather than one not yet made.
        idleFor(200);
        assertNull(backend.lastCall("/VirtualCard-v8/cip/mylist"));
    }
}
