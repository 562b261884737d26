/*
 * Tests for three purchase flows that each end at OrderConfirmActivity: buying a membership card
 * on MembershipBuyActivity, topping up a card's points on PointRechargeActivity, and giving points
 * on UserDonateActivity. confirmation checks that the screen started the confirmation for result
 * with request code 14, then opens it so the test can read the serializable "data" params.
 * forResult, giveResult and tapRow from OrderConfirmTest carry the contact editor round trip and
 * the RecyclerView clicks. Card and user state is changed directly in the backend before launch to
 * set up each case.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.params.DonateOrderParams;
import com.lantavo.mvp.model.params.MembershipOrderParams;
import com.lantavo.mvp.model.params.PointRechargeOrderParams;
import com.lantavo.widget.PhoneCodeView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.CardInstructionsDialog;
import app.dialog2.MembershipBuyDialog;
import app.dialog2.RechargeCardDialog;
import app.dialog2.RechargeCardListDialog;

import static com.lantavo.mvp.view.activity.OrderConfirmTest.forResult;
import static com.lantavo.mvp.view.activity.OrderConfirmTest.giveResult;
import static com.lantavo.mvp.view.activity.OrderConfirmTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a card, topping up points and giving points: each ends at the order confirmation. */
public class CardOrderTest extends AppTest {

    /** The order confirmation the screen started for result 14, opened with its intent. */
    private static OrderConfirmActivity confirmation(android.app.Activity from) {
        // The started-for-result record is read to check its request code before the confirmation
        // activity is opened.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(14, started.requestCode);
        return next(from, OrderConfirmActivity.class);
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aCardTypeIsPickedAndBoughtForItsHolder() throws Exception {
        login();
        MembershipBuyActivity buy = launch(MembershipBuyActivity.class, new Intent());
        ViewPager cards = buy.findViewById(R.id.viewpager_card);
        // The card pager's adapter is set only after the card types load, so the test waits for
        // it.
        idleUntil(() -> cards.getAdapter() != null);
        assertEquals(2, cards.getAdapter().getCount());
        assertTrue(texts(buy.findViewById(R.id.layout_explain_details)).contains("1.Show the card QR code at the lounge reception."));
        // Page 1 is the second card type, and the privilege details switch to it.
        cards.setCurrentItem(1);
        assertEquals("Unlimited visits", texts(buy.findViewById(R.id.layout_privilege_details)).get(0));

        buy.findViewById(R.id.btn_buy).performClick();
        MembershipBuyDialog dialog = (MembershipBuyDialog) ShadowDialog.getLatestDialog();
        // The dialog starts with the price and the logged-in user's phone. Buying with an empty
        // name gives the input error toast.
        assertEquals("¥2980", ((TextView) dialog.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("13800000000", ((PhoneCodeView) dialog.findViewById(R.id.phoneCodeView)).getPhone());
        dialog.findViewById(R.id.btn_buy).performClick();
        assertEquals(buy.getString(R.string.toast_info_input_erro), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Li Lei");
        dialog.findViewById(R.id.btn_buy).performClick();

        OrderConfirmActivity confirm = confirmation(buy);
        MembershipOrderParams params = (MembershipOrderParams) confirm.getIntent().getSerializableExtra("data");
        // Order type "1" is the membership order, and type "2" matches the card chosen on pager
        // page 1.
        assertEquals("1", confirm.getIntent().getStringExtra("orderType"));
        assertEquals("2", params.getType());
        assertEquals("Li Lei", params.getCardUserName());
        // The confirmation loads the amount itself and shows it with two decimals.
        idleUntil(() -> text(confirm, R.id.tv_order_amount).equals("¥2980.00"));
    }

    @Test
    public void pointsAreToppedUpOnTheChosenCard() throws Exception {
        login();
        // Binding a second card to user 1 gives the picker two cards. The extra preselects card
        // ...0001.
        backend.state().find("cards", "dragoncode", "6200000000000003").addProperty("userId", "1");
        PointRechargeActivity recharge = launch(PointRechargeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PointRechargeActivity.class).putExtra("dragoncode", "6200000000000001"));
        // The card number is shown in groups of four digits.
        idleUntil(() -> text(recharge, R.id.tv_dragoncode).equals("6200 0000 0000 0001"));
        assertEquals("Points left: 12", text(recharge, R.id.tv_point_remaining));
        assertEquals("Card valid until 2030-12-31", texts(recharge.findViewById(R.id.layout_notice)).get(0));

        // only points cards can be topped up: the unlimited card is not offered
        recharge.findViewById(R.id.layout_dragoncode).performClick();
        RechargeCardDialog picker = (RechargeCardDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 selects card ...0003, which the order then carries.
        tapRow(list, 1);
        assertEquals("6200 0000 0000 0003", text(recharge, R.id.tv_dragoncode));

        // Two adds raise the count from 1 to 3 points, shown as ¥180.0, which is 60 per point, and
        // sent as point 3 and price 180.0.
        recharge.findViewById(R.id.btn_add).performClick();
        recharge.findViewById(R.id.btn_add).performClick();
        assertEquals("¥180.0", text(recharge, R.id.tv_cost));
        recharge.findViewById(R.id.btn_submit).performClick();
        OrderConfirmActivity confirm = confirmation(recharge);
        PointRechargeOrderParams params = (PointRechargeOrderParams) confirm.getIntent().getSerializableExtra("data");
        assertEquals("6200000000000003", params.getDragoncode());
        assertEquals(3, params.getPoint());
        assertEquals(180.0, params.getPrice(), 0);
    }

    @Test
    public void withoutCardsNothingCanBeToppedUp() throws Exception {
        login();
        // Status 9 takes the user's only card out of the list. The screen shows the no-card text
        // and a zero cost, and submit is disabled.
        backend.state().find("cards", "dragoncode", "6200000000000001").addProperty("status", 9);
        PointRechargeActivity recharge = launch(PointRechargeActivity.class, new Intent());
        idleUntil(() -> text(recharge, R.id.tv_dragoncode).equals(recharge.getString(R.string.recharge_no_card)));
        assertEquals("¥0.0", text(recharge, R.id.tv_cost));
        assertTrue(!recharge.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void pointsAreGivenToAContactFromACard() throws Exception {
        login();
        UserDonateActivity donate = launch(UserDonateActivity.class, new Intent());
        // Waits for the two notice lines that show the data has loaded. Submitting before a
        // contact is chosen gives the donate info toast.
        idleUntil(() -> texts(donate.findViewById(R.id.layout_notice)).size() == 2);
        donate.findViewById(R.id.btn_submit).performClick();
        assertEquals(donate.getString(R.string.toast_donate_info), ShadowToast.getTextOfLatestToast());

        donate.findViewById(R.id.layout_contact).performClick();
        // The contact editor is opened for result. After its save finishes it, giveResult delivers
        // its result, and the phone appears with its country code.
        ContactEditActivity contact = forResult(donate, ContactEditActivity.class);
        ((EditText) contact.findViewById(R.id.et_donate_name)).setText("Han Meimei");
        ((PhoneCodeView) contact.findViewById(R.id.phoneCodeView)).getEdit().setText("13700000000");
        contact.findViewById(R.id.btn_save).performClick();
        idleUntil(contact::isFinishing);
        giveResult(donate, contact);
        assertEquals("(+86)13700000000", text(donate, R.id.tv_phone));

        donate.findViewById(R.id.btn_submit).performClick();
        // Without a card, submitting asks for one. Row 0 of the picker is card ...0001, whose
        // balance this screen shows as 12.0.
        assertEquals(donate.getString(R.string.toast_choose_dragoncard), ShadowToast.getTextOfLatestToast());
        donate.findViewById(R.id.layout_dragoncode).performClick();
        RechargeCardListDialog picker = (RechargeCardListDialog) ShadowDialog.getLatestDialog();
        tapRow(picker.findViewById(R.id.recyclerView), 0);
        assertEquals("Points left: 12.0", text(donate, R.id.tv_point_remain));
        // One add makes 2 points, and paying in points leaves the money cost at ¥0.0.
        donate.findViewById(R.id.btn_add).performClick();
        assertEquals("¥0.0", text(donate, R.id.tv_cost));

        // tv_notice opens CardInstructionsDialog with four steps.
        donate.findViewById(R.id.tv_notice).performClick();
        ListView steps = ShadowDialog.getLatestDialog().findViewById(R.id.lv_location);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CardInstructionsDialog);
        assertEquals(4, steps.getAdapter().getCount());

        donate.findViewById(R.id.btn_submit).performClick();
        // The points gift carries the card, pay type "13", 2 points and a price of 120.0, although
        // the cost shown is ¥0.0.
        DonateOrderParams gift = (DonateOrderParams) confirmation(donate).getIntent().getSerializableExtra("data");
        assertEquals("Han Meimei", gift.getName());
        assertEquals("6200000000000001", gift.getDragoncode());
        assertEquals("13", gift.getPayType());
        assertEquals(2, gift.getPoint());
        assertEquals(120.0, gift.getPrice(), 0);

        // paid with money: no card, the server's price per point
        donate.findViewById(R.id.tv_tab_money).performClick();
        // The money tab shows ¥60.0, and the resubmitted order has that price and no card number.
        assertEquals("¥60.0", text(donate, R.id.tv_cost));
        donate.findViewById(R.id.btn_submit).performClick();
        gift = (DonateOrderParams) confirmation(donate).getIntent().getSerializableExtra("data");
        assertNull(gift.getDragoncode());
        assertEquals(60.0, gift.getPrice(), 0);
    }
}
