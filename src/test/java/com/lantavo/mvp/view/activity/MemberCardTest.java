/*
 * Tests the membership-card screens: the card list with its all, usable and invalid tabs, binding
 * a bought but unbound card, and binding by number and activation code, including the refusal
 * dialogs. Screens are reached as the app reaches them, either through a push action dispatched
 * from a bare host activity or through OrderConfirmTest's forResult and giveResult for screens
 * that return a result. Card data is read and changed directly in the backend's state. A test can
 * therefore set a card's status before the list loads, and check userId and chineseName after
 * binding. The outcome of each step is awaited through cardDialog, which matches the showing
 * dialog by its title.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.view.adapter.CardAdapter;
import com.lantavo.mvp.view.fragment.CardListFragment;
import com.lantavo.webnative.JsActionDispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.HotlineDialog;
import app.dialog2.CardDialog;
import backend.Seed;

import static com.lantavo.mvp.view.activity.OrderConfirmTest.forResult;
import static com.lantavo.mvp.view.activity.OrderConfirmTest.giveResult;
import static com.lantavo.mvp.view.activity.OrderConfirmTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberCardTest extends AppTest {

    /** Runs the stand-in's push action as a tap on the pushed message does, and opens the screen it starts. */
    static <T extends Activity> T openAction(backend.BackendServer backend, String actionParam, Class<T> type) {
        // Seed.filter keeps the pushActions entries whose actionParam matches; get(0) takes the
        // first and throws if none matches.
        JsonObject action = Seed.filter(backend.seed().array("pushActions"), "actionParam", actionParam).get(0);
        // A plain Activity, built and set up, is the context the dispatcher starts the screen
        // from, and next then reads that started screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The action element is handed over as its JSON text via toString.
        JsActionDispatcher.dispatchAction(host, action.get("action").toString(), null);
        return next(host, type);
    }

    /**
     * Returns the live object from the backend state, so addProperty on it changes what the
     * backend serves next.
     */
    JsonObject card(String dragoncode) {
        return backend.state().find("cards", "dragoncode", dragoncode);
    }

    /** The cards tab of the given type (1 all, 2 usable, 3 invalid). */
    private static RecyclerView tab(UserCardListActivity cards, int type) {
        // Tabs are told apart by the "type" argument of each CardListFragment; a CardListFragment
        // without arguments would throw NullPointerException here.
        for (Fragment fragment : cards.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CardListFragment && fragment.getArguments().getInt("type") == type) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        // Also reached when the tab's fragment has not been added yet.
        throw new AssertionError("no tab " + type);
    }

    private static int count(RecyclerView list) {
        return ((CardAdapter) list.getAdapter()).getData().size();
    }

    /** The showing CardDialog with this title, once it is there. */
    static CardDialog cardDialog(String title) {
        // A one-element array lets the lambda store the match, since a captured local must be
        // effectively final.
        CardDialog[] found = new CardDialog[1];
        idleUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Only showing dialogs count, so a dismissed dialog with the same title from
                // earlier in the test is skipped; if several match, the last in shown order wins.
                if (dialog instanceof CardDialog && dialog.isShowing()
                        && title.equals(((CardDialog) dialog).getTitleView().getText().toString())) found[0] = (CardDialog) dialog;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void cardsShowByStateAndOpenTheCardScreen() throws Exception {
        login();
        // Status 9 moves this card to the invalid tab: of two cards, the all tab then has 2,
        // usable 1 and invalid 1.
        card("6200000000000002").addProperty("status", 9);
        UserCardListActivity cards = openAction(backend, "cards", UserCardListActivity.class);
        idleUntil(() -> count(tab(cards, 1)) == 2 && count(tab(cards, 2)) == 1 && count(tab(cards, 3)) == 1);
        assertEquals("6200000000000002", ((CardAdapter) tab(cards, 3).getAdapter()).getData().get(0).getDragoncode());

        // a usable card opens by its number, an invalid one with its data
        tapRow(tab(cards, 2), 0);
        Intent usable = shadowOf(cards).getNextStartedActivity();
        assertEquals(UserCardUseActivity.class.getName(), usable.getComponent().getClassName());
        assertEquals("6200000000000001", usable.getStringExtra("dragoncode"));
        tapRow(tab(cards, 3), 0);
        Intent invalid = shadowOf(cards).getNextStartedActivity();
        // An invalid card is handed over as a whole object in the "card" extra, not by its number.
        assertTrue(invalid.hasExtra("card") && !invalid.hasExtra("dragoncode"));

        cards.findViewById(R.id.btn_buy).performClick();
        assertEquals(MembershipBuyActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
        cards.findViewById(R.id.btn_donate).performClick();
        assertEquals(UserDonateActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBoughtCardIsBoundFromTheUnboundList() throws Exception {
        // With a real name already set, binding skips the name prompt the shop-card test goes
        // through.
        backend.state().user("1").addProperty("realname", "Demo User");
        login();
        UserCardListActivity cards = openAction(backend, "cards", UserCardListActivity.class);
        cards.findViewById(R.id.tv_unbind).performClick();
        CardListUnbindActivity unbound = forResult(cards, CardListUnbindActivity.class);
        RecyclerView list = unbound.findViewById(R.id.recyclerView);
        idleUntil(() -> ((CardAdapter) list.getAdapter()).getData().size() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // Bind is a button inside the row, so it is clicked rather than the row itself.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_bind).performClick();

        CardBindManualActivity bind = forResult(unbound, CardBindManualActivity.class);
        EditText number = bind.findViewById(R.id.et_bindcard_cardno);
        // The number arrives filled in from the chosen card and cannot be focused for editing.
        assertEquals("6200000000000003", number.getText().toString());
        assertFalse(number.isFocusable());
        bind.findViewById(R.id.btn_bindcard_next).performClick();
        cardDialog("Card bound").getOkButton().performClick();
        idleUntil(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("1", card("6200000000000003").get("userId").getAsString());
        assertEquals("Demo User", card("6200000000000003").get("chineseName").getAsString());

        // Handing back the bind result makes the unbound list reload: that is the second
        // getUnbounds call counted below, and the bound card is gone.
        giveResult(unbound, bind);
        idleUntil(() -> ((CardAdapter) list.getAdapter()).getData().isEmpty());
        assertEquals(2, backend.calls().stream().filter(call -> call.path.equals("/VirtualCard-v6/dragoncard/getUnbounds")).count());
    }

    @Test
    public void aShopCardIsBoundByItsNumberAndActivationCode() throws Exception {
        login();
        CardBindManualActivity bind = launch(CardBindManualActivity.class, new Intent());
        // without a real name the user gives one first
        CardDialog name = cardDialog(bind.getString(R.string.dialog_input_realname));
        name.getContentEdit().setText("Li Lei");
        name.getOkButton().performClick();
        idleUntil(() -> "Li Lei".equals(Seed.str(backend.state().user("1"), "realname")));
        idleUntil(() -> "Bind a card".equals(((TextView) bind.findViewById(R.id.tv_tips_title)).getText().toString()));

        EditText number = bind.findViewById(R.id.et_bindcard_cardno);
        // Spaces in the input are accepted, but this number has only 15 digits and is refused with
        // a toast before any request is sent.
        number.setText("6200 0000 0000 005");
        bind.findViewById(R.id.btn_bindcard_next).performClick();
        assertEquals("请输入正确的龙腾卡号！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.lastCall("/VirtualCard-v7/dragoncard/vailWithBind"));

        // With 16 digits the number passes, and the spaces are stripped, as the dragoncode extra
        // passed to the code screen shows.
        number.setText("6200 0000 0000 0005");
        bind.findViewById(R.id.btn_bindcard_next).performClick();
        idleUntil(() -> shadowOf(bind).peekNextStartedActivity() != null);
        CardBindActivationCodeActivity code = next(bind, CardBindActivationCodeActivity.class);
        assertEquals("6200000000000005", code.getIntent().getStringExtra("dragoncode"));
        EditText input = code.findViewById(R.id.et_bindcard_code);
        input.setText("111111");
        code.findViewById(R.id.btn_bindcard_ok).performClick();
        // A wrong code leaves the card unbound, and confirming the dialog leaves the code screen
        // open for another try.
        cardDialog("Wrong activation code").getOkButton().performClick();
        assertFalse(card("6200000000000005").has("userId"));

        input.setText("884211");
        code.findViewById(R.id.btn_bindcard_ok).performClick();
        CardDialog bound = cardDialog("Card bound");
        // The code screen stays open until the success dialog is confirmed; it then finishes, and
        // the number screen behind it finishes too.
        assertFalse(code.isFinishing());
        bound.getOkButton().performClick();
        idleUntil(code::isFinishing);
        assertTrue(bind.isFinishing());
        assertEquals("1", card("6200000000000005").get("userId").getAsString());
        assertEquals("Li Lei", card("6200000000000005").get("chineseName").getAsString());
    }

    @Test
    public void unknownCardsAndCardsOfOthersAreRefusedWithTheirTip() throws Exception {
        backend.state().user("1").addProperty("realname", "Demo User");
        login();
        CardBindManualActivity bind = launch(CardBindManualActivity.class, new Intent());
        EditText number = bind.findViewById(R.id.et_bindcard_cardno);
        number.setText("6200000000000099");
        bind.findViewById(R.id.btn_bindcard_next).performClick();
        CardDialog notFound = cardDialog("Card not found");
        // For an unknown card, the dialog's confirm button offers the hotline instead of a plain
        // OK.
        assertEquals(bind.getString(R.string.user_bindcard_hotline), notFound.getOkButton().getText().toString());

        number.setText("6200000000000006");
        bind.findViewById(R.id.btn_bindcard_next).performClick();
        // For a card bound to another user, confirming opens a HotlineDialog, and the card keeps
        // its owner.
        cardDialog("Card bound to another account").getOkButton().performClick();
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof HotlineDialog && d.isShowing()));
        assertEquals("7", card("6200000000000006").get("userId").getAsString());

        number.setText("6200000000000001");
        bind.findViewById(R.id.btn_bindcard_next).performClick();
        // A card already on this account is refused as well, and the bind screen stays open.
        cardDialog("Card already bound").getOkButton().performClick();
        assertFalse(bind.isFinishing());
    }
}
