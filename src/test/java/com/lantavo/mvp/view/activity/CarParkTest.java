/*
 * Tests for valet parking: booking on CarParkInfoActivity, changing a booking on
 * CarParkModifyActivity, and the pick-up time on OrderConfirmActivity. openParking builds the same
 * JSON action that JsActionDispatcher handles, a "view" action naming the activity with its native
 * parameters taken from the backend's first seeded parking item, and dispatches it from a blank
 * activity. Time pickers are driven by collecting the WheelViews of the latest dialog, moving the
 * first wheel by whole years and clicking the view whose text is "OK". yearOn then checks the
 * result against the clock and turns it into the 12-digit form the backend stores. parkingOrder
 * puts a ready order into backend state, so the modify and pick-up tests start without booking.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.params.CarParkOrderParams;
import com.lantavo.mvp.view.fragment.HomeFragmentTest;
import com.lantavo.pickerview.view.WheelView;
import com.lantavo.webnative.JsActionDispatcher;

import app.dialog.OrderSuccessDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Valet parking: booking (CarParkInfoActivity), changing it (CarParkModifyActivity), the pick-up time. */
public class CarParkTest extends AppTest {

    /** The booking page as a server action opens it: the airport and its parking items as the object "data". */
    private CarParkInfoActivity openParking(String airportCode) {
        // parkingCode is removed from the item and placed at the top level of the extras, so
        // "data" carries the item without it. The booking later sends it back as the parkingCode
        // parameter.
        JsonObject parking = backend.seed().array("parkingItems").get(0).getAsJsonObject();
        JsonObject extras = new JsonObject();
        extras.addProperty("airportCode", airportCode);
        extras.addProperty("airportName", "Beijing Capital International Airport");
        extras.add("parkingCode", parking.remove("parkingCode"));
        extras.add("data", parking);
        JsonObject param = new JsonObject();
        param.addProperty("androidClassName", "CarParkInfoActivity");
        param.add("androidNativeParam", extras);
        JsonObject action = new JsonObject();
        action.addProperty("type", "view");
        action.add("param", param);
        // A plain Activity is only the context the dispatcher starts from. next then takes the
        // CarParkInfoActivity that the dispatch started.
        Activity from = launch(Activity.class, new Intent());
        JsActionDispatcher.dispatchAction(from, action.toString(), null);
        return next(from, CarParkInfoActivity.class);
    }

    /**
     * Depth-first over children in layout order, so wheels and texts come out in the order they
     * appear on screen.
     */
    private static void find(View view, List<WheelView> wheels, List<TextView> texts) {
        if (view instanceof WheelView) wheels.add((WheelView) view);
        if (view instanceof TextView) texts.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), wheels, texts);
        }
    }

    /** In the time picker just opened (it starts at now): moves the year wheel, then OK. */
    private static void pickYear(int index) {
        List<WheelView> wheels = new ArrayList<>();
        List<TextView> texts = new ArrayList<>();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels, texts);
        // The picker must have five wheels, and the first is taken as the year, as the next
        // assertion confirms.
        assertEquals(5, wheels.size());
        wheels.get(0).setCurrentItem(index);
        // The wheel's content description is its selected value. For example, index 1 from a
        // picker opened at now reads as the current year plus one.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + index), wheels.get(0).getContentDescription());
        // Clicks every TextView reading "OK". If none matches, nothing is confirmed and the field
        // keeps its old text.
        for (TextView text : texts) {
            if (text.getText().toString().equals("OK")) text.performClick();
        }
    }

    /** Checks that a picked time is now a year on (to the minute) and gives it as yyyyMMddHHmm. */
    private static String yearOn(TextView picked) throws Exception {
        // Compares the parsed time with now plus one year and allows 120000 ms, two minutes, for
        // the minute rounding of the display and the time the test takes. Removing '-', ' ' and
        // ':' turns "yyyy-MM-dd HH:mm" into yyyyMMddHHmm.
        Calendar time = Calendar.getInstance();
        time.add(Calendar.YEAR, 1);
        String shown = picked.getText().toString();
        assertTrue(shown, Math.abs(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(shown).getTime() - time.getTimeInMillis()) < 120000);
        return shown.replaceAll("[- :]", "");
    }

    /**
     * Every field is stored as a string except paid and cancelled. The same object is added to the
     * backend's orders and returned, so later changes the backend makes to it can be read through
     * the return value.
     */
    private JsonObject parkingOrder(String parkCarDate) {
        JsonObject order = new JsonObject();
        for (String[] field : new String[][]{{"orderNo", "800009001"}, {"userId", "1"}, {"orderType", "11"},
                {"parkCarDate", parkCarDate}, {"startFlight", "CA1501"}, {"parkingId", "PK1"}}) {
            order.addProperty(field[0], field[1]);
        }
        order.addProperty("paid", false);
        order.addProperty("cancelled", false);
        backend.state().list("orders").add(order);
        return order;
    }

    @Test
    public void homeParkingEntranceOpensTheAirportsParking() {
        // The home grid's entries are built from its adapter and scanned by label, and only the
        // one labelled "Parking" is clicked.
        MainActivity main = launch(MainActivity.class, new Intent());
        GridView grid = HomeFragmentTest.home(main).findView(R.id.gv_product);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View entrance = grid.getAdapter().getView(i, null, grid);
            if ("Parking".equals(((TextView) entrance.findViewById(R.id.tv_name)).getText().toString())) {
                entrance.performClick();
            }
        }
        CarParkInfoActivity info = next(main, CarParkInfoActivity.class);
        info.findViewById(R.id.tv_park_airport).performClick();
        ListView terminals = ShadowDialog.getLatestDialog().findViewById(R.id.lv_termina);
        // Row 0 of the terminal list is picked with a null view, and the airport field then reads
        // "Terminal 1".
        terminals.performItemClick(null, 0, 0);
        assertEquals("Terminal 1", ((TextView) info.findViewById(R.id.tv_park_airport)).getText().toString());
    }

    @Test
    public void booksValetParkingAndShowsTheSuccessDialog() throws Exception {
        login();
        // The submit button stays disabled until the required fields are filled.
        CarParkInfoActivity info = openParking("PEK");
        View submit = info.findViewById(R.id.btn_park_submit);
        TextView date = info.findViewById(R.id.tv_park_date);
        assertTrue(texts(info.getWindow().getDecorView()).contains("Extra services are paid with the parking fee at pick-up."));
        assertFalse(submit.isEnabled());

        info.findViewById(R.id.tv_park_airport).performClick();
        ListView terminals = ShadowDialog.getLatestDialog().findViewById(R.id.lv_termina);
        // Row 1 of the terminal list is "Terminal 3", which is later sent as terminalName.
        terminals.performItemClick(null, 1, 0);
        assertEquals("Terminal 3", ((TextView) info.findViewById(R.id.tv_park_airport)).getText().toString());

        // The time must be at least the parking's timeMilisLimit (3 hours) ahead.
        date.performClick();
        // Index 0 keeps the picker at now, which is too soon, so the screen shows the toast and
        // leaves the date empty.
        pickYear(0);
        assertEquals("预约时间需提前3小时", ShadowToast.getTextOfLatestToast());
        assertEquals("", date.getText().toString());
        date.performClick();
        // Index 1 moves the time a year on, which passes the limit. yearOn checks the text and
        // returns the value the backend should receive.
        pickYear(1);
        String parkTime = yearOn(date);

        ((EditText) info.findViewById(R.id.et_park_username)).setText("Li Lei");
        ((EditText) info.findViewById(R.id.et_park_carno)).setText("A12345");
        ((EditText) info.findViewById(R.id.et_park_flight)).setText("CA1501");
        GridView extrasGrid = info.findViewById(R.id.gv_additional);
        // The first extra service is added to tv_service_content, with a trailing newline. With
        // every field now filled, submit is enabled.
        extrasGrid.getChildAt(0).findViewById(R.id.btn_service).performClick();
        assertEquals("Car wash ¥50\n", ((TextView) info.findViewById(R.id.tv_service_content)).getText().toString());
        assertTrue(submit.isEnabled());
        submit.performClick();

        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof OrderSuccessDialog);
        JsonObject order = backend.state().list("orders").get(0);
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(texts(success.getWindow().getDecorView()).contains("Valet parking booked"));
        List<String> sent = new ArrayList<>();
        // Reads the listed parameters of the last save call in a fixed order. "self" is "1", the
        // code and phone come from the logged-in user, parkingCode is the value openParking moved
        // out of the item, and item codes are wrapped in '|'.
        for (String name : new String[]{"orderType", "self", "telCode", "userName", "userPhone", "licensePlateNumber",
                "airportCode", "startFlight", "parkCarDate", "parkingId", "parkingCode", "itemcodes", "terminalName"}) {
            sent.add(backend.lastCall("/VirtualCard-v5/orderParking/save").param(name));
        }
        assertEquals(List.of("11", "1", "+86", "Li Lei", "13800000000", "A12345", "PEK", "CA1501", parkTime, "PK1",
                "VALET", "|WASH|", "Terminal 3"), sent);
        // The backend stored the same time that was sent.
        assertEquals(parkTime, order.get("parkCarDate").getAsString());
        // Closing the success dialog finishes the booking screen with RESULT_OK.
        success.findViewById(R.id.btn_close).performClick();
        idleUntil(info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }

    @Test
    public void changesTheFlightAndTimeOfABooking() throws Exception {
        login();
        // The stored time is long past, and the modify screen receives the order number, flight
        // and time as extras and fills the flight field from them.
        JsonObject order = parkingOrder("202001010800");
        CarParkModifyActivity modify = launch(CarParkModifyActivity.class, new Intent()
                .putExtra("orderNo", "800009001").putExtra("startFlight", "CA1501").putExtra("parkCarDate", "202001010800"));
        EditText flight = modify.findViewById(R.id.et_park_flight);
        assertEquals("CA1501", flight.getText().toString());
        flight.setText("CA1835");

        // The old time has passed: the stand-in refuses it and the page stays.
        modify.findViewById(R.id.btn_park_submit).performClick();
        // The submit request is asynchronous, so the test waits for that exact toast before
        // checking that the page stays open.
        idleUntil(() -> "Parking time has passed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());

        modify.findViewById(R.id.tv_park_date).performClick();
        pickYear(1);
        String parkTime = yearOn(modify.findViewById(R.id.tv_park_date));
        modify.findViewById(R.id.btn_park_submit).performClick();
        idleUntil(modify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // The backend wrote both the new time and the new flight into the same order object that
        // parkingOrder returned.
        assertEquals(parkTime, order.get("parkCarDate").getAsString());
        assertEquals("CA1835", order.get("startFlight").getAsString());
    }

    @Test
    public void pickUpTimeOfAParkedCarMustBeAfterItsLeastTime() throws Exception {
        login();
        // The least time is now plus one hour in yyyyMMddHHmm. It serves both as the order's
        // parking time and, parsed to a long, as the params' leastTime.
        Calendar hourOn = Calendar.getInstance();
        hourOn.add(Calendar.HOUR_OF_DAY, 1);
        String least = new SimpleDateFormat("yyyyMMddHHmm").format(hourOn.getTime());
        parkingOrder(least);
        CarParkOrderParams params = new CarParkOrderParams();
        params.setOrderNo("800009001");
        params.setLeastTime(Long.parseLong(least));
        params.setTips("Pick-up must be after parking");
        OrderConfirmActivity confirm = launch(OrderConfirmActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderConfirmActivity.class).putExtra("orderType", "11").putExtra("data", params));
        // The confirmation for order type "11" calls takeCar once on load, so the test waits for
        // that call before using the date field.
        idleUntil(() -> backend.lastCall("/VirtualCard-v5/orderParking/takeCar") != null);
        TextView date = confirm.findViewById(R.id.tv_date);

        date.performClick();
        // Index 0 means now, which is before the least time, so the params' tips text is shown as
        // a toast and the date stays empty.
        pickYear(0);
        assertEquals("Pick-up must be after parking", ShadowToast.getTextOfLatestToast());
        assertEquals("", date.getText().toString());

        date.performClick();
        pickYear(1);
        String takeTime = yearOn(date);
        // A valid time triggers another takeCar call, and the test waits until the latest call
        // carries the picked time as takeCarDate.
        idleUntil(() -> takeTime.equals(backend.lastCall("/VirtualCard-v5/orderParking/takeCar").param("takeCarDate")));
    }
}
