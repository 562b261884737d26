/*
 * Checks the message centre, which shows one row per message type with its newest message and an
 * unread badge, and the details screen for one type. open logs in and waits for the four type rows
 * seeded in the backend. Tests then compare row texts and the backend requests recorded, and read
 * the unread count the app keeps in AirportCache. unreadCount fetches that count the way the "me"
 * tab does, so each test also proves that deleting, clearing and opening change the count the
 * server reports.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.AppTest;
import com.lantavo.activity.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.core.data.ActionHandler;
import app.ui.listener.LifecycleCallback;
import app.util.AirportCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageListActivityTest extends AppTest {

    /**
     * Four rows is the number of seeded message types, and every test that uses open starts from
     * them.
     */
    private MessageListActivity open() throws Exception {
        login();
        MessageListActivity activity = launch(MessageListActivity.class, new Intent());
        idleUntil(() -> rows(activity).getChildCount() == 4);
        return activity;
    }

    private static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.rl_message);
    }

    /** Asks for the unread count as the "me" tab does and waits for it. */
    private static int unreadCount() {
        // An array so the anonymous callback can set it; the test treats onStop as the end of the
        // request.
        boolean[] done = {false};
        ActionHandler.requestMessageCount(new LifecycleCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                done[0] = true;
            }
        });
        idleUntil(() -> done[0]);
        // requestMessageCount returns nothing, so the count is read from the static field instead.
        return AirportCache.unreadMessageCount;
    }

    @Test
    public void showsTheLatestMessageOfEachTypeWithItsUnreadCount() throws Exception {
        MessageListActivity activity = open();
        assertEquals(Arrays.asList("Order notices", "Your lounge order L20260301 was used at PEK.", "1"),
                texts(rows(activity).getChildAt(0)).subList(0, 3));
        assertEquals(Arrays.asList("Promotions", "Two lounge visits for the price of one.", "1"),
                texts(rows(activity).getChildAt(1)).subList(0, 3));
        // all of the share notices are read: no badge
        assertEquals(Arrays.asList("Post notices", "Nice lounge!", "Delete"), texts(rows(activity).getChildAt(3)));
        // Of the three unread messages, one belongs to order notices: deleting or opening that
        // type brings the total to 2 in the tests below.
        assertEquals(3, unreadCount());
    }

    @Test
    public void deletingATypeRemovesItsRowAndItsUnreadMessages() throws Exception {
        MessageListActivity activity = open();
        rows(activity).getChildAt(0).findViewById(R.id.ll_delete).performClick();
        idleUntil(() -> rows(activity).getChildCount() == 3);
        // The clear request names the type by its msgType, 2 for order notices, the same value the
        // row passes when opened.
        assertEquals("2", backend.lastCall("/VirtualCard-v6/userMsg/clear").param("msgType"));
        assertEquals("Promotions", texts(rows(activity).getChildAt(0)).get(0));
        assertEquals(2, unreadCount());
    }

    @Test
    public void clearButtonMarksEverythingReadAndTheCountFollows() throws Exception {
        MessageListActivity activity = open();
        activity.findViewById(R.id.iv_clear).performClick();
        idleUntil(() -> backend.lastCall("/VirtualCard-v6/userMsg/updateReadStatusAll") != null);
        assertEquals("-1", backend.lastCall("/VirtualCard-v6/userMsg/updateReadStatusAll").param("msgType"));
        // The badges go once the list reloads; no row may still contain "1", while the row count
        // stays at 4.
        idleUntil(() -> !texts(rows(activity)).contains("1"));
        assertEquals(4, rows(activity).getChildCount());
        assertEquals(0, unreadCount());

        // nothing left unread: a hint instead of another request
        int calls = backend.calls().size();
        activity.findViewById(R.id.iv_clear).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No unread messages", ShadowToast.getTextOfLatestToast());
        assertEquals(calls + 1, backend.calls().size());
    }

    @Test
    public void openingATypeListsItsMessagesAndMarksThemRead() throws Exception {
        MessageListActivity activity = open();
        rows(activity).getChildAt(0).performClick();
        // The row opens the details for a result with request code 1, which lets the centre reload
        // when they close.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, opened.requestCode);
        assertEquals("2", opened.intent.getStringExtra("msgType"));

        UserMessageDetailsActivity details = launch(UserMessageDetailsActivity.class, opened.intent);
        RecyclerView list = details.findViewById(R.id.rv_messagedetail_detail);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("Order notices", details.getTitle().toString());
        // newest first
        assertEquals(Arrays.asList("Order used", "2026-03-02 09:30", "Your lounge order L20260301 was used at PEK."),
                texts(list.getChildAt(0)));
        assertEquals("Order paid", texts(list.getChildAt(1)).get(0));
        // Marking them read is a request of its own, beside the list.
        idleUntil(() -> backend.lastCall("/VirtualCard-v6/userMsg/updateReadStatusAll") != null);
        assertEquals("2", backend.lastCall("/VirtualCard-v6/userMsg/updateReadStatusAll").param("msgType"));
        assertEquals(2, unreadCount());

        // back in the centre the list is reloaded without the order badge
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        idleUntil(() -> !texts(rows(activity).getChildAt(0)).contains("1"));
        assertEquals("Order notices", texts(rows(activity).getChildAt(0)).get(0));
    }

    @Test
    public void detailsWithoutATypeClose() throws Exception {
        login();
        // Without a msgType the details screen finishes at once with a toast and never asks for
        // the list.
        UserMessageDetailsActivity details = launch(UserMessageDetailsActivity.class, new Intent());
        assertTrue(details.isFinishing());
        assertEquals("Page not available", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastCall("/VirtualCard-v6/userMsg/list"));
    }

    @Test
    public void loggedOutCountIsZeroWithoutAsking() {
        // A leftover count in the static field becomes 0 while logged out, and no count request is
        // sent.
        AirportCache.unreadMessageCount = 5;
        assertEquals(0, unreadCount());
        assertNull(backend.lastCall("/VirtualCard-v6/userMsg/getTotalUnReadNum"));
    }
}
