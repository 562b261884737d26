/*
 * Drives the lounge screens (list, detail, pass purchase, meal package list and meal vouchers)
 * under Robolectric against the backend held by AppTest. Each test seeds or edits backend.state(),
 * launches an activity with an explicit intent, clicks views and waits on adapter counts or shown
 * texts. It then checks both the screen and the parameters of the last recorded request on a path.
 * Rows of a RecyclerView exist only after laidOut forces a layout, so every helper that reads rows
 * lays the list out first. The favourite test swaps the io scheduler for a TestScheduler, and the
 * @After method resets RxJavaPlugins so no later test inherits it.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.widget.PhoneCodeView;
import com.lantavo.widget.WorkingStateView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import app.dialog.BigImageDialog;
import app.dialog.ComboDetailDialog;
import app.dialog.ListLocationDialog;
import app.dialog.LoungerBuyTipDialog;
import backend.Call;
import backend.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lounges: the list of an airport, a lounge's detail, buying a pass, meal packages and meal vouchers. */
public class LoungeTest extends AppTest {
    /**
     * Lounge list request; the tests read its last call for loungeType, sortType, terminal,
     * airportCode and dragonCode.
     */
    private static final String LIST = "/VirtualCard-v8/lounge/filterList";
    /**
     * Pass order save request; assertNull on its last call is how a test shows no order was sent.
     */
    private static final String SAVE = "/VirtualCard-v6/orderLoungeserv/save";

    /**
     * Only the activity's own decor view is read, so dialogs and popups are not included; the
     * tests read those through their own windows.
     */
    private static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * A RecyclerView binds no children until it is laid out. measure(0, 0) is an UNSPECIFIED spec,
     * and the fixed 1000x4000 box decides how many rows get bound. Without this, getChildCount
     * stays 0 and findViewHolderForAdapterPosition returns null. Returns the same list so calls
     * can be chained.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /**
     * Builds an explicit intent for the given activity carrying one string extra, then launches
     * it.
     */
    private static <T extends Activity> T open(Class<T> type, String extra, String value) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra(extra, value));
    }

    /** The lounge list as the home tab's "more" action opens it. */
    private static LoungeListActivity openList(String airportCode, int loungeType) {
        // loungeType is put as an int; the list request later carries it as the string "0" or "1".
        LoungeListActivity list = launch(LoungeListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoungeListActivity.class).putExtra("airportCode", airportCode).putExtra("loungeType", loungeType));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // One item is not proof of a lounge row: in the card test a single item has no tv_title,
        // so callers check names afterwards.
        idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The detail once its buttons, its review count and both favourite checks (on resume, after the detail) are in. */
    private LoungeDetailActivity openDetail(String code, String reviewCount) {
        // The count is taken before opening, so earlier detail screens in the same test do not
        // satisfy the wait for two more judge calls.
        long judged = judgeCalls();
        LoungeDetailActivity detail = open(LoungeDetailActivity.class, "code", code);
        // All three conditions must hold together; waiting only on the texts could return before
        // the second favourite check has been recorded.
        idleUntil(() -> texts(detail).contains("Use my card") && texts(detail).contains(reviewCount) && judgeCalls() == judged + 2);
        return detail;
    }

    private long judgeCalls() {
        // Counts every recorded call on the favourite check path since the backend started, across
        // all screens.
        return backend.calls().stream().filter(c -> c.path.equals("/VirtualCard-v6/collect/judge")).count();
    }

    /**
     * Reads the sort tab's private filterResult field by reflection; null means the filter groups
     * have not arrived. A missing or renamed field becomes an AssertionError, so the test fails
     * rather than waiting forever.
     */
    static Object filterGroups(View sortTab) {
        try {
            java.lang.reflect.Field field = sortTab.getClass().getDeclaredField("filterResult");
            field.setAccessible(true);
            return field.get(sortTab);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sets the text directly without key events; listeners on text changes still run.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void listsTheAirportsLoungesSortedAndFiltered() {
        // Two reviews of the business lounge: it is the most reviewed, the first class lounge (one at 4.5) the best rated.
        for (String score : new String[]{"4", "3.5"}) {
            // deepCopy leaves the seeded review S13 untouched while the copy is moved to L151002
            // with a new score. The two added scores average (4 + 3.5) / 2 = 3.75, shown as "3.8".
            JsonObject review = backend.state().find("reviews", "id", "S13").deepCopy();
            review.getAsJsonObject("shareProduct").addProperty("code", "L151002");
            review.getAsJsonObject("shareProduct").addProperty("score", score);
            backend.state().list("reviews").add(review);
        }
        // Type 0 lists lounges; the meal halls test uses 1.
        LoungeListActivity list = openList("A10072", 0);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // With no sort chosen, the first class lounge comes before the business lounge.
        assertEquals(List.of("Baiyun First Class Lounge", "Baiyun Business Lounge"), names(rows));
        // Rows count the reviews as the details do.
        assertTrue(texts(rows).toString(), texts(rows).containsAll(List.of("4.5", "1 review", "3.8", "2 reviews")));
        assertEquals("0", backend.lastCall(LIST).param("loungeType"));
        // The filter groups come beside the list, and setting them clears the sort chosen before.
        View tab = list.findViewById(R.id.sortTabLounge);
        // Waiting for the groups before sorting keeps them from arriving later and undoing the
        // sort clicks below.
        idleUntil(() -> filterGroups(tab) != null);

        // Most reviewed first, then the best rated first.
        list.findViewById(R.id.tv_hot).performClick();
        idleUntil(() -> names(rows).get(0).equals("Baiyun Business Lounge"));
        // sortType 1 is sent for the most reviewed order and 2 for the best rated.
        assertEquals("1", backend.lastCall(LIST).param("sortType"));
        list.findViewById(R.id.tv_comment).performClick();
        idleUntil(() -> names(rows).get(0).equals("Baiyun First Class Lounge"));
        assertEquals("2", backend.lastCall(LIST).param("sortType"));

        // The filter offers the options the airport's lounges have, one per group.
        // (Until the filter groups are in, a tap only says there is nothing to filter.)
        idleUntil(() -> {
            // The popup is read before the click, so a tap made in one poll is only seen as an
            // open popup in the next poll. Taps repeat only while no popup exists.
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (shown == null) list.findViewById(R.id.tv_filter).performClick();
            return shown != null;
        });
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Each group's header comes before its options, followed by the two buttons.
        assertEquals(List.of("Terminal", "Terminal 1", "Terminal 2", "Flights", "Domestic", "International", "Reset", "Confirm"), texts(content));
        // Terminal 2 is chosen first and then Terminal 1; the request carries only T1, so a second
        // choice in a group replaces the first.
        tap(content, "Terminal 2");
        tap(content, "Terminal 1");
        content.findViewById(R.id.tv_sure).performClick();
        idleUntil(() -> names(rows).equals(List.of("Baiyun Business Lounge")));
        Call call = backend.lastCall(LIST);
        assertEquals("T1", call.param("terminal"));
        // The filter keeps the sort chosen after the groups came in.
        assertEquals("2", call.param("sortType"));

        // A row opens the lounge's detail.
        laidOut(rows).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(LoungeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("L151002", detail.getStringExtra("code"));
        // The detail must show the same "2 reviews" the row counted.
        openDetail("L151002", "2 reviews");
    }

    @Test
    public void cardsListOnlyItsAirportsAndMealHallsTheirOwnType() throws Exception {
        login();
        // Type 1 at the same airport leaves out the lounges and lists only the hall.
        LoungeListActivity halls = openList("A10072", 1);
        assertEquals(List.of("Baiyun Noodle Hall"), names(halls.findViewById(R.id.recyclerView)));
        // A card that cannot be used at Shanghai lists nothing there.
        LoungeListActivity card = launch(LoungeListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoungeListActivity.class).putExtra("airportCode", "PVG").putExtra("dragonCode", "6200000000000002"));
        // The airport code is checked because the last list call was made by the earlier screen at
        // A10072. The single item that appears holds no tv_title.
        idleUntil(() -> backend.lastCall(LIST).param("airportCode").equals("PVG")
                && ((RecyclerView) card.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        assertTrue(names(card.findViewById(R.id.recyclerView)).isEmpty());
        // The card number reaches the list request unchanged.
        assertEquals("6200000000000002", backend.lastCall(LIST).param("dragonCode"));
    }

    @Test
    public void aRefreshedListShowsOneOpeningLabelPerRow() {
        LoungeListActivity list = openList("A10072", 0);
        RecyclerView rows = laidOut(list.findViewById(R.id.recyclerView));
        // A pull to refresh binds the same rows again once the reply is in and the spinner stops.
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // The test requires the call to return true before it waits for the second request.
        assertTrue(refresh.autoRefresh());
        // Two list calls means opening plus the refresh. The hidden first child of the refresh
        // layout is taken as the spinner having stopped.
        idleUntil(() -> backend.calls().stream().filter(c -> c.path.equals(LIST)).count() == 2
                && refresh.getChildAt(0).getVisibility() != View.VISIBLE);
        // The row is laid out again so its views reflect the second bind. A label added on each
        // bind would leave two children here instead of one.
        WorkingStateView state = laidOut(rows).getChildAt(0).findViewById(R.id.workingStateView);
        assertEquals(1, state.getChildCount());
        assertEquals(List.of("Open"), texts(state));
    }

    /**
     * Children without a tv_title are skipped. Only rows bound inside the 4000 px layout height
     * are read.
     */
    private static List<String> names(RecyclerView rows) {
        List<String> names = new java.util.ArrayList<>();
        laidOut(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View title = rows.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) names.add(texts(title).get(0));
        }
        return names;
    }

    /**
     * Looks only at touchable TextViews whose whole text equals the given text, and clicks the
     * first one found. Fails naming the text when there is none.
     */
    private static void tap(View root, String text) {
        for (View view : root.getTouchables()) {
            if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void detailShowsTheLoungeAndItsButtonsLeadOn() {
        // L151001 has one review, so the detail waits for "1 review".
        LoungeDetailActivity detail = openDetail("L151001", "1 review");
        // The review text comes from the share list request checked below, which may arrive after
        // the buttons.
        idleUntil(() -> texts(detail).contains("Dim sum in the lounge!"));
        List<String> texts = texts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("Baiyun First Class Lounge", "Open", "Quiet zone",
                "Terminal 2, Gate B, 3F", "Terminal 2, domestic departures, after security, near Gate B5, 3F",
                "Guangzhou Baiyun International Airport", "06:00-23:00", "Shower", "Wi-Fi", "Breakfast", "06:00-10:00",
                "Cantonese breakfast", "Noodle lunch", "Show your boarding pass at the desk\nStay up to 3 hours",
                "The shower rooms close for cleaning 14:00-15:00.", "Dim sum in the lounge!", "4.5", "1 review",
                "Use my card", "Buy a pass")));
        // Two packages are shown, the third waits on the package list.
        assertFalse(texts.contains("Evening snacks"));
        assertEquals("lounge", backend.lastCall("/VirtualCard-v7/share/list").param("pmCode"));

        // The photos open full size, the location its list, a package its detail.
        ViewPager banner = detail.findViewById(R.id.banner);
        // The first banner page opens the photo dialog at "1/2", the first of two photos.
        banner.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BigImageDialog);
        assertEquals("1/2", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
        detail.findViewById(R.id.layout_location).performClick();
        Dialog location = ShadowDialog.getLatestDialog();
        assertTrue(location instanceof ListLocationDialog);
        // Gives the location dialog time to fill its list before its texts are read.
        idleFor(50);
        assertTrue(texts(location.getWindow().getDecorView()).containsAll(List.of("Terminal 2",
                "Domestic departures, near Gate B5, 3F", "Getting there")));
        ViewPager combos = detail.findViewById(R.id.viewpager_combo);
        // Tapping the first package page opens that package's detail dialog with its dishes.
        combos.getChildAt(0).performClick();
        Dialog combo = ShadowDialog.getLatestDialog();
        assertTrue(combo instanceof ComboDetailDialog);
        assertTrue(texts(combo.getWindow().getDecorView()).containsAll(List.of("Cantonese breakfast", "Dim sum",
                " (choose 2)", "Shrimp dumplings", "Jasmine tea")));

        // Dragging past the last package opens all of them.
        combos.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        combos.layout(0, 0, 1000, 500);
        combos.setCurrentItem(1, false);
        combos.beginFakeDrag();
        combos.fakeDragBy(-200);
        combos.endFakeDrag();
        Intent all = shadowOf(detail).getNextStartedActivity();
        assertEquals(MealComboListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("L151001", all.getStringExtra("code"));

        // The rating stars open the reviews with the lounge code, its airport and the "lounge"
        // pmCode.
        detail.findViewById(R.id.starsView).performClick();
        Intent reviews = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareListActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals(List.of("L151001", "A10072", "lounge"), List.of(reviews.getStringExtra("code"),
                reviews.getStringExtra("airportCode"), reviews.getStringExtra("pmCode")));
        // The buy button opens the pass purchase for this lounge.
        detail.findViewById(R.id.layout_buy).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoungeBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("L151001", buy.getStringExtra("code"));
    }

    @Test
    public void favouriteIsAddedAndRemoved() throws Exception {
        login();
        // Requests run only when triggered, in order, so both favourite checks (on resume and
        // after the detail) are answered before a tap, and none of them after it.
        TestScheduler io = new TestScheduler();
        // Every request scheduled on io now waits in the TestScheduler until answer triggers it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        LoungeDetailActivity detail = open(LoungeDetailActivity.class, "code", "L101001");
        answer(io);
        // Exactly two favourite checks ran, and the icon still shows the lounge is not a
        // favourite.
        assertEquals(2, judgeCalls());
        assertEquals(R.drawable.nav_ico_collect_black_normal, favourIcon(detail));
        detail.findViewById(R.id.iv_favour).performClick();
        answer(io);
        assertEquals(R.drawable.nav_ico_collect_black_active, favourIcon(detail));
        // The tap stored one favourite holding the lounge code, type "1" and user "1".
        JsonObject favourite = backend.state().list("favourites").get(0);
        assertEquals(List.of("L101001", "1", "1"), List.of(Seed.str(favourite, "code"), Seed.str(favourite, "type"),
                Seed.str(favourite, "userId")));
        // Back on the screen the lounge is still a favourite; a second tap removes it by its id.
        LoungeDetailActivity again = open(LoungeDetailActivity.class, "code", "L101001");
        answer(io);
        // The reopened screen learns from its checks that the lounge is already a favourite.
        assertEquals(R.drawable.nav_ico_collect_black_active, favourIcon(again));
        again.findViewById(R.id.iv_favour).performClick();
        answer(io);
        assertEquals(R.drawable.nav_ico_collect_black_normal, favourIcon(again));
        assertTrue(backend.state().list("favourites").isEmpty());
        // The delete request names the stored favourite by its cid, not by the lounge code.
        assertEquals(Seed.str(favourite, "cid"), backend.lastCall("/VirtualCard-v6/collect/delete").param("id"));
    }

    /** Sends the requests waiting on io and delivers their replies, until none are left. */
    private static void answer(TestScheduler io) {
        // Runs a fixed ten rounds. Each round first runs the queued io work, then drains the main
        // looper, so a reply handled there can queue the next request for the following round.
        for (int i = 0; i < 10; i++) {
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void resetSchedulers() {
        // Runs after every test, including those that never replaced the io scheduler.
        RxJavaPlugins.reset();
    }

    private static int favourIcon(Activity detail) {
        android.graphics.drawable.Drawable icon = ((ImageView) detail.findViewById(R.id.iv_favour)).getDrawable();
        // Robolectric records the resource a drawable was made from; 0 stands for no drawable at
        // all.
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void memberBuysPassesForAContactUpToPayment() throws Exception {
        login();
        LoungeBuyActivity buy = open(LoungeBuyActivity.class, "code", "L151001");
        // The per person price shows once the lounge reply is bound.
        idleUntil(() -> texts(buy).contains("¥128 per person"));
        assertTrue(texts(buy).containsAll(List.of("Baiyun First Class Lounge", "Valid for 30 days after purchase",
                "Opening hours：06:00-23:00", "¥128.0")));
        buy.findViewById(R.id.iv_notice).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoungerBuyTipDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0).startsWith("A pass admits one person"));
        // The plus button raises the count to 2, so the total becomes 2 × 128 = ¥256.0.
        buy.findViewById(R.id.btn_add).performClick();
        assertTrue(texts(buy).contains("¥256.0"));

        // The guest comes from the contact list.
        buy.findViewById(R.id.tv_contact).performClick();
        // The contact list is started for a result with request code 3.
        ShadowActivity.IntentForResult started = shadowOf(buy).getNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        // The contact screen is launched with the very intent the buy screen started, so it gets
        // the same extras.
        ContactListActivity contacts = launch(ContactListActivity.class, started.intent);
        RecyclerView rows = contacts.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        // The second contact is chosen; the view holder exists only after layout.
        laidOut(rows).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The contact screen's result is handed back by hand, with its result code and intent, as
        // the reply to request 3.
        shadowOf(buy).receiveResult(started.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        assertEquals("Anna Smith", ((EditText) buy.findViewById(R.id.et_user_name)).getText().toString());
        assertEquals("+44", ((PhoneCodeView) buy.findViewById(R.id.phone_user)).getCode());

        buy.findViewById(R.id.btn_submit).performClick();
        // The wait ends once the buy screen starts the payment screen for a result.
        idleUntil(() -> shadowOf(buy).peekNextStartedActivityForResult() != null);
        Call save = backend.lastCall(SAVE);
        // The phone number and its country code travel as separate parameters. num is the count
        // chosen with the plus button.
        assertEquals(List.of("Anna Smith", "7700900123", "+44", "2", "L151001"), List.of(save.param("loungeUserName"),
                save.param("loungeUserPhone"), save.param("loungeTelCode"), save.param("num"), save.param("loungeCode")));
        // orderType "8" is the pass order. Its amount 256.0 equals the shown total for two passes.
        JsonObject order = backend.state().list("orders").get(0);
        assertEquals(List.of("8", "256.0", "Baiyun First Class Lounge", "2"), List.of(Seed.str(order, "orderType"),
                Seed.str(order, "orderAmount"), Seed.str(order, "loungeName"), Seed.str(order, "num")));
        ShadowActivity.IntentForResult pay = shadowOf(buy).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // Payment is started with request code 14 and the order's number and type.
        assertEquals(14, pay.requestCode);
        assertEquals(Seed.str(order, "orderNo"), pay.intent.getStringExtra("orderNo"));
        assertEquals("8", pay.intent.getStringExtra("orderType"));
    }

    @Test
    public void aCouponTheServerRefusesLeavesThePassOrderable() throws Exception {
        login();
        LoungeBuyActivity buy = open(LoungeBuyActivity.class, "code", "L151001");
        // Both the price and the coupon count must be shown before the coupon row is tapped.
        idleUntil(() -> texts(buy).contains("¥128 per person") && texts(buy).contains("1 coupons available"));
        buy.findViewById(R.id.layout_coupon).performClick();
        ShadowActivity.IntentForResult coupons = shadowOf(buy).getNextStartedActivityForResult();
        // The coupon list is started for a result with request code 11.
        assertEquals(11, coupons.requestCode);

        // The coupon is used up elsewhere before it is applied here.
        JsonObject used = new JsonObject();
        used.addProperty("id", "C1");
        backend.state().list("usedCoupons").add(used);
        // The coupon list's reply is faked as RESULT_OK carrying the coupon id C1.
        shadowOf(buy).receiveResult(coupons.intent, Activity.RESULT_OK, new Intent().putExtra("id", "C1"));
        idleUntil(() -> "This coupon cannot be used for the order".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the order can still be submitted, and the total stays undiscounted at
        // ¥128.0.
        assertTrue(buy.findViewById(R.id.btn_submit).isEnabled());
        assertTrue(texts(buy).contains("¥128.0"));
    }

    @Test
    public void guestBuysForSomeoneElseAfterTheSmsCheck() {
        // No login here, so the screen runs as a guest.
        LoungeBuyActivity buy = open(LoungeBuyActivity.class, "code", "L101001");
        idleUntil(() -> texts(buy).contains("¥168 per person"));
        // A guest is offered no cash coupon.
        assertFalse(texts(buy).contains("Cash coupon"));
        type(buy, R.id.et_purchaser_name, "Tom Lee");
        ((PhoneCodeView) buy.findViewById(R.id.phone_purchaser)).setPhone("13900000009");
        // The timer button asks for an SMS code to the purchaser's phone; the wait ends when the
        // backend holds one.
        buy.findViewById(R.id.timer_purchaser).performClick();
        idleUntil(() -> backend.state().lastSmsCode("13900000009") != null);
        assertEquals("orderLoungeServ", backend.lastCall("/VirtualCard-v6/verify/getVerifiCode").param("source"));

        // Without the terms nothing is sent; a wrong code stops before the order.
        buy.findViewById(R.id.btn_submit).performClick();
        // The agreement box is still unchecked, so submit only shows the rules toast.
        assertEquals(buy.getString(R.string.rules_check), ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) buy.findViewById(R.id.cb_agreement)).setChecked(true);
        // Types a code sure to differ from the one sent: "111111" when the sent code is "000000",
        // else "000000".
        type(buy, R.id.et_purchaser_code, "000000".equals(backend.state().lastSmsCode("13900000009")) ? "111111" : "000000");
        buy.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> "The verification code is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code stops before the save request is made.
        assertNull(backend.lastCall(SAVE));

        ((android.widget.CheckBox) buy.findViewById(R.id.cb_other)).setChecked(true);
        type(buy, R.id.et_other_name, "Mia Lee");
        ((PhoneCodeView) buy.findViewById(R.id.phone_other)).setPhone("13900000010");
        // Now the code actually sent to the purchaser is typed.
        type(buy, R.id.et_purchaser_code, backend.state().lastSmsCode("13900000009"));
        buy.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> shadowOf(buy).peekNextStartedActivityForResult() != null);
        Call save = backend.lastCall(SAVE);
        // self "0" marks a pass for someone else. The lounge user fields carry the guest and the
        // user fields carry the purchaser.
        assertEquals(List.of("0", "Mia Lee", "13900000010", "Tom Lee", "13900000009", "1"), List.of(save.param("self"),
                save.param("loungeUserName"), save.param("loungeUserPhone"), save.param("userName"), save.param("userPhone"), save.param("num")));
        // The order belongs to the purchaser's (new) account.
        JsonObject order = backend.state().list("orders").get(0);
        // The order's userId is the account the backend now holds for the purchaser's phone.
        assertEquals(Seed.str(backend.state().userByPhone("13900000009"), "userId"), Seed.str(order, "userId"));
        assertEquals(PayActivity.class.getName(), shadowOf(buy).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void mealPackagesOfALounge() {
        MealComboListActivity combos = open(MealComboListActivity.class, "code", "L151001");
        RecyclerView rows = combos.findViewById(R.id.recyclerView);
        // The full list shows all three packages, including the one the detail held back.
        idleUntil(() -> rows.getAdapter().getItemCount() == 3);
        laidOut(rows);
        assertTrue(texts(rows).containsAll(List.of("Cantonese breakfast", "06:00-10:00", "Dim sum", "choose 2",
                "Shrimp dumplings", "Noodle lunch", "Wonton noodles", "Evening snacks", "Fruit plate")));
    }

    @Test
    public void mealHallSellsVouchersThatGoToPayment() throws Exception {
        login();
        // The meal hall has no reviews, so the detail waits on that text.
        LoungeDetailActivity hall = openDetail("L151003", "No reviews yet");
        assertTrue(texts(hall).contains("Meal vouchers"));
        hall.findViewById(R.id.layout_buy).performClick();
        // Takes the screen the hall's buy button started as a MealTicketsActivity.
        MealTicketsActivity tickets = next(hall, MealTicketsActivity.class);
        RecyclerView rows = tickets.findViewById(R.id.ticket_list);
        // The adapter can still be null when the screen first shows, so it is checked before the
        // count.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        laidOut(rows);
        assertTrue(texts(tickets).toString(), texts(tickets).containsAll(List.of("Vouchers are valid for one year at the partner restaurants.",
                "¥100 voucher", "¥88", "Save ¥12", "¥50 voucher", "Any restaurant", "Valid at 2 restaurants")));
        // Rows bound again (reused) show only their own ticket's tags.
        rows.getAdapter().notifyDataSetChanged();
        laidOut(rows);
        assertEquals(List.of("¥88", "¥100 voucher", "Save ¥12", "Buy"), texts(rows.getChildAt(0)));
        ((ViewGroup) rows.getChildAt(1)).findViewById(R.id.tv_pay).performClick();
        idleUntil(() -> shadowOf(tickets).peekNextStartedActivity() != null);
        // par carries the voucher's face value.
        assertEquals("50", backend.lastCall("/VirtualCard-v8/mealTicket/mealTicketOrder").param("par"));
        JsonObject order = backend.state().list("orders").get(0);
        // orderType "10" is the voucher order; its amount, 46.0, differs from the face value of
        // 50.
        assertEquals(List.of("10", "46.0"), List.of(Seed.str(order, "orderType"), Seed.str(order, "orderAmount")));
        // Unlike the pass order, payment here is started as a plain activity, not for a result.
        Intent pay = shadowOf(tickets).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(Seed.str(order, "orderNo"), pay.getStringExtra("orderNo"));
    }
}
