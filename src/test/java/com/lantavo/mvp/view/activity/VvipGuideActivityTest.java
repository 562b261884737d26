/*
 * Walks the VVIP airport service booking from the guide screen through both info steps to order
 * confirmation, using the backend's PEK and SZX data. openGuide opens the guide as the home
 * entrance does and waits until services load or the no-service dialog shows. openInfo continues
 * through the service type dialog to the first info step and waits for its add-on and car rows.
 * The tests check how mode, flight type, cars and add-ons narrow the choices and cap the number of
 * persons. They also check how the price follows the flight and address, and which values reach
 * the VvipOrderParams handed to OrderConfirmActivity.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.VipcarAddressBean;
import com.lantavo.mvp.model.params.VvipOrderParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.dialog.ConfirmDialog;
import app.dialog.NormalDialog;
import app.dialog.TypeSelectDialog;
import app.dialog.VvipTypeDialog;

import static com.lantavo.mvp.view.activity.VipcarActivityTest.clickRow;
import static com.lantavo.mvp.view.activity.VipcarActivityTest.flight;
import static com.lantavo.mvp.view.activity.VipcarActivityTest.pickAddress;
import static com.lantavo.mvp.view.activity.VipcarActivityTest.tomorrow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reuses VipcarActivityTest's static helpers to click list rows by their text and to build
 * flights, addresses and times on the next day.
 */
public class VvipGuideActivityTest extends AppTest {

    /** The guide as the home's VVIP entrance opens it. */
    private static VvipGuideActivity openGuide(String airportCode) {
        // The name extra is empty, so tv_airport can only be filled from the loaded data; the wait
        // below relies on that.
        Intent intent = new Intent().putExtra("airportCode", airportCode).putExtra("airportName", "");
        VvipGuideActivity guide = launch(VvipGuideActivity.class, intent);
        // && binds tighter than ||, so the wait can end in two ways. One is that the list has rows
        // and the airport name is set. The other is that a NormalDialog is the latest dialog,
        // which is how an airport without VVIP service ends the wait.
        idleUntil(() -> guide.vvipListView.getAdapter() != null && guide.vvipListView.getAdapter().getCount() > 0
                && text(guide, R.id.tv_airport).length() > 0 || ShadowDialog.getLatestDialog() instanceof app.dialog.NormalDialog);
        return guide;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The step-two screen as VvipTypeDialog opens it for the guide's service. */
    private VvipInfoActivity openInfo(String vvipCode) {
        // Always uses PEK, whose arrival services are Arrival Standard and Arrival Premium.
        VvipGuideActivity guide = openGuide("PEK");
        guide.findViewById(R.id.btn_submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When only one service matches, the guide starts the info step without this dialog, so
        // the row click is skipped.
        if (dialog instanceof VvipTypeDialog) {
            // Only VP101 maps to Arrival Standard; any other code picks Arrival Premium, which the
            // first test shows to be VP102.
            clickRow(dialog.findViewById(R.id.layout_type), vvipCode.equals("VP101") ? "Arrival Standard" : "Arrival Premium");
            dialog.findViewById(R.id.btn_submit).performClick();
        }
        VvipInfoActivity info = next(guide, VvipInfoActivity.class);
        // Both lists fill from backend replies, so the helper waits for two add-on rows and two
        // car rows before a test touches them.
        idleUntil(() -> info.serviceLayout.getChildCount() == 2 && info.carsLayout.getChildCount() == 2);
        return info;
    }

    private static String inHours(int hours) {
        // Adding to HOUR_OF_DAY rolls over into the next day, e.g. 22:30 plus 3 hours gives 01:30
        // on the following date.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR_OF_DAY, hours);
        // Locale.US keeps the formatted digits independent of the default locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(c.getTime());
    }

    @Test
    public void bookArrivalPremiumWithACarAndAPorterUpToOrderConfirmation() throws Exception {
        login();
        VvipGuideActivity guide = openGuide("PEK");
        // The guide opens on arrival and domestic flights, which is why two PEK services are
        // listed below.
        assertEquals("Beijing Capital International Airport", text(guide, R.id.tv_airport));
        assertEquals("Arrival", text(guide, R.id.tv_mode));
        assertEquals("Domestic flight", text(guide, R.id.tv_flight_type));
        assertEquals("（Book at least 6 hours ahead）", text(guide, R.id.tv_time_tips));
        assertEquals(2, guide.vvipListView.getAdapter().getCount());
        // The share tip fills later than the list, so it is awaited on its own.
        idleUntil(() -> text(guide, R.id.tv_share_tips).length() > 0);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.layout_share).getVisibility());

        // Two services of the mode and type: the dialog offers both, the first chosen.
        guide.findViewById(R.id.btn_submit).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        assertTrue(types instanceof VvipTypeDialog);
        clickRow(types.findViewById(R.id.layout_type), "Arrival Premium");
        types.findViewById(R.id.btn_submit).performClick();

        VvipInfoActivity info = next(guide, VvipInfoActivity.class);
        idleUntil(() -> info.serviceLayout.getChildCount() == 2 && info.carsLayout.getChildCount() == 2);
        assertEquals("Arrival VVIP, premium", text(info, R.id.tv_vvipDes));
        // The car list is requested with the chosen service's code, so VP102 shows the dialog's
        // choice reached step one.
        assertEquals("VP102", backend.lastCall("/VirtualCard-v8/vvip/limousineList").param("vvipCode"));
        ((EditText) info.findViewById(R.id.et_name)).setText("Han Meimei");
        // Checking cb_car reveals the car rows; one click on add then gives the two persons the
        // order carries.
        info.findViewById(R.id.cb_car).performClick();
        assertEquals(View.VISIBLE, info.carsLayout.getVisibility());
        info.numberView.findViewById(R.id.btn_add).performClick();
        ((CheckBox) info.serviceLayout.getChildAt(0).findViewById(R.id.cb_check)).setChecked(true);
        info.findViewById(R.id.btn_submit).performClick();

        VvipInfoTwoActivity two = next(info, VvipInfoTwoActivity.class);
        assertEquals(View.VISIBLE, two.findViewById(R.id.layout_address).getVisibility());
        two.findViewById(R.id.et_flight).performClick();
        Intent search = shadowOf(two).getNextStartedActivity();
        assertEquals(FlightSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(0, search.getIntExtra("type", -1));
        assertEquals(2, search.getIntExtra("from", -1));
        String arrival = tomorrow(14, 0);
        // receiveResult hands the flight back as if the search screen had finished; the service
        // date becomes the arrival time, since this is an arrival service.
        shadowOf(two).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("flight", flight("CA1310", tomorrow(11, 0), arrival)));
        assertEquals(arrival, text(two, R.id.tv_date));
        // With a car, the price waits for the address.
        assertNull(backend.lastCall("/VirtualCard-v5/vvip/cost"));

        two.findViewById(R.id.tv_address).performClick();
        Intent addressIntent = shadowOf(two).peekNextStartedActivity();
        // The address picker gets the airport's city, BJ, which is the same code carTypeListByCity
        // receives.
        assertEquals("BJ", addressIntent.getStringExtra("cityCode"));
        shadowOf(two).receiveResult(addressIntent, Activity.RESULT_OK, pickAddress(two, "Trade", "China World Trade Center"));
        assertEquals("China World Trade Center", text(two, R.id.tv_address));

        // ¥1200 × 2, the car ¥300 with 20 km and 3 km more at ¥5, the porter ¥100 × 2.
        idleUntil(() -> text(two, R.id.tv_cost).equals("¥2915"));
        assertEquals("BJ", backend.lastCall("/VirtualCard-v8/limousine/carTypeListByCity").param("cityCode"));
        // The cost request carries the chosen car, the area code of the picked address, the add-on
        // class, and the arrival time as serve date.
        assertEquals("VC101", backend.lastCall("/VirtualCard-v5/vvip/cost").param("limousineCode"));
        assertEquals("BJ01", backend.lastCall("/VirtualCard-v5/vvip/cost").param("areaCode"));
        assertEquals("porter", backend.lastCall("/VirtualCard-v5/vvip/cost").param("serviceClazz"));
        assertEquals(arrival, backend.lastCall("/VirtualCard-v5/vvip/cost").param("serveDate"));

        ((EditText) two.findViewById(R.id.et_note)).setText("Two bags");
        two.findViewById(R.id.btn_submit).performClick();
        Intent confirm = shadowOf(two).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // The whole booking travels to confirmation as the serializable data extra with order type
        // 22.
        assertEquals("22", confirm.getStringExtra("orderType"));
        VvipOrderParams order = (VvipOrderParams) confirm.getSerializableExtra("data");
        assertEquals(2915.0, order.getPrice(), 0);
        assertEquals("VP102", order.getVvipCode());
        assertEquals("VC101", order.getCar().getCode());
        assertEquals("2", order.getNumber());
        assertEquals("AS101", order.getServiceCodes());
        assertEquals("CA1310", order.getFlightNum());
        assertEquals("Han Meimei", order.getName());
        assertEquals("13800000000", order.getPhone());
        assertEquals("China World Trade Center", order.getAddress());
        assertEquals("Two bags", order.getNote());
    }

    @Test
    public void anAddressNoCarServesIsDroppedFromTheOrderAsFromItsLabel() throws Exception {
        login();
        VvipInfoActivity info = openInfo("VP101");
        ((EditText) info.findViewById(R.id.et_name)).setText("Han Meimei");
        info.findViewById(R.id.cb_car).performClick();
        info.findViewById(R.id.btn_submit).performClick();
        VvipInfoTwoActivity two = next(info, VvipInfoTwoActivity.class);
        two.findViewById(R.id.et_flight).performClick();
        shadowOf(two).receiveResult(shadowOf(two).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("flight", flight("CA1310", tomorrow(11, 0), tomorrow(14, 0))));
        two.findViewById(R.id.tv_address).performClick();
        shadowOf(two).receiveResult(shadowOf(two).peekNextStartedActivity(), Activity.RESULT_OK, pickAddress(two, "Trade", "China World Trade Center"));
        // A first address is priced, so the Shenzhen address replaces a valid one rather than
        // filling an empty field.
        idleUntil(() -> text(two, R.id.tv_cost).length() > 0);

        // An address in Shenzhen, which the Beijing cars don't serve: the tip's OK clears it.
        VipcarAddressBean shenzhen = new VipcarAddressBean();
        shenzhen.setName("Shenzhen Civic Center");
        shenzhen.setCityCode("SZ");
        two.findViewById(R.id.tv_address).performClick();
        // The address comes back with city SZ while the cars belong to BJ, and the tip shows only
        // after the result is handled, hence the wait.
        shadowOf(two).receiveResult(shadowOf(two).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("address", shenzhen));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog);
        NormalDialog tip = (NormalDialog) ShadowDialog.getLatestDialog();
        assertEquals("No car serves this address.", tip.getContentView().getText().toString());
        tip.getOkButton().performClick();
        // The OK button clears both the label and the order data, so the order below goes out
        // without an address.
        assertEquals("", text(two, R.id.tv_address));
        two.findViewById(R.id.btn_submit).performClick();
        // Submitting still starts the next screen, but the order it carries has a null address.
        assertNull(((VvipOrderParams) shadowOf(two).getNextStartedActivity().getSerializableExtra("data")).getAddress());
    }

    @Test
    public void modeAndFlightTypeNarrowTheServicesAndASingleOneOpensDirectly() {
        VvipGuideActivity guide = openGuide("PEK");
        guide.findViewById(R.id.tv_mode).performClick();
        TypeSelectDialog modes = (TypeSelectDialog) ShadowDialog.getLatestDialog();
        // The mode dialog's texts are its title followed by the two modes, in this order.
        assertEquals("[选择服务类型, Arrival, Departure]", texts(modes.findViewById(android.R.id.content)).toString());
        clickRow(modes.findViewById(R.id.layout_main), "Departure");
        // Departure leaves a single service in the list for the current flight type.
        assertEquals(1, guide.vvipListView.getAdapter().getCount());
        guide.findViewById(R.id.tv_flight_type).performClick();
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.layout_main), "International flight");
        assertEquals("International flight", text(guide, R.id.tv_flight_type));

        // getView builds the first row straight from the adapter, so its texts can be read without
        // a laid-out list.
        View row = guide.vvipListView.getAdapter().getView(0, null, guide.vvipListView);
        assertTrue(texts(row).contains("Departure International"));
        row.findViewById(R.id.tv_notice).performClick();
        assertEquals("Check-in, border control and boarding with a host.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice)).getText().toString());

        // With one matching service, submit skips the type dialog and starts the next screen at
        // once. Mode 2 and type 2 reflect the Departure and International flight choices made
        // above.
        guide.findViewById(R.id.btn_submit).performClick();
        VvipOrderParams params = (VvipOrderParams) shadowOf(guide).getNextStartedActivity().getSerializableExtra("data");
        assertEquals("VP104", params.getVvipCode());
        assertEquals("2", params.getMode());
        assertEquals("2", params.getType());
        assertEquals("PEK", params.getAirportCode());
        // BJ comes from the airport data, since the intent carried only PEK and an empty name.
        assertEquals("BJ", params.getCityCode());
    }

    @Test
    public void anAirportWithoutVvipOffersOtherAirports() {
        // SZX has no VVIP service, so openGuide returns once the no-service dialog shows.
        VvipGuideActivity guide = openGuide("SZX");
        app.dialog.NormalDialog dialog = (app.dialog.NormalDialog) ShadowDialog.getLatestDialog();
        assertEquals("VVIP service is not available at this airport yet.", dialog.getContentView().getText().toString());
        dialog.getOkButton().performClick();
        Intent choose = shadowOf(guide).getNextStartedActivity();
        assertEquals(ChooseAirportActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(2, choose.getIntExtra("type", -1));
        // Leaving the chooser without an airport closes the guide.
        shadowOf(guide).receiveResult(choose, Activity.RESULT_CANCELED, null);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void personsAreCappedByTheCarAndTheAddOnsAndStepTwoNeedsLogin() throws Exception {
        VvipGuideActivity guide = openGuide("PEK");
        guide.findViewById(R.id.btn_submit).performClick();
        // Without a login, the type dialog is submitted with its default choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        VvipInfoActivity anonymous = next(guide, VvipInfoActivity.class);
        // Step one sends an anonymous user to the login screen straight away.
        assertEquals(LoginActivity.class.getName(), shadowOf(anonymous).getNextStartedActivity().getComponent().getClassName());

        login();
        VvipInfoActivity info = openInfo("VP101");
        info.findViewById(R.id.cb_car).performClick();
        View add = info.numberView.findViewById(R.id.btn_add);
        // Starting from one person, three clicks would reach four, but the first car takes three,
        // so the last click is refused with the limit toast.
        for (int i = 0; i < 3; i++) add.performClick();
        assertEquals(3, info.number);
        assertEquals("超过最大数量", ShadowToast.getTextOfLatestToast());
        CheckBox lounge = info.serviceLayout.getChildAt(1).findViewById(R.id.cb_check);
        // Checking the second add-on lowers the count from three to its own limit of two, and a
        // toast says why.
        lounge.setChecked(true);
        assertEquals(2, info.number);
        assertEquals("The number of persons was lowered to what the car or add-on takes", ShadowToast.getTextOfLatestToast());
        // Picking the second car, VC102, and unchecking the add-on lifts the limit to six, so five
        // clicks from two stop at six.
        info.carsLayout.getChildAt(1).performClick();
        lounge.setChecked(false);
        for (int i = 0; i < 5; i++) add.performClick();
        assertEquals(6, info.number);
        assertEquals("VC102", info.orderParams.getCar().getCode());

        info.findViewById(R.id.tv_car_price_des).performClick();
        Dialog notes = ShadowDialog.getLatestDialog();
        // clickRow matches the full row text, line breaks included, so this pins the exact note
        // for the six-seat car.
        clickRow(notes.findViewById(R.id.lv_tips), "Model：Mercedes V-Class\r\nSeats：Up to 6 passengers\r\nFare：¥500+, 20 km included, then ¥7/km");
        info.serviceLayout.getChildAt(0).findViewById(R.id.tv_price_des).performClick();
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.lv_tips), "A porter carries your bags from the belt to the car.");

        // Validation stops at the empty name with a toast, and no next activity starts.
        info.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void serviceTimesFollowTheFlightAndTheServerRefusesOneWithinTheLead() throws Exception {
        login();
        VvipInfoActivity info = openInfo("VP101");
        ((EditText) info.findViewById(R.id.et_name)).setText("Han Meimei");
        info.findViewById(R.id.btn_submit).performClick();
        VvipInfoTwoActivity two = next(info, VvipInfoTwoActivity.class);
        // Without a car, step two hides the address row and the price needs only the flight.
        assertEquals(View.GONE, two.findViewById(R.id.layout_address).getVisibility());

        two.findViewById(R.id.et_flight).performClick();
        Intent search = shadowOf(two).getNextStartedActivity();
        shadowOf(two).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("flight", flight("CA1310", tomorrow(7, 0), tomorrow(10, 0))));
        // The price is fetched as soon as the flight is set, since no address is required.
        idleUntil(() -> text(two, R.id.tv_cost).equals("¥800"));
        // An arrival service starts within 6 hours after landing.
        two.findViewById(R.id.tv_date).performClick();
        // 18:00 is eight hours after the 10:00 landing, past the six-hour window, so the choice is
        // rejected and the date stays at the landing time.
        pickTime(tomorrow(18, 0));
        assertEquals("Please choose a time within 6 hours after the flight lands", ShadowToast.getTextOfLatestToast());
        assertEquals(tomorrow(10, 0), text(two, R.id.tv_date));

        // A flight landing in 3 hours is within the 6 hours' lead: warned here, refused by the server.
        shadowOf(two).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("flight", flight("CA1311", inHours(1), inHours(3))));
        // The local check only warns; the request still reaches the server, whose refusal arrives
        // as a ConfirmDialog.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please choose a time after "));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ConfirmDialog refused = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please book at least 6 hours before the service.", refused.getContentText().getText().toString());
        // Cancelling the refusal clears both the date and the flight, so the next submit stops at
        // the missing flight number.
        refused.getCancelButton().performClick();
        assertEquals("", text(two, R.id.tv_date));
        assertEquals("", text(two, R.id.et_flight));
        two.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter the flight number", ShadowToast.getTextOfLatestToast());
    }
}
