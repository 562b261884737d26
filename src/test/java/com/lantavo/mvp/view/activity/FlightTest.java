/*
 * Covers the flight screens against the backend: searching by number or by route, following and
 * unfollowing with a calendar event, the reminder switch and its permission, the detail with
 * airport products and a remark, the history tab with long-press unfollow, and choosing a flight
 * for a booking. CalendarProvider is registered under the calendar authority so that CalendarUtils
 * writes into in-memory tables the tests can read back. follow() seeds followed flights into
 * "flightFollows", and the row helpers scroll to and bind a row before it is read. Dates come from
 * today, so the flights searched for and followed always depart tomorrow.
 */
package com.lantavo.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.FlightBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.CalendarUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FlightTest extends AppTest {
    /**
     * Computed once when the class loads, from the device clock, as a yyyy-MM-dd string; the
     * backend params and the event title are compared against this form.
     */
    private static final String TOMORROW = LocalDate.now().plusDays(1).toString();

    /** The device's calendar: rows of calendars, events and reminders, by table. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Rows per table, keyed by the URI's first path segment, such as events or reminders.
         */
        final Map<String, List<ContentValues>> tables = new HashMap<>();
        /**
         * One id counter shared by all tables, so ids stay unique across events and reminders.
         */
        long lastId;

        @Override
        public boolean onCreate() {
            return true;
        }

        List<ContentValues> table(Uri uri) {
            return tables.computeIfAbsent(uri.getPathSegments().get(0), k -> new ArrayList<>());
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The copy keeps later changes by the caller out of the stored row; the row is then
            // stamped with the next _id.
            ContentValues row = new ContentValues(values);
            row.put("_id", ++lastId);
            table(uri).add(row);
            // The id is appended to the URI so that callers can parse it back out, for example to
            // add a reminder for the event.
            return ContentUris.withAppendedId(uri, lastId);
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            List<ContentValues> rows = table(uri);
            // Columns come from the first row's keys; an empty table still gets _id and title so
            // that column lookups work. A row without one of those keys gives null in that column.
            MatrixCursor cursor = new MatrixCursor(rows.isEmpty() ? new String[]{"_id", "title"}
                    : rows.get(0).keySet().toArray(new String[0]));
            for (ContentValues row : rows) {
                Object[] values = new Object[cursor.getColumnCount()];
                for (int i = 0; i < values.length; i++) values[i] = row.get(cursor.getColumnName(i));
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            long id = ContentUris.parseId(uri);
            // Deletes by the id at the end of the URI and reports 1 if a row was removed,
            // otherwise 0.
            return table(uri).removeIf(row -> row.getAsLong("_id") == id) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            // Updates change nothing and report no rows changed.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * Adds a follow for user 1 straight into backend state with an empty remark, as though the
     * user had followed the flight earlier.
     */
    private void follow(String flightNo, String date) {
        JsonObject follow = new JsonObject();
        follow.addProperty("userId", "1");
        follow.addProperty("flightNo", flightNo);
        follow.addProperty("departDate", date);
        follow.addProperty("identity", "Passenger");
        follow.addProperty("remarks", "");
        backend.state().list("flightFollows").add(follow);
    }

    private static View row(Activity activity, int position) {
        return row(activity, R.id.recyclerView, position);
    }

    /**
     * Scrolls so the row gets bound, then waits until its view holder exists; a row off screen has
     * none until then.
     */
    private static View row(Activity activity, int id, int position) {
        RecyclerView list = activity.findViewById(id);
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(Activity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        // -1 means no adapter has been set yet, which keeps a wait for 0 rows from passing before
        // the first load.
        return adapter == null ? -1 : ((BaseQuickAdapter<?, ?>) adapter).getData().size();
    }

    private static void grantCalendar() {
        // Granted on the application's shadow, so the calendar permission checks pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    private static Intent listIntent(String flightNo, int from, int type) {
        // Extras for FlightListActivity: the flight, tomorrow, airport PEK, mode 0 and attend 0;
        // from and type vary by test.
        return new Intent().putExtra("flightNo", flightNo).putExtra("departDate", TOMORROW)
                .putExtra("airportCode", "PEK").putExtra("mode", 0).putExtra("type", type)
                .putExtra("attend", 0).putExtra("from", from);
    }

    @Test
    public void searchByNumberAndPickedDateListsTheFlight() throws Exception {
        login();
        FlightActivity flights = launch(FlightActivity.class, new Intent());
        idleUntil(() -> backend.lastCall("/VirtualCard-v7/flight/myList") != null);
        flights.findViewById(R.id.iv_add).performClick();
        FlightSearchActivity search = next(flights, FlightSearchActivity.class);
        View submit = search.findViewById(R.id.btn_submit);
        // Submit stays disabled until a flight number is typed.
        assertFalse(submit.isEnabled());
        ((EditText) search.findViewById(R.id.et_flight)).setText("ca1501");
        assertTrue(submit.isEnabled());

        search.findViewById(R.id.layout_date0).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        RecyclerView days = calendar.findViewById(R.id.recyclerView);
        idleUntil(() -> days.getChildCount() > 0);
        // Earlier days are grey and cannot be picked; the first black day is today, the next one tomorrow.
        View tomorrow = null;
        boolean todaySeen = false;
        // Walks the bound day cells in order and skips blanks; once a non-grey day (today) has
        // been seen, the next non-blank cell is taken. Example: grey cells 1 to 9, black 10 as
        // today, so cell 11 is tapped.
        for (int i = 0; i < days.getChildCount() && tomorrow == null; i++) {
            TextView day = days.getChildAt(i).findViewById(R.id.tv_day);
            if (day == null || day.getText().length() == 0) continue;
            if (todaySeen) tomorrow = days.getChildAt(i);
            // Updated after the check above, so the today cell itself is never taken.
            todaySeen = todaySeen || day.getCurrentTextColor() != 0xFFCCCCCC;
        }
        tomorrow.performClick();
        // Picking a day closes the calendar dialog straight away.
        assertFalse(calendar.isShowing());
        // The date field shows month and day in the MM月dd日 pattern.
        assertEquals(new SimpleDateFormat("MM月dd日").format(java.sql.Date.valueOf(TOMORROW)),
                ((TextView) search.findViewById(R.id.tv_date0)).getText().toString());

        submit.performClick();
        FlightListActivity list = next(search, FlightListActivity.class);
        idleUntil(() -> rows(list) == 1);
        List<String> texts = texts(row(list, 0));
        assertTrue(texts.contains("Air China CA1501"));
        assertTrue(texts.contains("Beijing Capital International Airport - Shanghai Pudong International Airport"));
        // The number is sent as typed, in lower case, together with the picked date.
        assertEquals("ca1501", backend.lastCall("/VirtualCard-v6/flight/list").param("flightNo"));
        assertEquals(TOMORROW, backend.lastCall("/VirtualCard-v6/flight/list").param("departDate"));
    }

    /** Taps an airport field of the search and picks the airport with that code in the chooser. */
    private static void pickAirport(FlightSearchActivity search, int field, String code) {
        search.findViewById(field).performClick();
        // Peeked rather than taken, so next() can still start the chooser, and the same intent is
        // used below to match the result.
        Intent intent = shadowOf(search).peekNextStartedActivity();
        ChooseAirportActivity choose = next(search, ChooseAirportActivity.class);
        RecyclerView all = choose.findViewById(R.id.recyclerView);
        // Waits for the full airport list before typing a filter.
        idleUntil(() -> all.getAdapter().getItemCount() > 1);
        ((EditText) choose.findViewById(R.id.et_search)).setText(code);
        // The first entry of the search results is the airport picked.
        row(choose, R.id.recyclerView_search, 0).performClick();
        // The chooser's result is delivered to the search screen by hand.
        shadowOf(search).receiveResult(intent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
    }

    @Test
    public void searchByRouteListsTheFlightsBetweenTheTwoAirports() throws Exception {
        FlightSearchActivity search = launch(FlightSearchActivity.class, new Intent().putExtra("mode", 0).putExtra("from", 0));
        ViewGroup tabs = search.findViewById(R.id.tab);
        assertEquals("By route", texts(tabs.getChildAt(1)).get(0));
        // The second tab switches the form to the route fields.
        tabs.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_by_airport).getVisibility());
        pickAirport(search, R.id.tv_deptAirport, "PVG");
        pickAirport(search, R.id.tv_arrAirport, "PEK");
        // The swap button exchanges the airports, so PEK becomes the departure and PVG the
        // arrival, as the arrIataCode param shows below.
        search.findViewById(R.id.iv_change_flight).performClick();
        assertEquals("Beijing Capital", ((TextView) search.findViewById(R.id.tv_deptAirport)).getText().toString());

        search.findViewById(R.id.btn_submit).performClick();
        FlightListActivity list = next(search, FlightListActivity.class);
        idleUntil(() -> rows(list) == 1);
        assertTrue(texts(row(list, 0)).contains("Air China CA1501"));
        assertEquals("PVG", backend.lastCall("/VirtualCard-v6/flight/list").param("arrIataCode"));
    }

    @Test
    public void followAndUnfollowPutsTheFlightInAndOutOfTheCalendar() throws Exception {
        login();
        // Permission, the saved reminder setting and the provider under the com.android.calendar
        // authority are all in place before the list opens.
        grantCalendar();
        CalendarUtils.saveReminderEnabled(RuntimeEnvironment.getApplication(), true);
        CalendarProvider calendar = Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        FlightListActivity list = launch(FlightListActivity.class, listIntent("CA1501", 0, 0));
        idleUntil(() -> rows(list) == 1);
        TextView attend = row(list, 0).findViewById(R.id.tv_attend);
        assertEquals("Follow", attend.getText().toString());

        attend.performClick();
        // Following first asks for the user's identity in an input dialog.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_dialog_text)).setText("Passenger");
        input.findViewById(R.id.dialog_okbtn).performClick();
        idleUntil(() -> "Following".equals(((TextView) row(list, 0).findViewById(R.id.tv_attend)).getText().toString()));
        assertEquals("Passenger", backend.lastCall("/VirtualCard-v7/flight/attent").param("identity"));
        // The seed already holds one follow, so the new one makes two.
        assertEquals(2, backend.state().list("flightFollows").size());
        List<ContentValues> events = calendar.tables.get("events");
        assertEquals(1, events.size());
        // The event title names the flight, the date and both airports.
        assertEquals("Flight CA1501 on " + TOMORROW + " from Beijing Capital International Airport to Shanghai Pudong "
                + "International Airport", events.get(0).getAsString("title"));
        // The event starts at the flight's 08:00 departure, in local time.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(TOMORROW + " 08:00").getTime(),
                (long) events.get(0).getAsLong("dtstart"));
        // The reminder is set 240 minutes, four hours, before departure.
        assertEquals(240, (int) calendar.tables.get("reminders").get(0).getAsInteger("minutes"));

        row(list, 0).findViewById(R.id.tv_attend).performClick();
        // Unfollowing asks for confirmation too, then removes the calendar event.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_okbtn).performClick();
        idleUntil(() -> "Follow".equals(((TextView) row(list, 0).findViewById(R.id.tv_attend)).getText().toString()));
        assertEquals(TOMORROW, backend.lastCall("/VirtualCard-v6/flight/cancelAttent").param("departDate"));
        assertTrue(events.isEmpty());
        list.onBackPressed();
        // Leaving the list after a follow change returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    @Test
    public void withoutCalendarPermissionRemindersStayOffAndFollowingAddsNoEvent() throws Exception {
        login();
        // No grantCalendar() here, so turning reminders on fails.
        CalendarProvider calendar = Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        FlightActivity flights = launch(FlightActivity.class, new Intent());
        View icon = flights.findViewById(R.id.iv_calender);
        icon.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_okbtn).performClick();
        // The failure leaves the icon unselected and shows a toast.
        assertFalse(icon.isSelected());
        assertEquals("获取日历权限失败", ShadowToast.getTextOfLatestToast());

        FlightListActivity list = launch(FlightListActivity.class, listIntent("CA1501", 0, 0));
        idleUntil(() -> rows(list) == 1);
        row(list, 0).findViewById(R.id.tv_attend).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_dialog_text)).setText("Passenger");
        input.findViewById(R.id.dialog_okbtn).performClick();
        idleUntil(() -> backend.lastCall("/VirtualCard-v7/flight/attent") != null);
        // A short extra idle lets any calendar write run before the check; the events table was
        // never even created.
        idleFor(200);
        assertNull(calendar.tables.get("events"));
    }

    @Test
    public void remindersTurnOnWithPermissionAndOffAgain() throws Exception {
        login();
        grantCalendar();
        FlightActivity flights = launch(FlightActivity.class, new Intent());
        View icon = flights.findViewById(R.id.iv_calender);
        assertFalse(icon.isSelected());
        icon.performClick();
        Dialog agree = ShadowDialog.getLatestDialog();
        // The reminder switch asks for agreement first, then saves the choice that
        // isReminderEnabled reads back.
        assertEquals("Agree", ((TextView) agree.findViewById(R.id.dialog_okbtn)).getText().toString());
        agree.findViewById(R.id.dialog_okbtn).performClick();
        assertTrue(icon.isSelected());
        assertTrue(CalendarUtils.isReminderEnabled(flights));

        // Tapping again and confirming turns reminders off.
        icon.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_okbtn).performClick();
        assertFalse(icon.isSelected());
        assertFalse(CalendarUtils.isReminderEnabled(flights));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void followedFlightDetailShowsAirportProductsAndTakesARemark() throws Exception {
        login();
        follow("CA1501", TOMORROW);
        FlightActivity flights = launch(FlightActivity.class, new Intent());
        idleUntil(() -> rows(flights) == 1);
        row(flights, 0).performClick();
        FlightDetailActivity detail = next(flights, FlightDetailActivity.class);
        // The gate text is filled by the detail load, so a non-empty gate shows the data has
        // arrived.
        idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_board_gate)).getText().length() > 0);
        List<String> texts = texts(detail.getWindow().getDecorView());
        assertTrue(texts.contains("Air China CA1501·" + TOMORROW));
        assertTrue(texts.containsAll(List.of("Beijing", "Shanghai", "08:00", "10:15", "T3", "C21", "12", "Unfollow")));

        ViewPager pager = detail.findViewById(R.id.viewpager);
        idleUntil(() -> texts(pager).contains("Capital Sky Lounge"));
        RecyclerView products = pager.getChildAt(0).findViewById(R.id.recyclerView);
        // Rows: the traffic group's title and tile, then the lounge group's title and lounge.
        products.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Position 2 is the lounge group's title, which opens the lounge list for the departure
        // airport.
        Intent lounges = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoungeListActivity.class.getName(), lounges.getComponent().getClassName());
        assertEquals("PEK", lounges.getStringExtra("airportCode"));
        // The second page holds the arrival airport's products.
        pager.setCurrentItem(1);
        idleUntil(() -> texts(pager).contains("Pudong Bund Lounge"));

        detail.findViewById(R.id.layout_remark).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_content)).setText(" Pick up Mum ");
        // The remark is trimmed before it is sent, and shown on screen after the My note: prefix.
        remark.findViewById(R.id.tv_save).performClick();
        idleUntil(() -> !remark.isShowing());
        assertEquals("My note: Pick up Mum", ((TextView) detail.findViewById(R.id.tv_remark)).getText().toString());
        // The follow is identified by flight number and date joined with an underscore.
        assertEquals("CA1501_" + TOMORROW, backend.lastCall("/VirtualCard-v7/flight/addRemarks").param("flightInfoId"));
        assertEquals("Pick up Mum", backend.state().find("flightFollows", "departDate", TOMORROW).get("remarks").getAsString());
    }

    @Test
    public void remarkThatTheServerRefusesKeepsTheDialogOpen() throws Exception {
        login();
        follow("CA1501", TOMORROW);
        FlightActivity flights = launch(FlightActivity.class, new Intent());
        idleUntil(() -> rows(flights) == 1);
        // Clearing the follows after the list has loaded makes the server refuse the remark.
        backend.state().list("flightFollows").clear();
        row(flights, 0).findViewById(R.id.tv_remark).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_content)).setText("Gate change?");
        remark.findViewById(R.id.tv_save).performClick();
        idleUntil(() -> "flight not followed".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the dialog stays open and the row keeps its empty remark.
        assertTrue(remark.isShowing());
        assertEquals("", ((TextView) row(flights, 0).findViewById(R.id.tv_remark)).getText().toString());
    }

    @Test
    public void historyTabListsPastFlightsAndLongPressUnfollows() throws Exception {
        login();
        FlightActivity flights = launch(FlightActivity.class, new Intent());
        com.lantavo.widget.MyTab tabs = flights.findViewById(R.id.tab);
        // The current flights are asked for first, so the list asked for last is the history's.
        idleUntil(() -> backend.lastCall("/VirtualCard-v7/flight/myList") != null);
        // Switching to the history tab sends myList again, this time with history=1.
        tabs.setTab(1);
        idleUntil(() -> rows(flights) == 1);
        assertEquals("1", backend.lastCall("/VirtualCard-v7/flight/myList").param("history"));
        assertTrue(texts(row(flights, 0)).containsAll(List.of("China Eastern MU5102", "Trip to the Beijing office")));

        // A long press offers to unfollow; confirming removes the row and the seeded history
        // follow.
        row(flights, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_okbtn).performClick();
        idleUntil(() -> rows(flights) == 0);
        assertEquals("2024-05-01", backend.lastCall("/VirtualCard-v6/flight/cancelAttent").param("departDate"));
        assertTrue(backend.state().list("flightFollows").isEmpty());
    }

    @Test
    public void pickingAFlightForABookingChecksTheAirportAndStatus() throws Exception {
        login();
        follow("CA1301", TOMORROW);
        follow("CA1501", TOMORROW);
        follow("MU5102", TOMORROW);
        // With these extras the list acts as a picker: a tapped row is checked against the airport
        // and departure time instead of opening the detail.
        Intent intent = new Intent().putExtra("airportCode", "PEK").putExtra("airportName", "Beijing")
                .putExtra("type", 1).putExtra("mode", 0).putExtra("from", 2);
        MyFlightActivity mine = launch(MyFlightActivity.class, intent);
        idleUntil(() -> rows(mine) == 3);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_tips).getVisibility());

        // Row 2 departs from another airport and row 0 has already left; each is refused with a
        // toast and the screen stays.
        row(mine, 2).performClick();
        assertEquals("This flight does not depart from the chosen airport", ShadowToast.getTextOfLatestToast());
        row(mine, 0).performClick();
        assertEquals("This flight has already departed", ShadowToast.getTextOfLatestToast());
        assertFalse(mine.isFinishing());

        // Only a valid row finishes with RESULT_OK and the FlightBean, whose departure joins
        // tomorrow's date and 08:00.
        row(mine, 1).performClick();
        assertTrue(mine.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
        FlightBean picked = (FlightBean) shadowOf(mine).getResultIntent().getSerializableExtra("flight");
        assertEquals("CA1501", picked.getFlightNo());
        assertEquals(TOMORROW + " 08:00", picked.getDeptDateTime());
    }

    @Test
    public void pickingFromSearchFollowsTheFlightAndHandsItBack() throws Exception {
        login();
        // With attend 1 the follow button is hidden, and tapping a row both returns the flight and
        // follows it in the background.
        FlightListActivity list = launch(FlightListActivity.class, listIntent("CA1501", 1, 1).putExtra("attend", 1));
        idleUntil(() -> rows(list) == 1);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_attend).getVisibility());
        row(list, 0).performClick();
        assertTrue(list.isFinishing());
        assertEquals("CA1501", ((FlightBean) shadowOf(list).getResultIntent().getSerializableExtra("flight")).getFlightNo());
        idleUntil(() -> backend.lastCall("/VirtualCard-v7/flight/attent") != null);
        // The identity sent in this case is 1, not a label the user typed.
        assertEquals("1", backend.lastCall("/VirtualCard-v7/flight/attent").param("identity"));
    }
}
