/*
 * Drives the favourites screen through a fake backend. Favourites are seeded into the backend's
 * state, the activity is launched, and the test waits on rendered text until the tab counts and
 * rows appear. Each tab page is a fragment found by its "type" argument. Each list load is checked
 * by the type parameter of the last list call. A delete is checked three ways: the id sent, the
 * entry gone from the stored state, and the lower tab counts. A logged-out launch must start the
 * login screen and never ask for counts.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lantavo.ReviewTest;
import com.lantavo.activity.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My favourites: all, restaurants and lounges with their counts; a row's delete removes one. */
public class UserCollectionActivityTest extends ReviewTest {
    /**
     * Path of the list request; the tests read its last call to see which type was asked for.
     */
    private static final String LIST = "/VirtualCard-v8/collect/list";

    /** A favourite of the demo user, as saving one on a venue's screen keeps it. */
    private void favourite(String cid, String code, String type) {
        // The seeded type decides the tab: the two L codes get "1" and are counted under Lounges,
        // the R code gets "2" and is counted under Restaurants.
        JsonObject favourite = new JsonObject();
        favourite.addProperty("userId", "1");
        favourite.addProperty("cid", cid);
        favourite.addProperty("code", code);
        favourite.addProperty("type", type);
        // Writes straight into the backend's stored list, so seeding has to happen before launch
        // for the first load to see it.
        backend.state().list("favourites").add(favourite);
    }

    /**
     * Returns the view of the fragment whose arguments hold this type; fragments without arguments
     * are skipped, and a missing type fails the test instead of returning null.
     */
    private static View page(UserCollectionActivity activity, String type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && type.equals(fragment.getArguments().getString("type"))) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page of type " + type);
    }

    @Test
    public void showsFavouritesByTypeAndRemovesOne() throws Exception {
        login();
        favourite("F1", "L151001", "1");
        favourite("F2", "R151001", "2");
        favourite("F3", "L151002", "1");
        UserCollectionActivity activity = launch(UserCollectionActivity.class, new Intent());
        View tabs = activity.findViewById(R.id.tab);
        // F1 and F3 are type "1" and F2 is type "2", so the tabs read All 3, Restaurants 1,
        // Lounges 2; waiting on this text means the count request has returned.
        idleUntil(() -> texts(tabs).equals(List.of("All 3", "Restaurants 1", "Lounges 2")));
        // Type "0" is the page with every favourite.
        View all = page(activity, "0");
        idleUntil(() -> texts(all).contains("Baiyun First Class Lounge"));
        // Newest first, each with its place and score.
        List<String> rows = texts(all);
        // The first row gives its name, then its score, then its place.
        assertEquals(List.of("Baiyun Business Lounge", "4.5", "Terminal 1, Gate A, 2F"), rows.subList(0, 3));
        assertTrue(rows.indexOf("Cantonese Dim Sum House") < rows.indexOf("Baiyun First Class Lounge"));
        // The all page asks for type "0", the same value as its fragment argument.
        assertEquals("0", backend.lastCall(LIST).param("type"));

        ((TabLayout) tabs).getTabAt(2).view.performClick();
        // Tab index 2 (Lounges) was clicked, and its page is the fragment with type "1", the value
        // the lounge favourites were seeded with.
        View lounges = page(activity, "1");
        idleUntil(() -> texts(lounges).contains("Baiyun First Class Lounge"));
        assertEquals("1", backend.lastCall(LIST).param("type"));
        // The restaurant favourite has type "2", so the lounge page must not list it.
        assertFalse(texts(lounges).contains("Cantonese Dim Sum House"));

        RecyclerView list = lounges.findViewById(R.id.rl_collect);
        // Row 0 is the newest lounge, the one seeded as F3, so its delete control should send F3.
        list.getChildAt(0).findViewById(R.id.ll_delete).performClick();
        idleUntil(() -> !texts(lounges).contains("Baiyun Business Lounge"));
        // The delete uses a v6 path, not the v8 list path, and sends the favourite's cid as id.
        assertEquals("F3", backend.lastCall("/VirtualCard-v6/collect/delete").param("id"));
        // The entry is gone from the backend's state, not only from the screen.
        assertNull(backend.state().find("favourites", "cid", "F3"));
        // Counts are loaded again after the delete: All 3 - 1 = 2, Lounges 2 - 1 = 1, Restaurants
        // stays 1.
        idleUntil(() -> texts(tabs).equals(List.of("All 2", "Restaurants 1", "Lounges 1")));
        // Only the deleted row goes; the other lounge stays on the page.
        assertTrue(texts(lounges).contains("Baiyun First Class Lounge"));
    }

    @Test
    public void noFavouritesShowsBareTitlesAndAnEmptyList() throws Exception {
        login();
        UserCollectionActivity activity = launch(UserCollectionActivity.class, new Intent());
        View tabs = activity.findViewById(R.id.tab);
        // With no favourites each title keeps its trailing space and shows no number, not "All 0".
        idleUntil(() -> texts(tabs).equals(List.of("All ", "Restaurants ", "Lounges ")));
        // Waits for the list request before the adapter is read, so the empty result has arrived.
        idleUntil(() -> backend.lastCall(LIST) != null);
        RecyclerView list = page(activity, "0").findViewById(R.id.rl_collect);
        // The empty view comes with the (empty) list.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // The adapter's data is empty, so the one item counted above is the empty view.
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void aLoggedOutUserIsSentToLogIn() {
        UserCollectionActivity activity = launch(UserCollectionActivity.class, new Intent());
        // The login screen is the next activity started.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Gives any queued request time to be recorded before checking that no count request was
        // made.
        idleFor(100);
        assertNull(backend.lastCall("/VirtualCard-v8/collect/collectCount"));
    }
}
