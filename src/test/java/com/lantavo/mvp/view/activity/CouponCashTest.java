/*
 * Tests the coupon list screen, which loads coupons for the status and airport given in its
 * intent, and the home banner that opens it. open() starts the screen, waits until the adapter
 * holds the expected number of rows and lays the list out so rows can be tapped. Checks cover a
 * coupon's text, its terms link, the switch to the disabled list and the airport code the banner
 * passes on.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.widget.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CouponCashTest extends AppTest {

    /**
     * rows must equal what the server returns for the intent's filters, or the wait never
     * succeeds; the tall layout then binds every row for tapping.
     */
    private CouponCashActivity open(Intent intent, int rows) {
        CouponCashActivity coupons = launch(CouponCashActivity.class, intent);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return coupons;
    }

    @Test
    public void myCouponsOfTheAirportAndTheExpiredOnes() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponCashActivity.class)
                .putExtra("status", "unused").putExtra("airportCode", "CAN");
        CouponCashActivity coupons = open(intent, 1);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        assertTrue(texts(list).contains("¥20 off"));
        // A coupon's action opens its terms.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a coupon starts a screen with the coupon's terms address as its url extra.
        assertEquals("https://m.app.example/coupon/C1", shadowOf(coupons).getNextStartedActivity().getStringExtra("url"));
        // The same intent with PEK as the airport shows two coupons, so the list follows the
        // airportCode extra; putExtra changes the shared intent here.
        assertEquals(2, ((RecyclerView) open(intent.putExtra("airportCode", "PEK"), 2).findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // The disabled link starts the same screen with status disabled, which lists the expired
        // coupon.
        coupons.findViewById(R.id.tv_disable).performClick();
        Intent disabled = shadowOf(coupons).getNextStartedActivity();
        assertEquals("disabled", disabled.getStringExtra("status"));
        CouponCashActivity expired = open(disabled, 1);
        assertTrue(texts(expired.findViewById(R.id.recyclerView)).contains("¥30 off"));
    }

    @Test
    public void homeBannerOpensMyCouponsOfTheAirport() throws Exception {
        login();
        MainActivity main = launch(MainActivity.class, new Intent());
        // The banner's first child is its ViewPager; three pages in the adapter means the banners
        // have loaded.
        ViewPager banners = (ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
        idleUntil(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 3);
        // Child 1 of the pager is the banner that leads to the coupons.
        banners.getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CouponCashActivity.class.getName(), intent.getComponent().getClassName());
        CouponCashActivity coupons = open(intent, 1);
        assertTrue(texts(coupons.findViewById(R.id.recyclerView)).contains("¥20 off"));
        // The airport code carried by the banner is passed on unchanged to the coupon request.
        assertEquals("A10072", backend.lastCall("/VirtualCard-v6/user/getCouponList").param("airportCode"));
    }
}
