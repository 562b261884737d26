package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.params.CIPOrderParams;
import com.lantavo.mvp.model.params.VvipOrderParams;
import com.lantavo.widget.gridpasswordview.GridPasswordView;

import app.dialog.PayDialog;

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
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        shadowOf(from).getNextStartedActivity();
        return launch(type, started.intent);
    }

    /** Hands the finished activity's result back to the one that started it. */
    static void giveResult(Activity from, Activity to) {
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /** Taps row position of a RecyclerView once it has laid out. */
    static void tapRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static Intent cipOrder(int number) {
        CIPOrderParams params = new CIPOrderParams();
        params.setAirportCode("PEK");
        params.setAirportName("Beijing Capital International Airport");
        params.setCipCode("CIP1");
        params.setCipId("1");
        params.setNumber(number + "");
        params.setPrice(120.0 * number);
        params.setPriceDesc("¥" + 120.0 * number);
        params.setSymbol("¥");
        return new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                .putExtra("orderType", "7").putExtra("data", params);
    }

    @Test
    public void confirmCipOrderWithCouponGoesToCashierForTheRest() throws Exception {
        login();
        OrderConfirmActivity confirm = launch(OrderConfirmActivity.class, cipOrder(3));
        TextView coupon = confirm.findViewById(R.id.tv_coupon);
        idleUntil(() -> coupon.getText().toString().equals("1 coupons available"));

        confirm.findViewById(R.id.layout_coupon).performClick();
        PayCashCouponActivity coupons = forResult(confirm, PayCashCouponActivity.class);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        tapRow(list, 0);
        giveResult(confirm, coupons);
        idleUntil(() -> coupon.getText().toString().equals("-¥20.00"));
        assertEquals("¥340.0", ((TextView) confirm.findViewById(R.id.tv_cost)).getText().toString());

        confirm.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        PayActivity pay = next(confirm, PayActivity.class);
        JsonObject order = backend.state().list("orders").get(0);
        assertEquals(pay.getIntent().getStringExtra("orderNo"), order.get("orderNo").getAsString());
        assertEquals("3", backend.lastCall("/VirtualCard-v5/orderCip/save").param("num"));
        assertEquals(20, order.get("favorAmount").getAsInt());
        idleUntil(() -> texts(pay.getWindow().getDecorView()).contains("¥340.00"));
    }

    @Test
    public void vvipOrderPaidByBenefitAsksThePaymentPassword() throws Exception {
        login();
        VvipOrderParams params = new VvipOrderParams();
        params.setVvipCode("V1");
        params.setName("Li Lei");
        params.setPhone("13900000000");
        params.setTelCode("+86");
        params.setAirportName("Beijing Capital International Airport");
        params.setNumber("2");
        params.setServiceDate("2030-05-01 10:00");
        params.setPrice(3000);
        params.setPriceDesc("¥3000.0");
        OrderConfirmActivity confirm = launch(OrderConfirmActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderConfirmActivity.class).putExtra("orderType", "4").putExtra("data", params));
        TextView equity = confirm.findViewById(R.id.tv_equity);
        idleUntil(() -> equity.getText().toString().equals("1 benefits available"));
        assertTrue(texts(confirm.findViewById(R.id.layout_container)).contains("Li Lei"));

        confirm.findViewById(R.id.layout_equity).performClick();
        PayEquityActivity benefits = forResult(confirm, PayEquityActivity.class);
        RecyclerView list = benefits.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        tapRow(list, 0);
        giveResult(confirm, benefits);
        idleUntil(() -> equity.getText().toString().equals("-¥3000.00"));
        assertEquals("¥0.0", ((TextView) confirm.findViewById(R.id.tv_cost)).getText().toString());

        confirm.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        GridPasswordView password = ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_text);
        password.setText("654321");
        assertTrue(ShadowToast.showedToast("Wrong payment password"));
        assertTrue(backend.state().list("equityUses").isEmpty());
        password.setText("123456");
        assertTrue(confirm.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals(OrderListActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        JsonObject order = backend.state().list("orders").get(0);
        assertEquals("4", order.get("orderType").getAsString());
        assertEquals(3000, order.get("favorAmount").getAsInt());
        assertEquals("E1", backend.state().list("equityUses").get(0).get("userAgentId").getAsString());
        assertEquals("2", backend.lastCall("/VirtualCard-v5/vvip/save").param("num"));
    }
}
