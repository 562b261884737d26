/*
 * Robolectric tests of the me tab inside MainActivity, each reaching it through openTab. They
 * check the logged-in user's name, unread badge and benefit texts, and that every shortcut starts
 * its own screen. They also check that the badge follows the unread count when it is requested
 * again, and what a logged-out user sees. Screens started by clicks are read from the activity's
 * shadow, not actually opened.
 */
package com.lantavo.mvp.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.rxbus.RxBus;
import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.view.activity.EquityListActivity;
import com.lantavo.mvp.view.activity.LoginActivity;
import com.lantavo.mvp.view.activity.MainActivity;
import com.lantavo.mvp.view.activity.MessageListActivity;
import com.lantavo.mvp.view.activity.OrderListActivity;
import com.lantavo.mvp.view.activity.UserCollectionActivity;
import com.lantavo.mvp.view.activity.UserInfoActivity;
import com.lantavo.mvp.view.activity.UserSettingActivity;

import org.junit.Test;

import app.core.data.ActionHandler;
import app.ui.listener.LifecycleCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab: the logged-in user, the unread badge, benefits and the shortcuts. */
public class UserFragmentTest extends AppTest {

    /**
     * Clicks the user tab button and returns the view of whatever fragment MainActivity shows
     * after that click, so it must run after launch and before any lookup in the tab.
     */
    private View openTab(MainActivity main) {
        main.findViewById(R.id.tv_tab_user).performClick();
        return main.getCurrentFragment().getView();
    }

    @Test
    public void meTabShowsTheUserAndOpensEachShortcut() throws Exception {
        login();
        MainActivity main = launch(MainActivity.class, new Intent());
        View tab = openTab(main);
        assertTrue(main.getCurrentFragment() instanceof UserFragment);
        assertEquals("Demo", ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());
        // The demo user has unread messages and two kinds of benefits.
        idleUntil(() -> tab.findViewById(R.id.view_message_number).getVisibility() == View.VISIBLE);
        idleUntil(() -> texts(tab).contains("VVIP service"));
        assertTrue(texts(tab).contains("Parking day"));

        // ids and screens are parallel arrays: clicking ids[i] must start screens[i].
        // getNextStartedActivity takes each recorded intent off the queue, so every click is
        // matched against its own start, in the same order.
        int[] ids = {R.id.iv_head, R.id.layout_message, R.id.tv_favour, R.id.tv_order, R.id.tv_setting};
        Class<?>[] screens = {UserInfoActivity.class, MessageListActivity.class, UserCollectionActivity.class,
                OrderListActivity.class, UserSettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tab.findViewById(ids[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        RecyclerView equities = tab.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition gives null for a row that is not bound yet, so this
        // click relies on the list having been filled while the benefit texts were awaited above.
        equities.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent equity = shadowOf(main).getNextStartedActivity();
        assertEquals(EquityListActivity.class.getName(), equity.getComponent().getClassName());
        // The started screen receives the clicked row's type as a string extra, not as an int.
        assertEquals("12", equity.getStringExtra("type"));
    }

    @Test
    public void unreadCountPostedOnTheBusUpdatesTheBadge() throws Exception {
        login();
        // Counts the answered count requests: the badge shows before any answer, and none may still
        // be on its way when the messages are read.
        int[] answered = {0};
        // The answered array itself is the subscriber, so the exact same object can be passed to
        // unregister below; each event on this tag adds one.
        RxBus.getDefault().subscribe(answered, "com.lantavo.msgnum", new RxBus.Callback<String>() {
            public void onEvent(String count) {
                answered[0]++;
            }
        });
        MainActivity main = launch(MainActivity.class, new Intent());
        View badge = openTab(main).findViewById(R.id.view_message_number);
        // Waits until the badge shows, at least one answer arrived, and the answers equal the
        // count requests the backend recorded. For example, with two requests recorded and one
        // answered, it keeps idling until the second answer lands.
        idleUntil(() -> badge.getVisibility() == View.VISIBLE && answered[0] > 0
                && answered[0] == backend.calls().stream().filter(c -> c.path.equals("/VirtualCard-v6/userMsg/getTotalUnReadNum")).count());
        // Unregistering stops later count events from touching answered once the first phase is
        // settled.
        RxBus.getDefault().unregister(answered);
        // Another screen (e.g. the message centre) reloads the count after all were read.
        for (JsonObject m : backend.state().list("messages")) m.addProperty("readFlag", "1");
        // The callback's onStart and onStop do nothing, since only the badge's reaction to the new
        // count is checked.
        ActionHandler.requestMessageCount(new LifecycleCallback() {
            public void onStart() {
            }

            public void onStop() {
            }
        });
        // Every message now carries readFlag "1", so the reloaded count must hide the badge.
        idleUntil(() -> badge.getVisibility() == View.GONE);
    }

    /**
     * Runs without login, so the name shows the sign-in prompt, the badge stays hidden and the
     * avatar leads to LoginActivity.
     */
    @Test
    public void loggedOutTabAsksToLogIn() {
        MainActivity main = launch(MainActivity.class, new Intent());
        View tab = openTab(main);
        assertEquals("Log in / Sign up", ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.view_message_number).getVisibility());
        tab.findViewById(R.id.iv_head).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
