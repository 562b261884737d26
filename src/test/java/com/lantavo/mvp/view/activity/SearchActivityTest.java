/*
 * Tests the home search screen: hot tags, keyword search across airports, lounges, restaurants and
 * shops, choosing an airport from the results, and the logged-in search history. Each search goes
 * through the IME action, and results are read from the SearchAdapter data, flattened into one
 * string per row by item type, so a whole result list can be compared at once.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.SearchBean;
import com.lantavo.mvp.view.adapter.SearchAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.AirportCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTest {

    private static SearchActivity open() {
        // Home opens the search with its airport.
        return launch(SearchActivity.class, new Intent().putExtra("airportCode", "A10072"));
    }

    private static void search(SearchActivity search, String keyword) {
        EditText input = search.findViewById(R.id.et_search);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The rows of the result list: airport names, tab titles, product titles. */
    private static List<String> rows(SearchActivity search) {
        List<String> rows = new ArrayList<>();
        for (SearchBean bean : ((SearchAdapter) ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter()).getData()) {
            // Type 0 gives the airport name, 3 the tab titles joined by "|", 4 "(none)", 5 "-",
            // and any other type its title.
            rows.add(bean.getItemType() == 0 ? bean.getAirportName() : bean.getItemType() == 3 ? String.join("|", bean.getTabs())
                    : bean.getItemType() == 4 ? "(none)" : bean.getItemType() == 5 ? "-" : bean.getTitle());
        }
        return rows;
    }

    /** The view of one row of the result list, laid out. */
    private static View row(SearchActivity search, int position) {
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Laid out by hand at 480×1600 so that view holders exist for the rows in that area.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchFindsAirportsAndProductsAndAnAirportRowBecomesTheCurrentAirport() {
        SearchActivity search = open();
        TagFlowLayout hot = search.findViewById(R.id.tagLayout_hot);
        // The three hot tags arrive from the backend.
        idleUntil(() -> hot.getChildCount() == 3);
        assertEquals(Arrays.asList("Lounge", "Beijing", "Coffee"), texts(hot));
        // A hot tag searches its key.
        hot.getChildAt(1).findViewById(R.id.tv_name).performClick();
        idleUntil(() -> !rows(search).isEmpty());
        assertEquals("Beijing", backend.lastCall("/VirtualCard-v8/search/search").param("keyword"));
        assertEquals("A10072", backend.lastCall("/VirtualCard-v8/search/search").param("airportCode"));
        // The airport found comes first, then the "-" row, the tab bar, and the first tab's
        // lounge.
        assertEquals(Arrays.asList("Beijing Capital International Airport", "-", "Lounges|Restaurants|Shops", "Capital Sky Lounge"), rows(search));

        // The restaurants tab shows the restaurants found, an empty tab says so.
        ((ViewGroup) row(search, 2).findViewById(R.id.layout_tabs)).getChildAt(1).performClick();
        assertEquals("Peking Duck Kitchen", rows(search).get(3));
        ((ViewGroup) row(search, 2).findViewById(R.id.layout_tabs)).getChildAt(2).performClick();
        assertEquals("(none)", rows(search).get(3));

        search(search, "coffee");
        idleUntil(() -> rows(search).contains("Harbour Coffee"));
        // A keyword matching no airport gives no airport row.
        assertEquals(Arrays.asList("Lounges|Restaurants|Shops", "Harbour Coffee"), rows(search));

        search(search, "Hong");
        idleUntil(() -> rows(search).get(0).equals("Hong Kong International Airport"));
        row(search, 0).findViewById(R.id.layout_airport).performClick();
        // Choosing an airport row finishes the search with RESULT_OK and makes HKG the current
        // airport in AirportCache.
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("HKG", AirportCache.getCurrentAirport().getAirportCode());
    }

    @Test
    public void aLoggedInUsersSearchesAreKeptUntilCleared() throws Exception {
        // History is kept for a logged-in user.
        login();
        SearchActivity search = open();
        search(search, "Lounge");
        idleUntil(() -> !rows(search).isEmpty());
        search(search, "Shanghai");
        idleUntil(() -> rows(search).contains("Pudong Bund Lounge"));

        SearchActivity again = open();
        TagFlowLayout history = again.findViewById(R.id.tagLayout_history);
        idleUntil(() -> history.getChildCount() == 2);
        // A fresh search screen reads the history back, newest first.
        assertEquals(Arrays.asList("Shanghai", "Lounge"), texts(history));
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_history).getVisibility());

        again.findViewById(R.id.iv_delete).performClick();
        // The delete icon asks for confirmation; only after OK is the stored history emptied and
        // its section hidden.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_okbtn).performClick();
        idleUntil(() -> again.findViewById(R.id.layout_history).getVisibility() == View.GONE);
        assertTrue(backend.state().list("searchHistory").isEmpty());
    }
}
