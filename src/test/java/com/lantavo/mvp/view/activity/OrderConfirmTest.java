package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.params.CIPOrderParams;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrderConfirmTest extends AppTest {

    /** Opens the activity that from started for a result, lets test code act on it, then hands its result back. */
    static <T extends Activity> T forResult(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return launch(type, started.intent);
    }

    static void giveResult(Activity from, Activity to) {
        shadowOf(from).receiveResult(shadowOf(to).peekNextStartedActivity() == null ? to.getIntent() : to.getIntent(),
                shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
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
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(confirm).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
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
}
