/*
 * These tests cover VIP car booking: airport pick-up, night drop-off, station pick-up, input
 * checks, an airport without cars, and the address screen with its city areas and remembered
 * addresses. Static helpers open the car screen, build flight beans and times, find and click list
 * rows, read the newest popup window, and run the address screen to its result;
 * VvipGuideActivityTest reuses them. Child screens are driven by starting them from the intent the
 * parent started and passing their result intent back through receiveResult, so results reach the
 * parent in the order the test gives them.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.model.bean.VipcarAddressBean;
import com.lantavo.mvp.model.bean.VipcarCityBean;
import com.lantavo.mvp.model.params.VipcarOrderParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.dialog.NormalDialog;
import app.dialog.VipCarTipDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VipcarActivityTest extends AppTest {

    /** VipcarActivity as a home entrance opens it: the airport and the service type. */
    static VipcarActivity openCar(String airportCode) {
        // Type 0 is the mode the first tab shows; the tests use it as airport pick-up.
        Intent intent = new Intent().putExtra("airportCode", airportCode).putExtra("type", 0);
        VipcarActivity car = launch(VipcarActivity.class, intent);
        // The screen is ready once either car rows are built or the no-service dialog has been
        // created; an airport without cars never gets rows, so both cases must end the wait.
        idleUntil(() -> car.carsLayout.getChildCount() > 0 || car.noServiceDialog != null);
        return car;
    }

    /**
     * Returns the next day at the given hour and minute, without seconds. For example,
     * tomorrow(10, 30) gives the next day's date followed by 10:30. Locale.US keeps the digits
     * ASCII even after a test changes the app language.
     */
    static String tomorrow(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(c.getTime());
    }

    /**
     * Only the flight number and the times vary. Departure and arrival are fixed as SZX to PEK, so
     * by default the flight lands at PEK.
     */
    static FlightBean flight(String no, String deptDateTime, String arrDateTime) {
        FlightBean flight = new FlightBean();
        flight.setFlightNo(no);
        flight.setDeptCode("SZX");
        flight.setArrCode("PEK");
        flight.setDeptAirportName("Shenzhen Bao'an International Airport");
        flight.setArrAirportName("Beijing Capital International Airport");
        flight.setDeptDateTime(deptDateTime);
        flight.setArrDateTime(arrDateTime);
        return flight;
    }

    /** The row of a list (RecyclerView or ListView) showing the text, clicked. */
    static void clickRow(ViewGroup list, String text) {
        // Rows can arrive with a later reply, so the search is repeated until the row exists, and
        // then found once more to get the view to click.
        idleUntil(() -> row(list, text) != null);
        View row = row(list, text);
        if (list instanceof ListView) {
            // A ListView sends clicks through its item click listener rather than through the row,
            // so the row's adapter position is passed to performItemClick. RecyclerView rows
            // handle their own clicks.
            ListView listView = (ListView) list;
            int position = listView.getPositionForView(row);
            listView.performItemClick(row, position, position);
        } else {
            row.performClick();
        }
    }

    static View row(ViewGroup list, String text) {
        // The list has to be measured and laid out before it creates child rows. Width is fixed at
        // 1080 and height is capped at 1920, so rows below that height are never created and
        // cannot be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row matches when any text inside it equals the text exactly; texts returns a list,
            // so contains compares whole strings.
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The content view of the popup shown last, or null. */
    static ViewGroup popup() {
        try {
            // Popup windows are not part of any activity's view tree. The test therefore reads the
            // private mViews list of WindowManagerGlobal, which holds every root view added to the
            // window manager.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            ViewGroup popup = null;
            for (Object view : (java.util.List<?>) views.get(global)) {
                // The loop keeps overwriting, so the last PopupDecorView in the list wins; that is
                // taken as the most recent popup.
                if (view.getClass().getName().contains("PopupDecorView")) popup = (ViewGroup) ((ViewGroup) view).getChildAt(0);
            }
            // A popup with a background wraps its content in a PopupBackgroundView, so one more
            // level is unwrapped to reach the content view. When no popup exists, the result is
            // null.
            return popup != null && popup.getClass().getName().contains("PopupBackgroundView") ? (ViewGroup) popup.getChildAt(0) : popup;
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test rather than being read as no popup.
            throw new AssertionError(e);
        }
    }

    /** Searches the address screen the activity opened and returns the address picked there. */
    static Intent pickAddress(Activity from, String keyword, String name) {
        // The address screen is the activity the parent started last. Typing the keyword starts
        // the search, and clicking a result row must close the screen with that address as its
        // result.
        VipcarAddressActivity address = next(from, VipcarAddressActivity.class);
        ((EditText) address.findViewById(R.id.et_search)).setText(keyword);
        clickRow(address.findViewById(R.id.recyclerView), name);
        assertTrue(address.isFinishing());
        return shadowOf(address).getResultIntent();
    }

    /** Sets the time picker the screen shows and presses its OK button. */
    private static String price(VipcarActivity car) {
        // Returns the price text as shown, for example ¥200+ before a distance is known and a
        // whole amount once a cost has been quoted.
        return ((TextView) car.findViewById(R.id.tv_price)).getText().toString();
    }

    @Test
    public void bookAirportPickUpToAnAddress() throws Exception {
        login();
        VipcarActivity car = openCar("PEK");
        // PEK offers two car types, and the first one is selected. Its starting price carries a
        // plus sign until the address fixes the distance.
        assertEquals(2, car.carsLayout.getChildCount());
        assertEquals("Beijing Capital International Airport", ((TextView) car.findViewById(R.id.tv_address_up)).getText().toString());
        assertEquals("¥200+", price(car));

        // The flight comes from the flight search; its arrival sets the service time.
        car.findViewById(R.id.et_flight).performClick();
        Intent search = shadowOf(car).getNextStartedActivity();
        assertEquals(FlightSearchActivity.class.getName(), search.getComponent().getClassName());
        // The flight search is limited to the airport of the screen.
        assertEquals("PEK", search.getStringExtra("airportCode"));
        String arrival = tomorrow(10, 30);
        // The flight's arrival time carries seconds, while serviceDate is expected without them.
        // The screen therefore keeps the arrival only to the minute.
        shadowOf(car).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("flight", flight("CA1302", tomorrow(7, 0), arrival + ":00")));
        idleUntil(() -> "CA1302".equals(((TextView) car.findViewById(R.id.et_flight)).getText().toString()));
        assertEquals(arrival, car.serviceDate);
        idleUntil(() -> car.airportInfo != null);

        car.findViewById(R.id.tv_address_down).performClick();
        // peek leaves the intent queued so pickAddress can take it with next; the same intent is
        // needed later for receiveResult.
        Intent addressIntent = shadowOf(car).peekNextStartedActivity();
        // The address screen is limited to the airport's city, BJ, with cityAround 1.
        assertEquals("BJ", addressIntent.getStringExtra("cityCode"));
        assertEquals("1", addressIntent.getStringExtra("cityAround"));
        Intent picked = pickAddress(car, "Trade", "China World Trade Center");
        assertEquals("Trade", backend.lastCall("/VirtualCard-v6/limousine/addrList").param("keyword"));
        shadowOf(car).receiveResult(addressIntent, Activity.RESULT_OK, picked);

        // 23 km from the airport: the Comfort base fare with 20 km, 3 km more at ¥4.
        idleUntil(() -> "¥212".equals(price(car)));
        assertEquals("LP101", backend.lastCall("/VirtualCard-v8/limousine/cost").param("lpCode"));
        // Type 0 is sent for this pick-up tab, and the next test sends 1 from the drop-off tab.
        assertEquals("0", backend.lastCall("/VirtualCard-v8/limousine/cost").param("type"));
        // The first time tip shows the travel estimate returned with the cost.
        assertTrue(texts(car.findViewById(R.id.layout_time_tips)).get(0).contains("min on the road"));

        car.findViewById(R.id.btn_submit).performClick();
        VipcarPassengerActivity passenger = next(car, VipcarPassengerActivity.class);
        // The phone field is filled in from the logged-in user.
        assertEquals("13800000000", ((EditText) passenger.findViewById(R.id.edit_phone)).getText().toString());
        ((EditText) passenger.findViewById(R.id.et_name)).setText("Li Lei");
        // One tap on add makes two persons, so the count starts at one.
        passenger.findViewById(R.id.numberView).findViewById(R.id.btn_add).performClick();
        passenger.findViewById(R.id.cb_vipcar_note3).performClick();
        passenger.findViewById(R.id.btn_submit).performClick();

        Intent confirm = shadowOf(passenger).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("3", confirm.getStringExtra("orderType"));
        VipcarOrderParams order = (VipcarOrderParams) confirm.getSerializableExtra("data");
        assertEquals(212.0, order.getPrice(), 0);
        assertEquals("PEK", order.getAirportCode());
        assertEquals("CA1302", order.getFlightNum());
        assertEquals(arrival, order.getServiceDate());
        assertEquals("China World Trade Center", order.getAddressName());
        assertEquals("Comfort", order.getCarTypeDisp());
        assertEquals(2, order.getPersonNum());
        assertEquals("Li Lei", order.getName());
        // The note is built by appending the option with a leading space, and the order keeps that
        // space.
        assertEquals(" Wheelchair", order.getNote());
        // Saving the contact is off unless it is checked.
        assertFalse(order.isSaveContact());

        // The save sends no trip: the order is the quoted one, as the order list shows it.
        OrderConfirmActivity confirmation = launch(OrderConfirmActivity.class, confirm);
        confirmation.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> shadowOf(confirmation).peekNextStartedActivity() != null);
        // The backend's saved order must match the quote: amount, service time and both addresses.
        JsonObject saved = backend.state().list("orders").get(0);
        assertEquals(List.of("212.0", arrival, "Beijing Capital International Airport", "China World Trade Center"),
                List.of(saved.get("orderAmount").getAsString(), saved.get("serviceDate").getAsString(),
                        saved.get("upAddress").getAsString(), saved.get("downAddress").getAsString()));
    }

    @Test
    public void nightDropOffWithTheBusinessCarAddsTheNightFeeToThePriceDetails() throws Exception {
        login();
        VipcarActivity car = openCar("PEK");
        ((ViewGroup) car.findViewById(R.id.tab)).getChildAt(1).performClick();
        assertEquals("Beijing Capital International Airport", ((TextView) car.findViewById(R.id.tv_address_down)).getText().toString());
        // Selecting the second car row switches to the van description and, below, to the Business
        // fare.
        car.carsLayout.getChildAt(1).performClick();
        assertEquals("Van, up to 6 passengers and 4 bags", ((TextView) car.findViewById(R.id.tv_car_des)).getText().toString());

        String night = tomorrow(23, 15);
        car.findViewById(R.id.tv_date).performClick();
        pickTime(night);
        assertEquals(night, car.serviceDate);
        car.findViewById(R.id.tv_address_up).performClick();
        Intent addressIntent = shadowOf(car).peekNextStartedActivity();
        shadowOf(car).receiveResult(addressIntent, Activity.RESULT_OK, pickAddress(car, "Wangfujing", "Wangfujing Street"));

        // Business: ¥350 with 20 km, 5 km more at ¥6, and ¥50 at night.
        idleUntil(() -> "¥430".equals(price(car)));
        assertEquals("1", backend.lastCall("/VirtualCard-v8/limousine/cost").param("type"));
        // The time picked from the date field is sent as the cost request's serviceDate.
        assertEquals(night, backend.lastCall("/VirtualCard-v8/limousine/cost").param("serviceDate"));

        // A flight is optional for a drop-off.
        car.findViewById(R.id.btn_submit).performClick();
        VipcarPassengerActivity passenger = next(car, VipcarPassengerActivity.class);
        passenger.findViewById(R.id.tv_cost_detail).performClick();
        ViewGroup popup = popup();
        assertEquals("[Price details, Base fare, 20 km included, ¥350, Extra 5 km × ¥6, ¥30, Night service (22:00-06:00), ¥50]",
                texts(popup).toString());
        // The detail button stays disabled while the popup is shown, so a second tap cannot open
        // another popup.
        assertFalse(passenger.findViewById(R.id.tv_cost_detail).isEnabled());
        popup.performClick();
        // The popup closes after a delay, so the main looper runs 500 ms ahead before checking
        // that it is gone.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertNull(popup());
        assertTrue(passenger.findViewById(R.id.tv_cost_detail).isEnabled());
    }

    @Test
    public void aDropOffFlightClearedByAModeChangeIsNotOrdered() throws Exception {
        login();
        VipcarActivity car = openCar("PEK");
        ((ViewGroup) car.findViewById(R.id.tab)).getChildAt(1).performClick();
        car.findViewById(R.id.et_flight).performClick();
        Intent search = shadowOf(car).getNextStartedActivity();
        FlightBean flight = flight("CA1301", tomorrow(9, 0), tomorrow(12, 0));
        // A departure code of PEK makes the flight one that leaves the airport, as a drop-off
        // flight does.
        flight.setDeptCode("PEK");
        shadowOf(car).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("flight", flight));
        idleUntil(() -> car.airportInfo != null);

        // Switching away and back empties the flight field.
        ((ViewGroup) car.findViewById(R.id.tab)).getChildAt(0).performClick();
        ((ViewGroup) car.findViewById(R.id.tab)).getChildAt(1).performClick();
        // Changing the tab and coming back clears the flight field.
        assertEquals("", ((TextView) car.findViewById(R.id.et_flight)).getText().toString());
        car.findViewById(R.id.tv_date).performClick();
        pickTime(tomorrow(9, 0));
        car.findViewById(R.id.tv_address_up).performClick();
        Intent addressIntent = shadowOf(car).peekNextStartedActivity();
        shadowOf(car).receiveResult(addressIntent, Activity.RESULT_OK, pickAddress(car, "Wangfujing", "Wangfujing Street"));
        // The test waits for the cost reply because submit needs a quoted cost before it starts
        // the passenger screen.
        idleUntil(() -> car.costResult != null);

        car.findViewById(R.id.btn_submit).performClick();
        Intent passenger = shadowOf(car).getNextStartedActivity();
        assertEquals(VipcarPassengerActivity.class.getName(), passenger.getComponent().getClassName());
        // The flight chosen before the tab change must not appear in the order, even though it was
        // accepted earlier.
        assertNull(((VipcarOrderParams) passenger.getSerializableExtra("data")).getFlightNum());
    }

    @Test
    public void inputIsCheckedInOrderAndTheNotesOpenInADialog() {
        VipcarActivity car = openCar("PEK");
        car.findViewById(R.id.btn_submit).performClick();
        // On the pick-up tab, the flight number is checked first, so it is the first error shown.
        assertEquals("Enter flight number", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) car.findViewById(R.id.tab)).getChildAt(1).performClick();
        car.findViewById(R.id.btn_submit).performClick();
        // On the drop-off tab, the flight is optional, so the departure time is the first missing
        // input.
        assertEquals("Choose departure time", ShadowToast.getTextOfLatestToast());

        // A station mode drops the airport, and an address needs one first.
        ((ViewGroup) car.findViewById(R.id.tab)).getChildAt(2).performClick();
        car.findViewById(R.id.tv_address_down).performClick();
        assertEquals("Please choose the airport or station first", ShadowToast.getTextOfLatestToast());
        // The refused address tap starts no screen.
        assertNull(shadowOf(car).getNextStartedActivity());

        // The notes come in their own reply; a tap before it shows nothing.
        idleUntil(() -> {
            // The tap is repeated on every wait round until the tip dialog appears, because taps
            // made before the notes reply arrive show nothing.
            if (!(ShadowDialog.getLatestDialog() instanceof VipCarTipDialog)) car.findViewById(R.id.tv_notice_car).performClick();
            return ShadowDialog.getLatestDialog() instanceof VipCarTipDialog;
        });
        // The notes dialog lists its entries in a ListView, and one entry is Waiting time.
        assertTrue(row(ShadowDialog.getLatestDialog().findViewById(R.id.listView), "Waiting time") != null);
    }

    @Test
    public void anAirportWithoutCarsOffersOtherAirports() {
        // PVG has no cars, so openCar returns once the no-service dialog exists.
        VipcarActivity car = openCar("PVG");
        NormalDialog dialog = (NormalDialog) ShadowDialog.getLatestDialog();
        assertEquals("VIP car service is not available here yet.", dialog.getContentView().getText().toString());
        dialog.getOkButton().performClick();
        Intent choose = shadowOf(car).getNextStartedActivity();
        assertEquals(ChooseAirportActivity.class.getName(), choose.getComponent().getClassName());
        // The chooser is started with type 0, the same service type the screen was opened with.
        assertEquals(0, choose.getIntExtra("type", -1));
        // No airport information is stored for an airport without cars.
        assertNull(car.airportInfo);
    }

    @Test
    public void stationPickUpTakesATypedTrainAndAnAddressOutsideTheCity() throws Exception {
        VipcarActivity car = openCar("PEK");
        ((ViewGroup) car.findViewById(R.id.tab)).getChildAt(2).performClick();
        // The station tab clears the pick-up field until a station is chosen.
        assertEquals("", ((TextView) car.findViewById(R.id.tv_address_up)).getText().toString());
        car.findViewById(R.id.tv_address_up).performClick();
        Intent choose = shadowOf(car).getNextStartedActivity();
        // Type 1 asks the chooser for stations rather than airports.
        assertEquals(1, choose.getIntExtra("type", -1));
        // The chooser answers with the station.
        com.lantavo.mvp.model.bean.AirportInfoBean station = new com.google.gson.Gson().fromJson(
                "{\"code\":\"VNP\",\"name\":\"Beijing South Railway Station\",\"type\":2}", com.lantavo.mvp.model.bean.AirportInfoBean.class);
        shadowOf(car).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("airport", station));
        // The station's starting price of 150+ replaces the airport one once the station is
        // chosen.
        idleUntil(() -> "¥150+".equals(price(car)));
        ((EditText) car.findViewById(R.id.et_flight)).setText("G101");

        // Langfang is served as a place outside the city: the typed text is the address.
        car.findViewById(R.id.tv_address_down).performClick();
        Intent addressIntent = shadowOf(car).peekNextStartedActivity();
        VipcarAddressActivity address = next(car, VipcarAddressActivity.class);
        address.findViewById(R.id.layout_city).performClick();
        // The city list is a ListView inside the popup that layout_city opens.
        clickRow((ListView) popup(), "Langfang");
        assertEquals("Langfang", ((TextView) address.findViewById(R.id.tv_city)).getText().toString());
        // The notes come in their own replies: both are in before the requests are counted.
        idleUntil(() -> car.carNoticeJson != null && car.packageNoticeJson != null);
        int calls = backend.calls().size();
        ((EditText) address.findViewById(R.id.et_search)).setText("Langfang Hotel");
        clickRow(address.findViewById(R.id.recyclerView), "Langfang Hotel");
        // For a city outside the city of service, typing and picking the address sends no request;
        // the typed text is used as the address.
        assertEquals(calls, backend.calls().size());
        shadowOf(car).receiveResult(addressIntent, Activity.RESULT_OK, shadowOf(address).getResultIntent());

        car.findViewById(R.id.tv_date).performClick();
        pickTime(tomorrow(9, 0));
        // Without coordinates only the base fare is due.
        idleUntil(() -> "¥150".equals(price(car)));
        // The cost request uses the chosen city's code.
        assertEquals("LF", backend.lastCall("/VirtualCard-v8/limousine/cost").param("cityCode"));
        car.findViewById(R.id.btn_submit).performClick();
        VipcarOrderParams order = (VipcarOrderParams) shadowOf(car).getNextStartedActivity().getSerializableExtra("data");
        assertEquals("G101", order.getFlightNum());
        // The order keeps the station mode as type 2 and the typed train number as the flight.
        assertEquals(2, order.getType());
    }

    @Test
    public void areasOfACityArePickedOnTheirOwnScreenAndAddressesAreRemembered() {
        // Beijing has two areas and Langfang has one. The list goes into the intent as an
        // ArrayList so it can travel as a Serializable extra.
        ArrayList<VipcarCityBean> cities = new ArrayList<>(java.util.Arrays.asList(new com.google.gson.Gson().fromJson(
                "[{\"cityCode\":\"BJ\",\"cityName\":\"Beijing\",\"cityAround\":\"1\",\"areaBeanList\":[{\"areaCode\":\"BJ01\",\"areaName\":\"Chaoyang\"},{\"areaCode\":\"BJ02\",\"areaName\":\"Dongcheng\"}]},"
                        + "{\"cityCode\":\"LF\",\"cityName\":\"Langfang\",\"cityAround\":\"2\",\"areaBeanList\":[{\"areaCode\":\"LF01\",\"areaName\":\"Langfang\"}]}]",
                VipcarCityBean[].class)));
        Intent intent = new Intent().putExtra("airportCode", "PEK").putExtra("cityName", "Beijing").putExtra("cityCode", "BJ")
                .putExtra("areaCode", "BJ01").putExtra("areaName", "Chaoyang").putExtra("cityAround", "1").putExtra("address", cities);
        VipcarAddressActivity address = launch(VipcarAddressActivity.class, intent);
        address.findViewById(R.id.layout_city).performClick();
        // Picking a city with areas opens the area screen.
        clickRow((ListView) popup(), "Beijing");

        Intent areaIntent = shadowOf(address).peekNextStartedActivity();
        SelectAreaActivity area = next(address, SelectAreaActivity.class);
        clickRow(area.findViewById(R.id.listView), "Dongcheng");
        // The area screen's result is passed back by hand, the same way the activity results above
        // are.
        shadowOf(address).receiveResult(areaIntent, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        assertEquals("Dongcheng", ((TextView) address.findViewById(R.id.tv_area)).getText().toString());

        ((EditText) address.findViewById(R.id.et_search)).setText("Sanlitun");
        clickRow(address.findViewById(R.id.recyclerView), "Sanlitun Taikoo Li");
        VipcarAddressBean picked = (VipcarAddressBean) shadowOf(address).getResultIntent().getSerializableExtra("address");
        // The picked address carries coordinates from the search result.
        assertEquals("39.9334", picked.getLocationBean().getLat());

        // Reopened, the screen lists the address under the recent ones of its city.
        VipcarAddressActivity again = launch(VipcarAddressActivity.class, intent);
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_history).getVisibility());
        clickRow(again.findViewById(R.id.recyclerView), "Sanlitun Taikoo Li");
        // The remembered address keeps its longitude.
        assertEquals("116.4547", ((VipcarAddressBean) shadowOf(again).getResultIntent().getSerializableExtra("address")).getLocationBean().getLng());
    }
}
