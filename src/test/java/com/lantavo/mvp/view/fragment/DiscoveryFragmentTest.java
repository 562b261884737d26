/*
 * Checks the discovery tab and the two full lists it opens, against the backend's review data for
 * PEK and A10072. Each test reads the rendered texts in order to see which sections appear and
 * which items are cut off. They also check that paging, a refresh and an airport change reload the
 * feed without duplicate rows. The popular-list tests count backend calls to show that each side
 * is fetched once. One test holds the io scheduler with a TestScheduler to observe a cancelled
 * fetch, so the @After method resets the RxJava handlers.
 */
package com.lantavo.mvp.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lantavo.ReviewTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.view.activity.DiscoveryListActivity;
import com.lantavo.mvp.view.activity.DiscoveryPopularListActivity;
import com.lantavo.mvp.view.activity.LoungeDetailActivity;
import com.lantavo.mvp.view.activity.MainActivity;
import com.lantavo.mvp.view.activity.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discovery tab: its sections, the airport's review feed and the full lists it opens. */
public class DiscoveryFragmentTest extends ReviewTest {
    /**
     * The feed endpoint, used to read the last request's airport and page and to count reloads.
     */
    private static final String FEED = "/VirtualCard-v7/share/index";

    @Test
    public void feedShowsItsSectionsAndPagesThroughTheAirportsReviews() {
        MainActivity main = openFeed("PEK", "Quiet lounge with hot noodles and showers.");
        View feed = main.findViewById(R.id.srl_discovery);
        List<String> texts = texts(feed);
        assertEquals("Discover", ((TextView) main.getCurrentFragment().getView().findViewById(R.id.tv_title)).getText().toString());
        assertTrue(texts.containsAll(List.of("Winter dining", "Domestic lounges", "Baiyun VIP Lounge (T2)",
                "International lounges", "Changi Premier Lounge", "Most liked", "Spicy beef noodles, recommended.")));
        // Two hot events out of three, three lounges of each list.
        assertFalse(texts.contains("Fast track days"));
        assertFalse(texts.contains("Bao'an VIP Lounge"));
        // indexOf positions in the flattened texts give the section order: hot events, popular
        // lists, stars of the month, latest posts.
        assertTrue(texts.indexOf("Hot events") < texts.indexOf("Popular lists"));
        assertTrue(texts.indexOf("Popular lists") < texts.indexOf("Stars of the month"));
        assertTrue(texts.indexOf("Stars of the month") < texts.indexOf("Latest posts"));
        // The pinned review leads with the venue and the official reply; other airports' reviews stay out.
        assertTrue(texts.indexOf("Latest posts") < texts.indexOf("Quiet lounge with hot noodles and showers."));
        assertTrue(texts.containsAll(List.of("Air China First Class Lounge (T3)", "Lantavo")));
        assertFalse(texts.contains("Dim sum in the lounge!"));
        assertFalse(texts.contains("Last review on page two."));
        assertEquals("PEK", backend.lastCall(FEED).param("airportCode"));

        pullUp(feed);
        idleUntil(() -> texts(feed).contains("Last review on page two."));
        // The pull-up asks for page 2 of the same airport.
        assertEquals("2", backend.lastCall(FEED).param("page"));
        // A later page is appended without a second section title.
        assertEquals(1, count(feed, "Latest posts"));
        assertEquals(1, count(feed, "Quiet lounge with hot noodles and showers."));

        // An empty page past the end leaves the list as it is.
        idleUntil(() -> !busy(feed));
        pullUp(feed);
        idleUntil(() -> "3".equals(backend.lastCall(FEED).param("page")));
        // idleFor gives the empty third page time to be handled, so the counts below would catch
        // any change it made.
        idleFor(200);
        assertEquals(1, count(feed, "Latest posts"));
        assertEquals(1, count(feed, "Last review on page two."));
    }

    @Test
    public void anotherAirportOrARefreshReloadsTheFeedInPlace() {
        MainActivity main = openFeed("PEK", "Quiet lounge with hot noodles and showers.");
        View feed = main.findViewById(R.id.srl_discovery);
        main.findViewById(R.id.tv_tab_home).performClick();
        // The airport is changed from the home tab; returning to discovery then shows that
        // airport's feed from page 1.
        chooseAirport("A10072");
        main.findViewById(R.id.tv_tab_discovery).performClick();
        idleUntil(() -> texts(feed).contains("Dim sum in the lounge!"));
        assertEquals("A10072", backend.lastCall(FEED).param("airportCode"));
        assertEquals("1", backend.lastCall(FEED).param("page"));
        assertFalse(texts(feed).contains("Quiet lounge with hot noodles and showers."));

        // The event count before the refresh is kept, because a refresh must replace the sections
        // rather than append to them.
        int events = count(feed, "Lounge week");
        pullDown(feed);
        // Three feed calls in all: the first PEK load, the A10072 load and the pull-down refresh.
        idleUntil(() -> backend.calls().stream().filter(c -> c.path.equals(FEED)).count() == 3);
        idleFor(300);
        assertEquals(1, count(feed, "Dim sum in the lounge!"));
        assertEquals(1, count(feed, "Latest posts"));
        assertEquals(events, count(feed, "Lounge week"));
        assertEquals(1, count(feed, "Stars of the month"));
    }

    @Test
    public void seeAllEventsListsEveryEventAndATapOpensIt() {
        MainActivity main = openFeed("PEK", "Quiet lounge with hot noodles and showers.");
        click(withText(main.findViewById(R.id.srl_discovery), "See all events"));
        DiscoveryListActivity events = next(main, DiscoveryListActivity.class);
        View root = events.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("Fast track days"));
        // isMore 1 asks for every event rather than the two the feed shows.
        assertEquals("1", backend.lastCall("/VirtualCard-v8/discovery/list").param("isMore"));
        // The full list shows each event's title and description, including the third event the
        // feed hides.
        assertEquals(List.of("Hot events", "Lounge week", "Bring a guest for free at Beijing lounges", "Winter dining",
                "20% off airport restaurants", "Fast track days", "Skip the security queue in December"), texts(root));

        click(withText(root, "Fast track days"));
        WebActivity web = next(events, WebActivity.class);
        assertEquals("https://m.app.example/events/fast-track", web.getIntent().getStringExtra("url"));
    }

    @Test
    public void fullPopularListOpensOnTheChosenSideAndFetchesEachSideOnce() {
        MainActivity main = openFeed("PEK", "Quiet lounge with hot noodles and showers.");
        // The international section's parent holds its own full-list link, so the click opens that
        // side rather than the domestic one.
        View abroad = (View) withText(main.findViewById(R.id.srl_discovery), "International lounges").getParent();
        click(withText(abroad, "See the full list"));
        DiscoveryPopularListActivity popular = next(main, DiscoveryPopularListActivity.class);
        View root = popular.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("Changi Premier Lounge"));
        // around 2 selects the international side, and num asks for 10 rows.
        assertEquals("2", backend.lastCall("/VirtualCard-v7/share/popularList").param("around"));
        assertEquals("10", backend.lastCall("/VirtualCard-v7/share/popularList").param("num"));
        assertTrue(popular.findViewById(R.id.tv_tab2).isSelected());
        assertFalse(texts(root).contains("Pudong First Class Lounge"));

        popular.findViewById(R.id.tv_tab1).performClick();
        idleUntil(() -> texts(root).contains("Bao'an VIP Lounge"));
        assertEquals("1", backend.lastCall("/VirtualCard-v7/share/popularList").param("around"));
        assertFalse(texts(root).contains("Changi Premier Lounge"));
        // Going back to the international tab reuses the first reply, so after a short idle only
        // two calls with an around parameter exist.
        popular.findViewById(R.id.tv_tab2).performClick();
        idleFor(200);
        assertTrue(texts(root).contains("Changi Premier Lounge"));
        assertEquals(2, backend.calls().stream().filter(c -> c.param("around") != null).count());
    }

    @Test
    public void aPopularRowOpensTheLoungeShownWhenTheOtherSidesListWasDropped() {
        // The activity starts on the domestic side directly, with around 1.
        DiscoveryPopularListActivity popular = launch(DiscoveryPopularListActivity.class, new Intent().putExtra("around", 1));
        View root = popular.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("Air China First Class Lounge (T3)"));
        // The overseas list is held back, and back on its progress dialog drops it: the domestic rows stay.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        popular.findViewById(R.id.tv_tab2).performClick();
        // Back on the progress dialog cancels the held request before the scheduler has run it.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(popular.getMainLooper()).idle();
        // The held overseas work runs only now, after the cancel, and the domestic rows must still
        // be there and clickable.
        io.triggerActions();
        shadowOf(popular.getMainLooper()).idle();
        click(withText(root, "Air China First Class Lounge (T3)"));
        Intent lounge = shadowOf(popular).getNextStartedActivity();
        assertEquals(LoungeDetailActivity.class.getName(), lounge.getComponent().getClassName());
        // The row opens the lounge detail with that lounge's code.
        assertEquals("L101001", lounge.getStringExtra("code"));
    }

    @After
    public void resetSchedulers() {
        // Removes the io scheduler handler, so the TestScheduler does not hold later tests'
        // background work.
        RxJavaPlugins.reset();
    }

}
