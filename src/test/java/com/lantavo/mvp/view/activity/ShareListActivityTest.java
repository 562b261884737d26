/*
 * Drives the venue review list against the fake backend and checks its paging. It opens the list
 * with a lounge's code and waits for page 1. It then pulls up and down on the refresh layout and
 * counts requests to the list path. The backend's call log is the shared state, and each wait
 * polls until the screen or the log reaches the expected point before the next gesture.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.view.View;

import com.lantavo.ReviewTest;
import com.lantavo.activity.R;

import org.junit.Test;

import java.util.List;

import backend.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** All reviews of one venue, opened as the lounge, restaurant and shop details open it. */
public class ShareListActivityTest extends ReviewTest {
    private static final String LIST = "/VirtualCard-v7/share/list";

    /**
     * Counts every request to the list path so far. The paging steps compare this with exact
     * totals, so each gesture has to settle before the next count.
     */
    private long listCalls() {
        return backend.calls().stream().filter(c -> c.path.equals(LIST)).count();
    }

    @Test
    public void showsTheVenuesReviewsAndStopsAtTheLastPage() {
        Intent intent = new Intent().putExtra("code", "L101001").putExtra("airportCode", "PEK").putExtra("pmCode", "lounge");
        ShareListActivity activity = launch(ShareListActivity.class, intent);
        View root = activity.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("Staff helped me rebook."));
        List<String> texts = texts(root);
        assertEquals("All reviews", texts.get(0));
        assertTrue(texts.containsAll(List.of("Quiet lounge with hot noodles and showers.", "Crowded at noon but clean.")));
        // These texts must stay off screen, so the list shows only what this request returned.
        assertFalse(texts.contains("Comfortable chairs, weak coffee."));
        assertFalse(texts.contains("Fast service before my flight."));
        Call call = backend.lastCall(LIST);
        assertEquals("L101001", call.param("code"));
        assertEquals("lounge", call.param("pmCode"));
        assertEquals("1", call.param("page"));

        View refresh = activity.findViewById(R.id.refreshLayout);
        // Each pull starts only once the refresh layout is idle, which keeps one gesture tied to
        // one request.
        idleUntil(() -> !busy(refresh));
        pullUp(refresh);
        idleUntil(() -> "2".equals(backend.lastCall(LIST).param("page")) && !busy(refresh));
        // An empty page ends the list: no further page is asked for until a refresh.
        pullUp(refresh);
        idleFor(200);
        assertEquals(2, listCalls());
        pullDown(refresh);
        idleUntil(() -> listCalls() == 3 && !busy(refresh));
        assertEquals("1", backend.lastCall(LIST).param("page"));
        // After the refresh to page 1, the first review appears exactly once, so the reloaded page
        // replaced the old rows instead of being appended.
        assertEquals(1, count(root, "Staff helped me rebook."));
        pullUp(refresh);
        // The refresh clears the end-of-list state, so the next pull up asks for page 2 again, as
        // the fourth list call.
        idleUntil(() -> listCalls() == 4);
        assertEquals("2", backend.lastCall(LIST).param("page"));
    }
}
