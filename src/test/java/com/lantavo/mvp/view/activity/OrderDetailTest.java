/*
 * Robolectric tests of the order detail screen: each one puts an order into the backend state,
 * opens the detail by orderNo, and checks its texts, buttons and the launches they cause.
 * parkingOrder writes a parking order directly into the stored order list and is shared with the
 * confirmation tests. VVIP orders come from OrderListTest.vvipOrder through the app's save
 * request.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.lantavo.mvp.view.activity.OrderListTest.vvipOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailTest extends AppTest {

    /** A valet parking order as the parking booking leaves it: parked, pick-up not yet paid. */
    static String parkingOrder(backend.BackendServer backend) {
        // The fields are added by hand in the shape the backend stores. orderAmount stays 0 until
        // the pick-up is priced on the confirmation screen.
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "800009001");
        order.addProperty("userId", "1");
        order.addProperty("orderType", "11");
        order.addProperty("title", "Valet parking");
        order.addProperty("orderAmount", 0);
        order.addProperty("favorAmount", 0);
        order.addProperty("orderDate", "2030-05-01 08:00");
        // Setting the creation time to now keeps the order inside its payment window; the cashier
        // tests show that an order created over 30 minutes earlier can no longer be paid.
        order.addProperty("createdMs", System.currentTimeMillis());
        order.addProperty("paid", false);
        order.addProperty("cancelled", false);
        order.addProperty("invoiced", false);
        order.addProperty("parkCarDate", "203005010800");
        order.addProperty("airportName", "Beijing Capital International Airport");
        order.addProperty("terminal", "T3");
        order.addProperty("parkingId", "PK1");
        order.addProperty("userName", "Li Lei");
        order.addProperty("licensePlateNumber", "京A12345");
        backend.state().list("orders").add(order);
        // Must equal the orderNo property above, since callers look the order up by this value.
        return "800009001";
    }

    private OrderDetailActivity open(String orderNo) {
        OrderDetailActivity detail = launch(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderNo", orderNo));
        // The detail counts as loaded once its orderNo appears anywhere in the window's text.
        idleUntil(() -> texts(detail.getWindow().getDecorView()).contains(orderNo));
        return detail;
    }

    @Test
    public void vvipOrderDetailCancelsTheOrder() throws Exception {
        login();
        String orderNo = vvipOrder();
        OrderDetailActivity detail = open(orderNo);
        List<String> texts = texts(detail.getWindow().getDecorView());
        // The VVIP order from vvipOrder, for one person, shows 1500.00 and a pay button while
        // unpaid.
        assertTrue(texts.toString(), texts.contains("Li Lei") && texts.contains("¥1500.00") && texts.contains("Pay now")
                && texts.contains("Beijing Capital International Airport"));

        detail.findViewById(R.id.tv_vvip_cancel).performClick();
        // Cancelling goes through a confirm dialog; only its OK button sends the cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_okbtn).performClick();
        idleUntil(() -> texts(detail.getWindow().getDecorView()).contains("Cancelled"));
        assertFalse(texts(detail.getWindow().getDecorView()).contains("Pay now"));
        assertTrue(backend.state().list("orders").get(0).get("cancelled").getAsBoolean());
        // The detail sets RESULT_OK once the order has been cancelled.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void vvipOrderPromotionIconOpensThePromotion() throws Exception {
        login();
        OrderDetailActivity detail = open(vvipOrder());
        ImageView icon = detail.findViewById(R.id.iv_promote);
        // The icon is clickable only after its image has loaded, so the test waits for a drawable.
        idleUntil(() -> icon.getDrawable() != null);
        icon.performClick();
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent promotion = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), promotion.getComponent().getClassName());
        assertEquals("https://m.app.example/promotion/vvip", promotion.getStringExtra("url"));
    }

    @Test
    public void parkingOrderDetailShowsStatusAndPays() throws Exception {
        login();
        String orderNo = parkingOrder(backend);
        OrderDetailActivity detail = open(orderNo);
        List<String> texts = texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Service status") && texts.contains("Please pay within 30 minutes") && texts.contains("京A12345"));
        // Parking orders hide the promotion icon that VVIP orders show.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_promote).getVisibility());
        detail.findViewById(R.id.tv_pay).performClick();
        // Pay starts the cashier right away, with no request first, so no wait is needed before
        // reading the launch.
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderNo, pay.getStringExtra("orderNo"));
    }

    @Test
    public void parkingBookingIsChangedFromItsOrder() throws Exception {
        login();
        String orderNo = parkingOrder(backend);
        OrderDetailActivity detail = open(orderNo);
        detail.findViewById(R.id.tv_update).performClick();
        CarParkModifyActivity modify = next(detail, CarParkModifyActivity.class);
        // The change screen opens prefilled with the current park time in display form.
        assertEquals("2030-05-01 08:00", ((TextView) modify.findViewById(R.id.tv_park_date)).getText().toString());
        ((EditText) modify.findViewById(R.id.et_park_flight)).setText("CA1835");
        modify.findViewById(R.id.btn_park_submit).performClick();
        idleUntil(modify::isFinishing);
        // Submitting the change stores the new flight on the same order as startFlight.
        assertEquals("CA1835", backend.state().find("orders", "orderNo", orderNo).get("startFlight").getAsString());
    }
}
