/*
 * Checks the itinerary screens against the trips the test backend holds for the logged-in user.
 * UserMyItineraryActivity lists current trips, or past trips when started with history "1", and
 * sends that flag as the myList history parameter. A user with no trips sees the empty view. A
 * finished trip opens ItineraryStateActivity, which shows the car and driver, dials the driver and
 * accepts exactly one star rating, after which the StarBar ignores touches.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.widget.StarBar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import app.util.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ItineraryTest extends AppTest {

    /**
     * Sends a full down and up pair at height 10 so the view sees a complete tap; x picks the
     * point along the bar, and the tests pass a fraction of its width.
     */
    private static void tap(View view, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
    }

    /**
     * The past list is expected to show 2 rows; clicking the one at position 1 opens the finished
     * trip. The data view turns visible only after the detail has loaded, so callers get a
     * populated screen.
     */
    private ItineraryStateActivity openFinishedTrip() throws Exception {
        login();
        UserMyItineraryActivity past = launch(UserMyItineraryActivity.class, new Intent().putExtra("history", "1"));
        ExpandableListView list = past.findViewById(R.id.myitinerary_list);
        idleUntil(() -> list.getChildCount() == 2);
        list.performItemClick(list.getChildAt(1), 1, 0);
        ItineraryStateActivity state = next(past, ItineraryStateActivity.class);
        idleUntil(() -> state.findViewById(R.id.sv_data).getVisibility() == View.VISIBLE);
        return state;
    }

    /**
     * ExpandableListView only creates child views for rows that fit on screen, so the tall 1500dp
     * qualifier lets all five rows of the current list exist as children.
     */
    @Test
    @Config(qualifiers = "h1500dp")
    public void currentTripsByDateThenPastTrips() throws Exception {
        login();
        UserMyItineraryActivity current = launch(UserMyItineraryActivity.class, new Intent());
        ExpandableListView list = current.findViewById(R.id.myitinerary_list);
        idleUntil(() -> list.getChildCount() == 5);
        assertEquals("0", backend.lastCall("/VirtualCard-v6/schedule/myList").param("history"));
        List<String> texts = texts(list);
        // Rows appear grouped under their date, with the earlier date first; the texts run in
        // display order across both groups.
        assertEquals(List.of("2027-07-18", "Capital Sky Lounge", "Beijing", "Terminal 3, Gate E, 4F",
                "Valid until 2027-07-18", "VVIP departure service", "Confirmed", "Beijing", "2027-07-18 07:00",
                "Fast-track security", "Beijing Capital International Airport", "Booked for someone else",
                "2027-08-02", "CIP channel", "Shanghai", "T2 departures hall", "Valid until 2027-08-02"), texts);
        assertEquals(View.VISIBLE, current.findViewById(R.id.tv_top_tip).getVisibility());
        assertEquals(View.GONE, current.findViewById(R.id.noDataView).getVisibility());

        current.findViewById(R.id.tv_user_historical_itinerary).performClick();
        UserMyItineraryActivity past = next(current, UserMyItineraryActivity.class);
        ExpandableListView pastList = past.findViewById(R.id.myitinerary_list);
        idleUntil(() -> pastList.getChildCount() == 2);
        assertEquals("1", backend.lastCall("/VirtualCard-v6/schedule/myList").param("history"));
        assertEquals("Past trips", ((android.widget.TextView) past.findViewById(R.id.toolbar_title)).getText().toString());
        // On the past-trips screen the link to past trips is hidden.
        assertEquals(View.GONE, past.findViewById(R.id.tv_user_historical_itinerary).getVisibility());
        assertTrue(texts(pastList).containsAll(List.of("VIP car to the city", "Beijing Capital International Airport T3",
                "Beijing Financial Street")));
    }

    @Test
    public void userWithoutTripsSeesTheEmptyView() throws Exception {
        JsonObject user = backend.state().addUser("+86", "13800000009", "pw");
        JSONObject info = new JSONObject(user.toString());
        info.put("sessionId", backend.state().login(user.get("userId").getAsString()));
        UserManager.saveUserInfo(info);
        UserMyItineraryActivity current = launch(UserMyItineraryActivity.class, new Intent());
        idleUntil(() -> current.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ExpandableListView) current.findViewById(R.id.myitinerary_list)).getChildCount());
        assertEquals(View.GONE, current.findViewById(R.id.tv_top_tip).getVisibility());
    }

    @Test
    public void finishedTripShowsCarAndDriverAndTakesOneRating() throws Exception {
        ItineraryStateActivity state = openFinishedTrip();
        // The texts include the full-width colon labels exactly as shown on screen.
        List<String> texts = texts(state.findViewById(R.id.sv_data));
        assertTrue(texts.containsAll(List.of("Trip completed", "Beijing Capital International Airport T3",
                "Picked up 2026-05-02 09:30", "Arrived 2026-05-02 10:25\nThank you for riding with us.",
                "Rate your driver", "Car and driver", "Driver：", "Wang Lei", "Status：", "Completed")));

        ViewGroup cards = state.findViewById(R.id.ll_layout);
        // The car list is taken as the second child of the second card in the card container.
        RecyclerView car = (RecyclerView) ((ViewGroup) cards.getChildAt(1)).getChildAt(1);
        // Adapter position 3 holds the row with the driver's phone button, which should start a
        // dial intent rather than a call.
        car.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_phone).performClick();
        Intent dial = shadowOf(state).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        StarBar stars = state.findViewById(R.id.starBar);
        // A tap at 70% of the bar's width is expected to send a score of 4 for driver D2001.
        tap(stars, stars.getWidth() * 0.7f);
        idleUntil(() -> backend.lastCall("/VirtualCard-v6/limousine/makeEvaluate") != null);
        assertEquals("D2001", backend.lastCall("/VirtualCard-v6/limousine/makeEvaluate").param("orderDriverId"));
        assertEquals("4", backend.lastCall("/VirtualCard-v6/limousine/makeEvaluate").param("score"));
        // The reply to the rating locks the bar: it no longer takes a touch.
        idleUntil(() -> !stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.7f, 10, 0)));
        // After the lock, a tap at 10% must neither change the mark nor send another rating; the
        // 200 ms idle gives any stray request time to show up in the recorded calls.
        tap(stars, stars.getWidth() * 0.1f);
        idleFor(200);
        assertEquals(4f, stars.getStarMark(), 0);
        assertEquals(1, backend.calls().stream().filter(c -> c.path.endsWith("makeEvaluate")).count());
    }

    @Test
    public void ratedTripShowsItsScoreAndCannotBeRatedAgain() throws Exception {
        JsonObject rating = new JsonObject();
        rating.addProperty("orderDriverId", "D2001");
        rating.addProperty("score", "3");
        backend.state().list("driverRatings").add(rating);
        ItineraryStateActivity state = openFinishedTrip();
        StarBar stars = state.findViewById(R.id.starBar);
        assertEquals(3f, stars.getStarMark(), 0);
        tap(stars, stars.getWidth() * 0.9f);
        idleFor(200);
        assertEquals(3f, stars.getStarMark(), 0);
        assertFalse(backend.calls().stream().anyMatch(c -> c.path.endsWith("makeEvaluate")));
    }
}
