/*
 * Robolectric tests run MainActivity's home tab against the test backend. They check which
 * requests it makes and how the replies spread over the banner, the entrance grid and three list
 * tabs. They also check what tapping the entrances and list rows starts. home waits until the
 * restaurant tab and the entrance grid have data, and tab reads titles straight from a
 * HomeLoungeFragment's adapter; both are public for other tests. The airport comes from
 * AirportCache, so saving one before a launch changes the airport the next MainActivity loads.
 */
package com.lantavo.mvp.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.mvp.model.bean.Airport;
import com.lantavo.mvp.model.bean.HomeBean;
import com.lantavo.mvp.view.activity.CIPActivity;
import com.lantavo.mvp.view.activity.LoungeListActivity;
import com.lantavo.mvp.view.activity.MainActivity;
import com.lantavo.mvp.view.adapter.FragmentTabAdapter;
import com.lantavo.widget.banner.Banner;

import app.util.AirportCache;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTest {

    /** The titles in one list tab of home (0 lounges, 1 meal halls, 2 restaurants). */
    public static List<String> tab(HomeFragment home, int index) {
        // The cast holds only while every home tab the FragmentTabAdapter returns is a
        // HomeLoungeFragment.
        HomeLoungeFragment tab = (HomeLoungeFragment) ((FragmentTabAdapter) home.viewPager.getAdapter()).getItem(index);
        List<String> titles = new ArrayList<>();
        // The adapter is null until the tab gets data, so a tab not yet loaded gives an empty list
        // instead of throwing.
        if (tab.adapter != null) {
            for (HomeBean bean : tab.adapter.getData()) titles.add(bean.getTitle());
        }
        return titles;
    }

    public static HomeFragment home(MainActivity main) {
        HomeFragment home = (HomeFragment) main.getCurrentFragment();
        // Only tab 2 and the grid are awaited; the banner and the other tabs load by separate
        // requests that tests wait for themselves.
        idleUntil(() -> tab(home, 2).size() > 0 && ((GridView) home.findView(R.id.gv_product)).getAdapter() != null);
        return home;
    }

    /** The spinner that a refresh uncovers (the layout's first child). */
    private static boolean spinning(HomeFragment home) {
        // Depends on the spinner being the refresh layout's first child and being visible only
        // while a refresh runs.
        return ((SmartRefreshLayout) home.findView(R.id.refreshLayout)).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    @Test
    public void homeShowsTheDefaultAirportsBannerEntrancesAndListsInTheirTabs() {
        MainActivity main = launch(MainActivity.class, new Intent());
        HomeFragment home = home(main);
        // The banner and the lounges are asked for beside the restaurants, each by its own request.
        idleUntil(() -> backend.lastCall("/VirtualCard-v7/index/getBanner") != null && backend.lastCall("/VirtualCard-v7/index/loungeList") != null);
        // With no airport saved, both requests use A10072.
        assertEquals("A10072", backend.lastCall("/VirtualCard-v7/index/getBanner").param("airportCode"));
        assertEquals("A10072", backend.lastCall("/VirtualCard-v7/index/loungeList").param("airportCode"));
        // Lounges, meal halls and restaurants each land in their own tab, each tab from its own reply.
        idleUntil(() -> tab(home, 0).size() > 0 && tab(home, 1).size() > 0);
        assertEquals(Arrays.asList("Baiyun First Class Lounge", "Baiyun Business Lounge"), tab(home, 0));
        assertEquals(Arrays.asList("Baiyun Noodle Hall"), tab(home, 1));
        assertEquals(Arrays.asList("Cantonese Dim Sum House", "Harbour Coffee"), tab(home, 2));
        ViewPager bannerPager = (ViewPager) ((Banner) home.findView(R.id.banner)).getChildAt(0);
        idleUntil(() -> bannerPager.getAdapter() != null);
        assertEquals(3, bannerPager.getAdapter().getCount());
        // This test does not log in, so the trip line that appears in the refresh test is absent.
        assertFalse(texts(home.getView()).contains("Your trip to Beijing leaves tomorrow at 09:30"));

        GridView grid = home.findView(R.id.gv_product);
        assertEquals(9, grid.getAdapter().getCount());
        // getView is called on the adapter directly, so the click lands on a freshly bound
        // entrance view.
        View lounges = grid.getAdapter().getView(0, null, grid);
        assertEquals("Lounges", ((TextView) lounges.findViewById(R.id.tv_name)).getText().toString());
        lounges.performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(LoungeListActivity.class.getName(), list.getComponent().getClassName());
        // The lounge list opens for the current airport.
        assertEquals("A10072", list.getStringExtra("airportCode"));

        // The "see all" row under the meal halls opens the meal hall list of the airport.
        HomeLoungeFragment meals = (HomeLoungeFragment) ((FragmentTabAdapter) home.viewPager.getAdapter()).getItem(1);
        meals.footerView.performClick();
        list = shadowOf(main).getNextStartedActivity();
        assertEquals(LoungeListActivity.class.getName(), list.getComponent().getClassName());
        // The default of 0 makes this fail if loungeType is missing; the meal halls tab passes 1,
        // its own tab index.
        assertEquals(1, list.getIntExtra("loungeType", 0));
    }

    /** Taps the home entrance with this name. */
    private static void tapEntrance(HomeFragment home, String name) {
        GridView grid = home.findView(R.id.gv_product);
        // Every entrance whose name matches is clicked; a name with no match clicks nothing.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View entrance = grid.getAdapter().getView(i, null, grid);
            if (name.equals(((TextView) entrance.findViewById(R.id.tv_name)).getText().toString())) entrance.performClick();
        }
    }

    @Test
    public void entrancesAreOpenWhereTheAirportHasTheService() {
        // Guangzhou has no VVIP service: the entrance shows its tip.
        MainActivity main = launch(MainActivity.class, new Intent());
        HomeFragment home = home(main);
        tapEntrance(home, "VVIP");
        assertEquals("VVIP is not open at this airport yet", ((TextView) home.findView(R.id.tv_noService)).getText().toString());
        // The tip is set in a text on the home view, and no screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Shanghai Pudong has CIP services: the entrance opens them.
        Airport pudong = new Airport();
        pudong.setAirportId("121");
        pudong.setAirportCode("PVG");
        pudong.setAirportName("Shanghai Pudong International Airport");
        pudong.setAirportShortName("Shanghai Pudong");
        // Saving Pudong before the launch makes the new MainActivity load PVG instead of A10072.
        AirportCache.saveAirport(pudong);
        MainActivity shanghai = launch(MainActivity.class, new Intent());
        HomeFragment pudongHome = (HomeFragment) shanghai.getCurrentFragment();
        // home() is not used here because it needs restaurant data; only the entrance grid is
        // awaited.
        idleUntil(() -> ((GridView) pudongHome.findView(R.id.gv_product)).getAdapter() != null);
        tapEntrance(pudongHome, "CIP channel");
        Intent cip = shadowOf(shanghai).getNextStartedActivity();
        assertEquals(CIPActivity.class.getName(), cip.getComponent().getClassName());
        assertEquals("PVG", cip.getStringExtra("airportCode"));
    }

    @Test
    public void aListGivenBeforeItsTabIsShownAppearsWithItsMoreRow() {
        // The tab gets its data before it is attached, so setData has to keep the list until its
        // views exist.
        HomeLoungeFragment tab = HomeLoungeFragment.newInstance(2);
        HomeBean bean = new HomeBean();
        bean.setTitle("Early Dining");
        tab.setData(Arrays.asList(bean), "{\"type\":\"view\",\"param\":{\"androidClassName\":\"RestaurantListActivity\"}}");
        MainActivity main = launch(MainActivity.class, new Intent());
        // commitNow attaches the tab synchronously, so its adapter and footer are checked right
        // away without idling.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertEquals("Early Dining", tab.adapter.getData().get(0).getTitle());
        // Because an action was given with the data, the footer row is shown.
        assertEquals(View.VISIBLE, tab.footerView.getVisibility());
    }

    @Test
    public void pullToRefreshReloadsAndStopsTheSpinnerAlsoWhenTheServerFails() throws Exception {
        login();
        MainActivity main = launch(MainActivity.class, new Intent());
        HomeFragment home = home(main);
        idleUntil(() -> texts(home.getView()).contains("Your trip to Beijing leaves tomorrow at 09:30"));
        // The first load, with its single banner request, must settle so the refresh's counts
        // start from a known value.
        idleUntil(() -> count("/VirtualCard-v7/index/getBanner") == 1);
        int banners = count("/VirtualCard-v7/index/getBanner");

        // autoRefresh returns true when it starts a refresh, and the spinner shows at once.
        assertTrue(((SmartRefreshLayout) home.findView(R.id.refreshLayout)).autoRefresh());
        assertTrue(spinning(home));
        idleUntil(() -> !spinning(home));
        // The spinner stops with the entrances; the banner is asked for by a request of its own.
        idleUntil(() -> count("/VirtualCard-v7/index/getBanner") == banners + 1);

        // With the backend stopped every request fails, and the spinner must still stop.
        backend.stop();
        ((SmartRefreshLayout) home.findView(R.id.refreshLayout)).autoRefresh();
        idleUntil(() -> !spinning(home));
    }

    private int count(String path) {
        // Counts every recorded call on the path, including calls from earlier loads.
        return (int) backend.calls().stream().filter(call -> call.path.equals(path)).count();
    }
}
