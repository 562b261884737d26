/*
 * Robolectric test of OrderSuccessDialog's three buttons, each hosted by a freshly launched
 * activity: to the order detail, close, and back to the home tab of MainActivity launched at the
 * start.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.lantavo.AppTest;
import com.lantavo.activity.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.dialog.OrderSuccessDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderSuccessDialogTest extends AppTest {

    @Test
    public void successShowsTheOrderAndLeadsToItsDetailOrHome() throws Exception {
        login();
        // MainActivity is launched first so that the to-main button has a home tab whose selection
        // can be checked at the end.
        MainActivity main = launch(MainActivity.class, new Intent());
        WebActivity host = launch(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "https://m.app.example/info/aboutUs"));
        OrderSuccessDialog dialog = new OrderSuccessDialog(host, "800001001", "Booked", "The valet meets you at T3");
        // The orderNo is shown in groups of four digits, separated by two spaces.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("8000  0100  1"));
        dialog.findViewById(R.id.btn_to_detail).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("800001001", detail.getStringExtra("orderNo"));
        // Going to the detail also finishes the hosting activity.
        assertTrue(host.isFinishing());

        WebActivity other = launch(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "https://m.app.example/info/aboutUs"));
        OrderSuccessDialog closing = new OrderSuccessDialog(other, "800001001", "Booked", "");
        closing.findViewById(R.id.btn_close).performClick();
        idleUntil(other::isFinishing);
        // Close finishes the host with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
        new OrderSuccessDialog(launch(WebActivity.class, new Intent()), "800001001", "Booked", "")
                .findViewById(R.id.btn_to_main).performClick();
        // Selecting the home tab is not immediate, so the test idles briefly before checking it.
        idleFor(50);
        assertTrue(main.findViewById(R.id.tv_tab_home).isSelected());
    }
}
