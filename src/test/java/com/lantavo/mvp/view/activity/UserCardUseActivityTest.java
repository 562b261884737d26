/*
 * Tests the card screen with RxJava's computation scheduler replaced by a TestScheduler, so the QR
 * refresh timer moves only when the test advances the clock. open() installs that clock, launches
 * the screen and waits for the card pager, and @After restores the real schedulers. The tests
 * cover the QR code of the shown card and its enlarged dialog, a card's records, airports and
 * lounges, and the prompt for a missing holder name. They also cover removal guarded by the card
 * password and the lock after too many screenshots.
 */
package com.lantavo.mvp.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.AirportInfoBean;
import com.lantavo.mvp.model.bean.LoungeBean;
import com.lantavo.mvp.view.adapter.LoungeListAdapter;
import com.lantavo.mvp.view.adapter.VipcarAirportAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.data.FileStorage;
import app.util.CardDisplayChecker;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCardUseActivityTest extends AppTest {
    /** The clock of the QR code refresh timer. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void freshFiles() {
        // The app's folders are kept in statics; each test has a new application.
        FileStorage.init();
    }

    @After
    public void resetClock() {
        // Without this reset, the scheduler handler installed by open() would outlive the test.
        RxJavaPlugins.reset();
    }

    private UserCardUseActivity open() throws Exception {
        // The handler is set before launch, so the timer the screen starts runs on this clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        UserCardUseActivity cards = launch(UserCardUseActivity.class, new Intent());
        ViewPager pager = cards.findViewById(R.id.viewpager_card);
        // The pager gets its adapter once the cards arrive, and callers rely on it being there.
        idleUntil(() -> pager.getAdapter() != null);
        return cards;
    }

    private static Bitmap qr(UserCardUseActivity cards) {
        // Tests compare these bitmaps by identity, so a refreshed code shows up as a different
        // Bitmap instance.
        return ((BitmapDrawable) ((ImageView) cards.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
    }

    private int count(String path) {
        // Counts requests to a path, so the minute refresh can be checked as exactly one more.
        return (int) backend.calls().stream().filter(call -> call.path.equals(path)).count();
    }

    private JsonObject card(String dragoncode) {
        // Cards are found in the backend state by their number, written without spaces.
        return backend.state().find("cards", "dragoncode", dragoncode);
    }

    /** Taps an item of the screen's menu. */
    private static void menu(UserCardUseActivity cards, int item) {
        cards.findViewById(R.id.iv_menu).performClick();
        // The menu is a PopupWindow, found through the application shadow as the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
    }

    @Test
    public void theCardScreenShowsTheUsersCardsAndRefreshesTheQrCodeOfTheShownCard() throws Exception {
        login();
        UserCardUseActivity cards = open();
        ViewPager pager = cards.findViewById(R.id.viewpager_card);
        // The user has two cards, and the number of the first shows in groups of four.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(texts(pager).contains("6200  0000  0000  0001"));
        assertTrue(texts(cards.findViewById(R.id.layout_info1)).containsAll(Arrays.asList("Demo User", "Lantavo", "12")));
        Bitmap first = qr(cards);

        // Moving the clock 100 ms fires the first timer tick, which fetches a fresh code for card
        // 1.
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        idleUntil(() -> qr(cards) != first);
        assertEquals("6200000000000001", backend.lastCall("/VirtualCard-v6/dragoncard/getCardQrcode").param("dragoncode"));
        Bitmap second = qr(cards);
        cards.findViewById(R.id.iv_qrcode).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The enlarged dialog shows the very same bitmap as the screen.
        assertSame(second, ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_qr)).getDrawable()).getBitmap());

        // Every minute the code of the card shown is asked for again, and the open dialog follows it.
        pager.setCurrentItem(1);
        // Takes the call count before the tick, so the minute step must add exactly one.
        int asked = count("/VirtualCard-v6/dragoncard/getCardQrcode");
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        idleUntil(() -> count("/VirtualCard-v6/dragoncard/getCardQrcode") == asked + 1 && qr(cards) != second);
        // Card 2 is shown now, so its number is the one requested.
        assertEquals("6200000000000002", backend.lastCall("/VirtualCard-v6/dragoncard/getCardQrcode").param("dragoncode"));
        idleUntil(() -> ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_qr)).getDrawable()).getBitmap() == qr(cards));
    }

    @Test
    public void recordsAndAvailableLoungesOfACard() throws Exception {
        login();
        UserCardUseActivity cards = open();
        menu(cards, R.id.tv_card_history);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView records = ShadowDialog.getLatestDialog().findViewById(R.id.rv_consumerecord);
        // The first card has two consumption records, and they are requested by its number under
        // dragonCode.
        assertEquals(2, records.getAdapter().getItemCount());
        assertEquals("6200000000000001", backend.lastCall("/VirtualCard-v8/dragoncard/getConsumerecord").param("dragonCode"));

        cards.findViewById(R.id.tv_available_lounge).performClick();
        ChooseAirportActivity choose = next(cards, ChooseAirportActivity.class);
        RecyclerView airports = choose.findViewById(R.id.recyclerView);
        idleUntil(() -> ((VipcarAirportAdapter) airports.getAdapter()).getData().size() == 4);
        List<String> names = new ArrayList<>();
        for (AirportInfoBean bean : ((VipcarAirportAdapter) airports.getAdapter()).getData()) names.add(bean.getCode());
        // The card may be used at four airports, in this order.
        assertEquals(Arrays.asList("PEK", "PVG", "A10072", "SZX"), names);
        // The card may be used at one station too; searching finds it.
        ((EditText) choose.findViewById(R.id.et_search)).setText("Guangzhou");
        RecyclerView found = choose.findViewById(R.id.recyclerView_search);
        // The search has two matches, which show in a separate list.
        assertEquals(2, found.getAdapter().getItemCount());

        // The list is measured and laid out by hand so that the view holder at position 1 exists
        // to be clicked.
        airports.measure(0, 0);
        airports.layout(0, 0, 480, 1600);
        // Under the header of hot airports, the first row is Beijing.
        airports.findViewHolderForAdapterPosition(1).itemView.performClick();
        LoungeListActivity lounges = next(choose, LoungeListActivity.class);
        RecyclerView list = lounges.findViewById(R.id.recyclerView);
        idleUntil(() -> ((LoungeListAdapter) list.getAdapter()).getData().size() == 1);
        LoungeBean lounge = ((LoungeListAdapter) list.getAdapter()).getData().get(0);
        assertEquals("Capital Sky Lounge", lounge.getName());
        // The lounge list is filtered for the card by its number.
        assertEquals("6200000000000001", backend.lastCall("/VirtualCard-v8/lounge/filterList").param("dragonCode"));
    }

    @Test
    public void aCardWithoutHolderNameAsksForItAndRemovalNeedsTheCardPassword() throws Exception {
        login();
        // An empty holder name makes the name dialog the first thing open() meets.
        card("6200000000000001").addProperty("chineseName", "");
        UserCardUseActivity cards = open();
        Dialog name = ShadowDialog.getLatestDialog();
        assertTrue(name.isShowing());
        ((EditText) name.findViewById(R.id.et_content)).setText("Li Lei");
        name.findViewById(R.id.dialog_okbtn).performClick();
        // The dialog closes at once; the name reaches the server after.
        idleUntil(() -> !name.isShowing() && "Li Lei".equals(card("6200000000000001").get("chineseName").getAsString()));
        assertEquals("6200000000000001", backend.lastCall("/VirtualCard-v8/user/updateUserName").param("dragoncode"));
        // Saving the name leaves the card screen open.
        assertFalse(cards.isFinishing());

        menu(cards, R.id.tv_card_removecard);
        // The first dialog confirms removal, and only then is the password asked for.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_okbtn).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_content)).setText("000000");
        password.findViewById(R.id.dialog_okbtn).performClick();
        idleUntil(() -> "Wrong card password".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password keeps both cards.
        assertEquals(2, ((ViewPager) cards.findViewById(R.id.viewpager_card)).getAdapter().getCount());

        menu(cards, R.id.tv_card_removecard);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_okbtn).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.et_content)).setText("123456");
        again.findViewById(R.id.dialog_okbtn).performClick();
        idleUntil(() -> ((ViewPager) cards.findViewById(R.id.viewpager_card)).getAdapter().getCount() == 1);
        // With the right password, the card is gone from the pager and from the backend state.
        assertEquals(null, card("6200000000000001"));
    }

    @Test
    public void afterTooManyScreenshotsTheQrCodeIsNotShown() throws Exception {
        login();
        // The user starts with three screenshots, and the one saved next makes four, which locks
        // the QR display.
        backend.state().user("1").addProperty("screenShots", 3);
        CardDisplayChecker.saveScreenShot("6200000000000001", "1");
        // saveScreenShot reports to the backend asynchronously, so the lock state is polled.
        idleUntil(() -> !CardDisplayChecker.isUnlocked());
        assertEquals("4", backend.state().user("1").get("screenShots").getAsString());

        UserCardUseActivity cards = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Could not load the card"));
        // While locked, the screen shows an error dialog and no QR image.
        assertEquals(null, ((ImageView) cards.findViewById(R.id.iv_qrcode)).getDrawable());
    }
}
