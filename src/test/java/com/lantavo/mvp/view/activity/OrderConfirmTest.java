/*
 * Robolectric tests of the order confirmation screen for several order types, each driving it
 * against the backend the base test class provides and checking both the screen and the requests
 * and stored orders it leaves behind. Each test launches the confirmation with an intent holding
 * an "orderType" string and a serializable "data" params object. forResult, giveResult and tapRow
 * chain a picker screen: open the launch recorded for a result, tap a row, then hand the result
 * back so the confirmation updates its price. Submitting either opens the cashier with the saved
 * orderNo or, when nothing is left to pay, finishes without it.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.CarTypeBean;
import com.lantavo.mvp.model.params.CIPOrderParams;
import com.lantavo.mvp.model.params.CarParkOrderParams;
import com.lantavo.mvp.model.params.DonateOrderParams;
import com.lantavo.mvp.model.params.MembershipOrderParams;
import com.lantavo.mvp.model.params.PointRechargeOrderParams;
import com.lantavo.mvp.model.params.VipcarOrderParams;
import com.lantavo.mvp.model.params.VvipOrderParams;
import com.lantavo.widget.gridpasswordview.GridPasswordView;

import app.dialog.PayDialog;
import backend.Call;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderConfirmTest extends AppTest {

    /** Opens the activity that from started for a result, lets test code act on it, then hands its result back. */
    static <T extends Activity> T forResult(Activity from, Class<T> type) {
        // Takes the oldest launch started for a result and checks that it targets the expected
        // class before launching it for real, so the picker runs on the confirmation's own intent
        // and extras.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Robolectric records a launch started for a result in the plain started-activity queue as
        // well. Popping it here keeps a later peekNextStartedActivity, such as the wait after
        // submit, from seeing this picker instead of the cashier.
        shadowOf(from).getNextStartedActivity();
        return launch(type, started.intent);
    }

    /** Hands the finished activity's result back to the one that started it. */
    static void giveResult(Activity from, Activity to) {
        // The picker's own launch intent is passed as the request intent so the shadow can match
        // it to the pending request; the result code and data are whatever the picker set before
        // finishing.
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /** Taps row position of a RecyclerView once it has laid out. */
    static void tapRow(RecyclerView list, int position) {
        // Without a measure and layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null. The 1000 by 4000 bounds are large
        // enough to bind the first rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Builds a CIP confirmation intent priced at 100 per person, so cipOrder(3) gives price 300.0
     * and the description "¥300.0". The number is sent as a string.
     */
    static Intent cipOrder(int number) {
        CIPOrderParams params = new CIPOrderParams();
        params.setAirportCode("A10072");
        params.setAirportName("Guangzhou Baiyun International Airport");
        params.setCipCode("CIP4");
        params.setCipId("4");
        params.setNumber(number + "");
        params.setPrice(100.0 * number);
        params.setPriceDesc("¥" + 100.0 * number);
        params.setSymbol("¥");
        // "7" is the orderType paired with CIPOrderParams throughout these tests.
        return new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                .putExtra("orderType", "7").putExtra("data", params);
    }

    @Test
    public void confirmCipOrderWithCouponGoesToCashierForTheRest() throws Exception {
        login();
        OrderConfirmActivity confirm = launch(OrderConfirmActivity.class, cipOrder(3));
        TextView coupon = confirm.findViewById(R.id.tv_coupon);
        // The coupon line first shows how many coupons the logged-in user can use; waiting for it
        // means the coupon query has returned before the row is tapped.
        idleUntil(() -> coupon.getText().toString().equals("1 coupons available"));

        confirm.findViewById(R.id.layout_coupon).performClick();
        PayCashCouponActivity coupons = forResult(confirm, PayCashCouponActivity.class);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // Choosing the only coupon in the picker, then returning, is what sets the discount on the
        // confirmation.
        tapRow(list, 0);
        giveResult(confirm, coupons);
        // Worked price: 3 persons at 100 give 300, less the 20 coupon, so the payable cost is 280.
        // The discount line uses two decimals and the cost line only one.
        idleUntil(() -> coupon.getText().toString().equals("-¥20.00"));
        assertEquals("¥280.0", ((TextView) confirm.findViewById(R.id.tv_cost)).getText().toString());

        confirm.findViewById(R.id.btn_submit).performClick();
        // Submitting saves the order asynchronously, so the cashier launch shows up only after
        // idling.
        idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        PayActivity pay = next(confirm, PayActivity.class);
        // Only one order exists for this user here, so the first stored order is the one just
        // saved.
        JsonObject order = backend.state().list("orders").get(0);
        assertEquals(pay.getIntent().getStringExtra("orderNo"), order.get("orderNo").getAsString());
        // The person count goes to the save request as the "num" parameter, unchanged from the
        // params object.
        assertEquals("3", backend.lastCall("/VirtualCard-v5/orderCip/save").param("num"));
        assertEquals(20, order.get("favorAmount").getAsInt());
        // The chosen ¥100 service: the cashier asks what the confirmation showed.
        assertEquals(300, order.get("orderAmount").getAsInt());
        idleUntil(() -> texts(pay.getWindow().getDecorView()).contains("¥280.00"));
    }

    @Test
    public void vvipOrderPaidByBenefitAsksThePaymentPassword() throws Exception {
        login();
        VvipOrderParams params = new VvipOrderParams();
        params.setVvipCode("VP103");
        CarTypeBean car = new CarTypeBean();
        car.setCode("VC101");
        car.setCarType("1");
        car.setCarTypeDisp("Comfort");
        params.setCar(car);
        params.setName("Li Lei");
        params.setPhone("13900000000");
        params.setTelCode("+86");
        params.setAirportName("Beijing Capital International Airport");
        params.setNumber("2");
        params.setServiceDate("2030-05-01 10:00");
        // Two persons at ¥900 and the car's base fare of ¥300.
        params.setPrice(2100);
        params.setPriceDesc("¥2100.0");
        // "22" is the orderType paired with VvipOrderParams.
        OrderConfirmActivity confirm = launch(OrderConfirmActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderConfirmActivity.class).putExtra("orderType", "22").putExtra("data", params));
        TextView equity = confirm.findViewById(R.id.tv_equity);
        idleUntil(() -> equity.getText().toString().equals("1 benefits available"));
        assertTrue(texts(confirm.findViewById(R.id.layout_container)).contains("Li Lei"));

        confirm.findViewById(R.id.layout_equity).performClick();
        PayEquityActivity benefits = forResult(confirm, PayEquityActivity.class);
        RecyclerView list = benefits.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        tapRow(list, 0);
        giveResult(confirm, benefits);
        // The benefit is worth the full 2100, so the cost drops from 2100 to 0.0.
        idleUntil(() -> equity.getText().toString().equals("-¥2100.00"));
        assertEquals("¥0.0", ((TextView) confirm.findViewById(R.id.tv_cost)).getText().toString());

        confirm.findViewById(R.id.btn_submit).performClick();
        // A zero cost makes submit open a PayDialog rather than start the cashier.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        GridPasswordView password = ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_text);
        // Entering the full password is what submits it; no button is pressed. A wrong one shows a
        // toast and records no benefit use.
        password.setText("654321");
        idleUntil(() -> ShadowToast.showedToast("Wrong payment password"));
        assertTrue(backend.state().list("equityUses").isEmpty());
        password.setText("123456");
        // After the right password the confirmation finishes with RESULT_OK and opens the order
        // list, and the order is stored as paid.
        idleUntil(confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals(OrderListActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        JsonObject order = backend.state().list("orders").get(0);
        assertEquals("22", order.get("orderType").getAsString());
        assertEquals(2100, order.get("orderAmount").getAsInt());
        assertEquals("Beijing Capital International Airport", order.get("airportName").getAsString());
        // The benefit covers it all: the order is paid.
        assertEquals(2100, order.get("favorAmount").getAsInt());
        assertTrue(order.get("paid").getAsBoolean());
        assertEquals("E1", backend.state().list("equityUses").get(0).get("userAgentId").getAsString());
        assertEquals("2", backend.lastCall("/VirtualCard-v5/vvip/save").param("num"));
    }

    /**
     * Launches the confirmation for the given orderType string and params; the params must be
     * Serializable because they travel as an intent extra.
     */
    private static OrderConfirmActivity confirm(String orderType, java.io.Serializable params) {
        return launch(OrderConfirmActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                .putExtra("orderType", orderType).putExtra("data", params));
    }

    /** Submits and returns the orderNo the cashier was opened with. */
    private static String submitToCashier(OrderConfirmActivity confirm) {
        confirm.findViewById(R.id.btn_submit).performClick();
        // The save request is asynchronous, so the launch is waited for before it is taken from
        // the queue.
        idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        return pay.getStringExtra("orderNo");
    }

    @Test
    public void membershipPriceFollowsThePointsAndEachTypeSavesItsOrder() throws Exception {
        login();
        MembershipOrderParams membership = new MembershipOrderParams();
        membership.setType("1");
        membership.setCardUserName("Li Lei");
        membership.setCardUserPhone("13900000000");
        membership.setCardTelCode("+86");
        membership.setIsactivate("0");
        OrderConfirmActivity card = confirm("1", membership);
        TextView amount = card.findViewById(R.id.tv_order_amount);
        // Worked price: the membership starts at 980.00. One tap of add raises it by 60 to 1040.00
        // and is sent as pointNum "1".
        idleUntil(() -> amount.getText().toString().equals("¥980.00"));
        card.findViewById(R.id.btn_add).performClick();
        idleUntil(() -> amount.getText().toString().equals("¥1040.00"));
        ((CheckBox) card.findViewById(R.id.cb_active)).setChecked(true);
        String orderNo = submitToCashier(card);
        Call save = backend.lastCall("/VirtualCard-v6/membership/save");
        assertEquals("1", save.param("pointNum"));
        assertEquals("1", save.param("isactivate"));
        // The stored order keeps the amount shown on the screen, 1040.
        assertEquals(1040, backend.state().find("orders", "orderNo", orderNo).get("orderAmount").getAsInt());

        PointRechargeOrderParams recharge = new PointRechargeOrderParams();
        recharge.setDragoncode("6200123412341234");
        recharge.setPoint(5);
        recharge.setPrice(300);
        recharge.setPriceDesc("¥300");
        // The point recharge goes straight to the cashier; its save path receives the point count
        // as a string.
        orderNo = submitToCashier(confirm("2", recharge));
        assertEquals("5", backend.lastCall("/VirtualCard-v7/order/chargePoint").param("point"));
        assertEquals("2", backend.state().find("orders", "orderNo", orderNo).get("orderType").getAsString());

        VipcarOrderParams car = new VipcarOrderParams();
        car.setAirportCode("PEK");
        car.setAirportName("Beijing Capital International Airport");
        car.setAddressName("Guomao");
        car.setName("Li Lei");
        car.setPhone("13900000000");
        car.setTelCode("+86");
        car.setPersonNum(2);
        car.setPrice(200);
        car.setPriceDesc("¥200");
        // The save takes the trip from the user's latest quote.
        PayActivityTest.call("/VirtualCard-v8/limousine/cost", "airportCode", "PEK", "lpCode", "LP101", "carType", "1",
                "type", "0", "serviceDate", VipcarActivityTest.tomorrow(10, 0));
        OrderConfirmActivity vipcar = confirm("3", car);
        // The provider line fills in only after the confirmation has fetched the quote, so the
        // submit waits for it.
        idleUntil(() -> ((TextView) vipcar.findViewById(R.id.tv_provider)).getText().toString().equals("Capital Limousine"));
        submitToCashier(vipcar);
        // suppilerChoose carries the provider id from that quote.
        assertEquals("P1", backend.lastCall("/VirtualCard-v6/limousine/save").param("suppilerChoose"));

        // Points given from a card are paid by the card: no cashier, the order screen closes.
        DonateOrderParams gift = new DonateOrderParams();
        gift.setName("Han Meimei");
        gift.setPhone("13700000000");
        gift.setTelCode("+86");
        gift.setPoint(2);
        gift.setDragoncode("6200000000000001");
        gift.setPayType("13");
        gift.setPrice(120);
        gift.setPriceDesc("¥120");
        // With payType "13" the confirmation shows a cost of 0.0, and submit finishes the screen
        // instead of opening the cashier.
        OrderConfirmActivity donate = confirm("6", gift);
        idleUntil(() -> ((TextView) donate.findViewById(R.id.tv_cost)).getText().toString().equals("¥0.0"));
        donate.findViewById(R.id.btn_submit).performClick();
        idleUntil(donate::isFinishing);
        // Both the gift request and the favor payment use the giving card's dragoncode; the order
        // is paid and the card's stored point count changes.
        assertEquals("6200000000000001", backend.lastCall("/VirtualCard-v8/buyCard/buyCardToFriend").param("dragoncode"));
        assertEquals("6200000000000001", backend.lastCall("/VirtualCard-v5/pay/payByFavor").param("dragoncode"));
        assertTrue(backend.state().list("orders").get(0).get("paid").getAsBoolean());
        assertEquals("10", backend.state().find("cards", "dragoncode", "6200000000000001").get("pointnum").getAsString());
    }

    @Test
    public void parkingPickUpIsPricedByTheChosenTime() throws Exception {
        login();
        String orderNo = OrderDetailTest.parkingOrder(backend);
        CarParkOrderParams params = new CarParkOrderParams();
        params.setOrderNo(orderNo);
        OrderConfirmActivity confirm = confirm("11", params);
        // The info list shows the base rate 15.00 once the existing order has loaded.
        idleUntil(() -> texts(confirm.findViewById(R.id.lv_info)).contains("¥15.00"));

        confirm.findViewById(R.id.btn_submit).performClick();
        // Submitting without a pick-up time is refused at once, since the toast is read right
        // after the click with no waiting.
        assertEquals("Please check the information entered", ShadowToast.getTextOfLatestToast());

        confirm.findViewById(R.id.tv_date).performClick();
        pickTime("2030-05-01 10:30");
        // Picking the pick-up time reprices the order; at the time chosen here the cost is 45.0
        // instead of the base 15.00.
        idleUntil(() -> ((TextView) confirm.findViewById(R.id.tv_cost)).getText().toString().equals("¥45.0"));
        ((EditText) confirm.findViewById(R.id.et_flight)).setText("CA1234");
        submitToCashier(confirm);
        Call save = backend.lastCall("/VirtualCard-v5/orderParking/takeCarSave");
        // The picked time is sent as compact year, month, day, hour and minute digits, not in the
        // display form.
        assertEquals("203005011030", save.param("takeCarDate"));
        assertEquals("CA1234", save.param("backFlight"));
        // The existing order is updated in place; its amount becomes the 45 the screen showed.
        assertEquals(45, backend.state().find("orders", "orderNo", orderNo).get("orderAmount").getAsInt());
    }

    /**
     * Depth-first search that returns the first view of the given type, checking the view itself
     * before its children, in child order. It returns null when nothing in the tree matches.
     */
    static <V extends View> V findChild(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = findChild(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
