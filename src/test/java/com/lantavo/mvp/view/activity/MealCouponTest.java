/*
 * Drives the voucher list, voucher detail and voucher-location screens under Robolectric against
 * the backend kept by the base test class. Each test checks what a screen shows and which screen
 * or toast a tap leads to. Lists are opened through open, which waits until the adapter holds
 * exactly the expected voucher codes and then lays the RecyclerView out so its rows can be tapped.
 * Detail screens are always built through detail so that they land in the details list, which the
 * After method destroys; one built any other way keeps its periodic reload alive after the test.
 * The disableStatus extra carried by the "not valid here" link selects which list the next screen
 * shows.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.RestaurantCouponBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meal vouchers: the list (usable, not valid at a restaurant, used and expired), one voucher with its codes, where to use it. */
public class MealCouponTest extends AppTest {
    /**
     * Controllers of every detail screen built in the current test, in build order; destroyDetails
     * walks this list to tear them all down.
     */
    private final List<ActivityController<CouponRestaurantDetailActivity>> details = new ArrayList<>();

    /** A voucher screen; it reloads itself every minute until destroyed, so each test destroys those it opened. */
    private CouponRestaurantDetailActivity detail(Intent intent) {
        // An intent captured from a started activity carries a component, and this check proves
        // the tap targeted the detail screen; intents built by hand in a test have no component
        // and skip the check.
        if (intent.getComponent() != null) {
            assertEquals(CouponRestaurantDetailActivity.class.getName(), intent.getComponent().getClassName());
        }
        // setup runs create, start and resume, so the screen begins loading at once; the
        // controller is kept for destruction, and the last element is always the one just added.
        details.add(Robolectric.buildActivity(CouponRestaurantDetailActivity.class, intent).setup());
        return details.get(details.size() - 1).get();
    }

    /**
     * Runs after every test, failing ones included, so no detail screen outlives the test that
     * opened it.
     */
    @After
    public void destroyDetails() {
        details.forEach(ActivityController::destroy);
    }

    /**
     * Reads the adapter's data rather than the visible rows, so it works before layout; it assumes
     * a BaseQuickAdapter over RestaurantCouponBean and throws ClassCastException otherwise. Order
     * follows the adapter, so comparing with a list checks order too.
     */
    private static List<String> codes(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            out.add(((RestaurantCouponBean) item).getCouponCode());
        }
        return out;
    }

    /**
     * expected lists the codes in order; with none given it waits for an empty list.
     */
    private CouponRestaurantActivity open(Intent intent, String... expected) {
        CouponRestaurantActivity vouchers = launch(CouponRestaurantActivity.class, intent);
        RecyclerView list = vouchers.findViewById(R.id.recyclerView);
        // Waiting on equality rather than on size keeps a test from passing on data from an
        // earlier load.
        idleUntil(() -> codes(list).equals(Arrays.asList(expected)));
        // A RecyclerView that is never attached has no children; measuring and laying it out at
        // 1000 by 4000 creates view holders for the first rows, which tapRow needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return vouchers;
    }

    /**
     * Depends on open's layout pass: findViewHolderForAdapterPosition returns null for a position
     * with no view holder, and this line would then throw NullPointerException.
     */
    private static void tapRow(CouponRestaurantActivity vouchers, int position) {
        ((RecyclerView) vouchers.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theVouchersARestaurantTakesAndOneWithItsCodes() throws Exception {
        login();
        // Opened with a restaurant code, the list shows only the vouchers that restaurant takes,
        // here just MC100001.
        CouponRestaurantActivity vouchers = open(new Intent().putExtra("resCode", "R151001"), "MC100001");
        View root = vouchers.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(Arrays.asList("Meal vouchers", "Valid until 2099-12-31", "View vouchers not valid here")));
        assertEquals(View.VISIBLE, vouchers.findViewById(R.id.btn_buy).getVisibility());

        tapRow(vouchers, 0);
        // The tap starts the detail screen and passes the restaurant code on; detail also asserts
        // which class the intent targets.
        CouponRestaurantDetailActivity detail = detail(shadowOf(vouchers).getNextStartedActivity());
        assertEquals("R151001", detail.getIntent().getStringExtra("resCode"));
        idleUntil(() -> texts(detail.getWindow().getDecorView()).contains("Voucher code MC100001"));
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("¥50 meal voucher", "¥50", "2099-12-31",
                "One voucher per bill, no change given.")));
        assertNotNull(((ImageView) detail.findViewById(R.id.iv_qr)).getDrawable());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_bar_code).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_exchangeRate).getVisibility());

        // The coffee voucher is not taken here.
        vouchers.findViewById(R.id.tv_disable).performClick();
        // From a restaurant-specific list the link asks for disableStatus "3"; from the full list
        // it asks for "1", as the next test shows.
        Intent notHere = shadowOf(vouchers).getNextStartedActivity();
        assertEquals("3", notHere.getStringExtra("disableStatus"));
        CouponRestaurantActivity others = open(notHere, "MC100002");
        // On the list the link leads to, the link itself is hidden, and tapping a row only shows a
        // toast instead of opening the voucher.
        assertEquals(View.GONE, others.findViewById(R.id.tv_disable).getVisibility());
        tapRow(others, 0);
        assertEquals("This voucher cannot be used at this restaurant", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allMyVouchersAndTheUsedAndExpiredOnes() throws Exception {
        login();
        // Without a restaurant code the list holds every usable voucher.
        CouponRestaurantActivity vouchers = open(new Intent(), "MC100001", "MC100002");
        vouchers.findViewById(R.id.tv_disable).performClick();
        Intent invalid = shadowOf(vouchers).getNextStartedActivity();
        assertEquals("1", invalid.getStringExtra("disableStatus"));
        CouponRestaurantActivity old = open(invalid, "MC100003", "MC100004");
        assertTrue(texts(old.getWindow().getDecorView()).containsAll(Arrays.asList("Used and expired vouchers",
                "Expired on 2020-01-31", "Used on 2025-10-01")));
        assertEquals(View.GONE, old.findViewById(R.id.btn_buy).getVisibility());
        // Row 1 is MC100004 in the expected order; tapping a used voucher shows a toast and starts
        // nothing.
        tapRow(old, 1);
        assertEquals("This voucher has been used", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(old).getNextStartedActivity());
    }

    @Test
    public void chooseTheAirportAndRestaurantWhereAVoucherIsUsed() throws Exception {
        login();
        // Opened by voucher code alone, with no restaurant code.
        CouponRestaurantDetailActivity detail = detail(new Intent().putExtra("couponCode", "MC100001"));
        TextView where = detail.findViewById(R.id.tv_applicable_airport);
        // The label starts this way only after the detail has loaded; the 2 matches the two
        // airports the chooser lists below.
        idleUntil(() -> where.getText().toString().startsWith("All airports(2"));
        where.performClick();
        UserCouponChooseAirportActivity airports = next(detail, UserCouponChooseAirportActivity.class);
        ListView airportList = airports.findViewById(R.id.lv_airport);
        idleUntil(() -> airportList.getAdapter().getCount() == 2);
        View beijing = airportList.getAdapter().getView(0, null, airportList);
        assertEquals(Arrays.asList("B", "Beijing Capital International Airport"), texts(beijing).subList(0, 2));
        ((EditText) airports.findViewById(R.id.et_airport_search)).setText("Guangzhou");
        assertEquals(1, airportList.getAdapter().getCount());
        airportList.performItemClick(null, 0, 0);
        // The chooser starts the restaurant screen for a result and passes the chosen airport's id
        // to it.
        Intent toRestaurants = shadowOf(airports).getNextStartedActivityForResult().intent;
        assertEquals("151", toRestaurants.getStringExtra("airportId"));

        UserCouponChooseRestaurantActivity restaurants = launch(UserCouponChooseRestaurantActivity.class, toRestaurants);
        ListView restaurantList = restaurants.findViewById(R.id.lv_restaurant);
        idleUntil(() -> restaurantList.getAdapter().getCount() == 1);
        assertEquals("Cantonese Dim Sum House", texts(restaurantList.getAdapter().getView(0, null, restaurantList)).get(0));
        restaurantList.performItemClick(null, 0, 0);
        assertTrue(restaurants.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(restaurants).getResultCode());

        // The airport chooser opens the voucher for the restaurant chosen.
        shadowOf(airports).receiveResult(toRestaurants, Activity.RESULT_OK, shadowOf(restaurants).getResultIntent());
        // Receiving the restaurant screen's result makes the airport chooser start the detail
        // screen for that restaurant and finish itself.
        CouponRestaurantDetailActivity here = detail(shadowOf(airports).getNextStartedActivity());
        assertEquals("R151001", here.getIntent().getStringExtra("resCode"));
        assertEquals("MC100001", here.getIntent().getStringExtra("couponCode"));
        assertTrue(airports.isFinishing());
        // The detail request recorded by the backend must carry the chosen restaurant code, which
        // shows that the new screen loaded for it.
        idleUntil(() -> "R151001".equals(RestaurantTest.param(backend, "/VirtualCard-v8/mealCoupon/detail", "resCode")));
    }

    @Test
    public void theListOpenedLoggedOutShowsTheVouchersOnReturnFromLogin() throws Exception {
        // Built by hand rather than with launch, so the test can drive pause and resume itself and
        // still destroy the screen in finally if an assertion fails.
        ActivityController<CouponRestaurantActivity> controller = Robolectric.buildActivity(CouponRestaurantActivity.class, new Intent()).setup();
        try {
            CouponRestaurantActivity vouchers = controller.get();
            // Opened while logged out, the list first sends the user to the login screen.
            assertEquals(LoginActivity.class.getName(), shadowOf(vouchers).getNextStartedActivity().getComponent().getClassName());
            login();
            // Pausing and resuming plays the return from login; the load is triggered by this
            // resume, after the login has happened.
            controller.pause().resume();
            RecyclerView list = vouchers.findViewById(R.id.recyclerView);
            // The adapter may not be set until that load, hence the null check before reading
            // codes.
            idleUntil(() -> list.getAdapter() != null && codes(list).equals(Arrays.asList("MC100001", "MC100002")));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
