/*
 * Checks the visit-history screen against a fake backend that holds a demo user's records. open()
 * logs in, launches the screen and waits for the stats header plus three record rows. detail()
 * taps a row, takes the detail activity it starts and waits for a given order number. The tests
 * read all visible text in order to check the header counts, the newest-first timeline with its
 * review state, the lounge and restaurant detail fields, the empty picture when no records exist,
 * and the redirect to login when nobody is logged in.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.ReviewTest;
import com.lantavo.activity.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My footprints: the visits timeline under my stats, and the detail of each kind of visit. */
public class UserHistoryActivityTest extends ReviewTest {

    /**
     * The activity comes back through a one-element array because the method returns the list. The
     * wait needs four children, the header and three records, and the header's "Visits" label.
     */
    private RecyclerView open(UserHistoryActivity[] history) throws Exception {
        login();
        history[0] = launch(UserHistoryActivity.class, new Intent());
        RecyclerView records = history[0].findViewById(R.id.rv_user_history);
        idleUntil(() -> records.getChildCount() == 4 && texts(records).contains("Visits"));
        return records;
    }

    /** The detail that a tap on the record at position opens, once it shows text. */
    private List<String> detail(UserHistoryActivity history, RecyclerView records, int position, String shown) {
        // Position 0 is the header, so records start at position 1.
        records.getChildAt(position).performClick();
        UserHistoryDetailActivity detail = next(history, UserHistoryDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        // The number waited for comes from the detail request, so seeing it means that request has
        // returned.
        idleUntil(() -> texts(root).contains(shown));
        // Reads the text again after the wait, so it holds everything the detail loaded.
        return texts(root);
    }

    @Test
    public void showsTheTimelineAndALoungeVisitsDetail() throws Exception {
        UserHistoryActivity[] history = new UserHistoryActivity[1];
        RecyclerView records = open(history);
        List<String> texts = texts(records);
        // The header gives the greeting and a summary, then each count before its label: 3 visits,
        // 1 lounge, 2 restaurants, 1 review.
        assertEquals(List.of("Hello,Demo", "You have visited 3 places\nat 1 airports", "3", "Visits", "1", "Lounges", "2",
                "Restaurants", "1", "Reviews"), texts.subList(0, 10));
        // Newest first; a visit offers a review until it has one, then shows it.
        assertEquals(List.of("2026-11-20 10:30", "Baiyun First Class Lounge\nGuangzhou Baiyun", "Write a review",
                "2026-11-18 12:10", "Cantonese Dim Sum House\nGuangzhou Baiyun", "Write a review",
                "2026-11-10 15:40", "Harbour Coffee\nGuangzhou Baiyun", "2026-11-10 16:20 reviewed",
                "Good flat white before boarding."), texts.subList(10, texts.size()));

        // Row 1 is the newest record, the lounge visit; its detail is fetched by the transaction
        // sequence number shown here.
        List<String> lounge = detail(history[0], records, 1, "T202611200001");
        assertEquals("T202611200001", backend.lastCall("/VirtualCard-v7/consumeRecord/loungeDetail").param("transsequNo"));
        // containsAll ignores order, so this checks fields, not layout: points used, guests,
        // companion, masked card, time, remark and note.
        assertTrue(lounge.containsAll(List.of("Baiyun First Class Lounge", "Guangzhou Baiyun International Airport",
                "2", "Points", "1", "Guests", "Companions", "Demo", "6222 **** **** 0001", "2026-11-20 10:30",
                "Window seat, please", "Two points were taken from your member card.")));
    }

    @Test
    public void restaurantVisitsShowTheirPricesOrTheirTicket() throws Exception {
        UserHistoryActivity[] history = new UserHistoryActivity[1];
        RecyclerView records = open(history);
        // Row 2 is the priced restaurant visit, fetched by order code: 120.00 total less 20.00
        // discount leaves 100.00 paid.
        List<String> priced = detail(history[0], records, 2, "RO202611180001");
        assertEquals("RO202611180001", backend.lastCall("/VirtualCard-v7/consumeRecord/resDetail").param("orderCode"));
        assertTrue(priced.containsAll(List.of("Cantonese Dim Sum House", "120.00", "Total", "20.00", "Discount",
                "100.00", "Paid", "Paid with a meal voucher.")));
        // Restaurant detail has no card-holder section, unlike the lounge detail.
        assertFalse(priced.contains("Card holder"));

        // Row 3 was paid with a ticket, so it names the provider and the ticket and shows neither
        // totals nor points.
        List<String> ticket = detail(history[0], records, 3, "RO202611100001");
        assertTrue(ticket.containsAll(List.of("Harbour Coffee", "Provider", "1 coffee ticket")));
        assertFalse(ticket.contains("Total"));
        assertFalse(ticket.contains("Points"));
    }

    @Test
    public void noVisitsShowsTheEmptyPicture() throws Exception {
        // Clears the seeded records before login and launch, so the first list load is empty.
        backend.state().list("consumeRecords").clear();
        login();
        UserHistoryActivity history = launch(UserHistoryActivity.class, new Intent());
        idleUntil(() -> history.findViewById(R.id.iv_no_data).getVisibility() == View.VISIBLE);
        // The header with the greeting still shows above the empty picture.
        assertTrue(texts(history.findViewById(R.id.rv_user_history)).contains("Hello,Demo"));
    }

    @Test
    public void aLoggedOutUserIsSentToLogIn() {
        UserHistoryActivity activity = launch(UserHistoryActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Besides starting login, the history screen finishes itself.
        assertTrue(activity.isFinishing());
        // Leaves time for any queued request before checking that the list was never asked for.
        idleFor(100);
        assertNull(backend.lastCall("/VirtualCard-v7/consumeRecord/list"));
    }
}
