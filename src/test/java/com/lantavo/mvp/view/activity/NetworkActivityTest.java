/*
 * Tests the airport picker. Opened from the home screen's airport label, it fills its lists from
 * the server. Choosing an airport sets AirportCache's current airport and finishes the screen, and
 * home reloads its tabs and entrances once it gets the result. Opened with isLounge, a choice only
 * returns the airport code as the result and leaves the current airport as it was. A further test
 * checks that PermissionHelper reports nothing for a location refusal stored two days ago or less.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.Airport;
import com.lantavo.mvp.view.fragment.HomeFragment;
import com.lantavo.mvp.view.fragment.HomeFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.data.FileStorage;
import app.util.AirportCache;
import app.util.PermissionHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NetworkActivityTest extends AppTest {

    @Before
    public void freshFiles() {
        // The app's folders (the day's airport file, the hot list) are kept in statics; each test has a new application.
        FileStorage.init();
    }

    /** Taps the airport with this code in a list of the screen. */
    private static void choose(ListView list, String code) {
        // Entries that are not Airport objects are skipped. The click passes a null view with the
        // item's position and id. Fails when no airport has the code.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Airport && code.equals(((Airport) item).getAirportCode())) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no airport " + code);
    }

    @Test
    public void choosingAnotherAirportReloadsHome() {
        MainActivity main = launch(MainActivity.class, new Intent());
        HomeFragment home = HomeFragmentTest.home(main);
        home.findView(R.id.tv_airport).performClick();
        // peek leaves the intent queued so next can still take it. The same intent is later handed
        // back as the request in receiveResult.
        Intent request = shadowOf(main).peekNextStartedActivity();
        NetworkActivity network = next(main, NetworkActivity.class);
        // The local airport table is empty at first: it is filled from the server, then the lists load.
        ListView domestic = network.findViewById(R.id.viewpager_network).findViewById(R.id.lv_network_airport);
        idleUntil(() -> domestic.getAdapter() != null && domestic.getAdapter().getCount() > 1);
        assertTrue(texts(domestic).containsAll(Arrays.asList("Beijing Capital International Airport (PEK)", "Guangzhou Baiyun International Airport (CAN)")));

        choose(domestic, "PEK");
        // The screen finishes and the current airport is already PEK before home gets any result.
        assertTrue(network.isFinishing());
        assertEquals("PEK", AirportCache.getCurrentAirport().getAirportCode());
        // The old adapter object is kept so that its replacement at reload can be detected by
        // reference.
        Object firstProducts = ((GridView) home.findView(R.id.gv_product)).getAdapter();
        // Home gets RESULT_OK with no data, as from the picker.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        idleUntil(() -> HomeFragmentTest.tab(home, 0).equals(Arrays.asList("Capital Sky Lounge"))
                && HomeFragmentTest.tab(home, 2).equals(Arrays.asList("Peking Duck Kitchen")));
        // The entrance request must also have been made for PEK, not only the tabs reloaded.
        idleUntil(() -> "PEK".equals(backend.lastCall("/VirtualCard-v7/index/getEntrance").param("airportCode")));
        assertEquals("Beijing Capital", ((TextView) home.findView(R.id.tv_airport)).getText().toString());
        assertEquals(Arrays.asList("Peking Duck Kitchen"), HomeFragmentTest.tab(home, 2));

        // Beijing has no shops: the entrance shows the server's tip instead of opening a screen.
        GridView grid = home.findView(R.id.gv_product);
        idleUntil(() -> grid.getAdapter() != firstProducts);
        // Position 2 is built with no convertView and clicked; the tip shows and no screen starts.
        grid.getAdapter().getView(2, null, grid).performClick();
        TextView tip = home.findView(R.id.tv_noService);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("Shops are not open at this airport yet", tip.getText().toString());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // The next time the choice is among the history and the hot airports, and the stations have their tab.
        network = launch(NetworkActivity.class, new Intent());
        ListView again = network.findViewById(R.id.viewpager_network).findViewById(R.id.lv_network_airport);
        idleUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() > 1);
        LinearLayout history = again.findViewById(R.id.layout_network_history);
        assertEquals(Arrays.asList("Beijing Capital"), texts(history));
        assertTrue(texts(again.findViewById(R.id.layout_network_hot)).contains("Guangzhou Baiyun"));
        assertTrue(texts(again).contains("Current airport: Beijing Capital International Airport"));
    }

    @Test
    public void searchFindsAirportsByCityAndALoungeChoiceOnlyReturnsIt() {
        Intent intent = new Intent().putExtra("isLounge", true);
        NetworkActivity network = launch(NetworkActivity.class, intent);
        ListView domestic = network.findViewById(R.id.viewpager_network).findViewById(R.id.lv_network_airport);
        idleUntil(() -> domestic.getAdapter() != null && domestic.getAdapter().getCount() > 1);
        ((TextView) network.findViewById(R.id.et_airport_search)).setText("Hong");
        ListView results = network.findViewById(R.id.lv_network_search);
        idleUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        choose(results, "HKG");
        assertEquals(Activity.RESULT_OK, shadowOf(network).getResultCode());
        assertEquals("HKG", shadowOf(network).getResultIntent().getStringExtra("airportCode"));
        // A lounge choice leaves the current airport at A10072.
        assertEquals("A10072", AirportCache.getCurrentAirport().getAirportCode());
    }

    @Test
    public void aLocationRefusalOfTheLastTwoDaysIsNotTakenAsGranted() {
        String location = "android.permission.ACCESS_FINE_LOCATION";
        // Stores the refusal time as now under the permission's name. commit writes it before the
        // screen launches.
        RuntimeEnvironment.getApplication().getSharedPreferences("permissionTime", Context.MODE_PRIVATE).edit()
                .putLong(location, System.currentTimeMillis()).commit();
        NetworkActivity network = launch(NetworkActivity.class, new Intent());
        List<String> calls = new ArrayList<>();
        PermissionHelper.getInstance().requestWithDialog(network, new String[]{location}, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                calls.add("granted");
            }

            @Override
            public void onDenied() {
                calls.add("denied");
            }
        });
        // Checked right after the call: neither callback has run.
        assertEquals(List.of(), calls);
    }
}
