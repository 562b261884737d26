/*
 * Drives the airport restaurant screens under Robolectric against a local BackendServer: the list
 * with its sort, food-kind and terminal filters, search within one airport, the detail with
 * reviews and favourite, the member discount and the flash-sale payment. Each test launches a
 * screen, acts on views by id or by their visible text, waits on a condition over the shown rows
 * or the recorded backend calls, and then checks both the UI and the request parameters or stored
 * state. The static helpers read adapter data, view trees, the latest popup window and the last
 * call of a path. openDetail and openDiscount chain screens so later tests start from a fully
 * loaded detail.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.ProductBaseBean;
import com.lantavo.mvp.model.bean.ShoppingBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Restaurants of an airport: the list, its sorting and filters, the search, the detail with its offers and favourite. */
public class RestaurantTest extends AppTest {

    /** The names in a restaurant, shop or search list (title rows show their title). */
    static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            String name = ((ProductBaseBean) item).getName();
            // Rows are read from the adapter data rather than from views, so rows off screen count
            // too. Every item is cast to ProductBaseBean, and one whose name is null is also cast
            // to ShoppingBean for its title, so any other item class makes this throw
            // ClassCastException.
            out.add(name != null ? name : ((ShoppingBean) item).getTitle());
        }
        return out;
    }

    /** The view under root showing text. */
    static View find(View root, String text) {
        // Depth first and pre-order: a TextView whose whole text equals the string wins before any
        // child is visited, and the first match in child order is returned. A partial match never
        // counts.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when nothing under root shows exactly this text, which lets callers use the result
        // as a wait condition.
        return null;
    }

    /** The content of the drop-down just opened. */
    static View popup() {
        // Reads the window the application showed last, so once a second drop-down opens, the
        // first one's content can no longer be reached through this.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static String param(BackendServer backend, String path, String name) {
        // Returns null instead of failing when the path has not been called yet, so it can sit
        // inside idleUntil conditions; both lastCall reads see the latest call of that path.
        return backend.lastCall(path) == null ? null : backend.lastCall(path).param(name);
    }

    /**
     * Path of the list request whose sortType, clazz and area parameters the sorting and filter
     * steps check.
     */
    private static final String LIST = "/VirtualCard-v8/restaurant/list";

    @Test
    public void theAirportsRestaurantsSortedByKindAndTerminal() {
        // The airportCode extra picks the airport whose restaurants are listed; the backend holds
        // two of them for A10072.
        RestaurantListActivity list = launch(RestaurantListActivity.class, new Intent().putExtra("airportCode", "A10072"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Rows load after the request returns, so the test waits for both before it compares their
        // order.
        idleUntil(() -> names(rows).size() == 2);
        assertEquals(Arrays.asList("Cantonese Dim Sum House", "Harbour Coffee"), names(rows));
        assertTrue(texts(rows).containsAll(Arrays.asList("Terminal 2, 3F food court", "73 reviews")));

        // The most reviewed first.
        list.findViewById(R.id.tv_hot).performClick();
        idleUntil(() -> names(rows).equals(Arrays.asList("Harbour Coffee", "Cantonese Dim Sum House")));
        // sortType 1 is the value the hot tab sends with the list request.
        assertEquals("1", param(backend, LIST, "sortType"));

        // A kind of food served at this airport.
        list.findViewById(R.id.tv_food).performClick();
        idleUntil(() -> find(popup(), "Drinks") != null);
        // The food drop-down shows an "All kinds" entry followed by the kinds served at this
        // airport.
        assertEquals(Arrays.asList("All kinds", "Cantonese", "Drinks"), texts(popup()));
        find(popup(), "Cantonese").performClick();
        idleUntil(() -> names(rows).equals(Arrays.asList("Cantonese Dim Sum House")));
        assertEquals("Cantonese", param(backend, LIST, "clazz"));
        // The tab takes the chosen kind's name as its own label.
        assertEquals("Cantonese", ((TextView) list.findViewById(R.id.tv_food)).getText().toString());

        // A terminal without such food leaves the list empty.
        idleUntil(() -> LoungeTest.filterGroups(list.findViewById(R.id.sortTabRestaurant)) != null);
        list.findViewById(R.id.tv_filter).performClick();
        find(popup(), "Terminal 1").performClick();
        popup().findViewById(R.id.tv_sure).performClick();
        // An empty result still leaves one adapter item, the empty view, so names() is empty while
        // getItemCount is 1. Checking area T1 proves that the filtered request is the one
        // answered.
        idleUntil(() -> "T1".equals(param(backend, LIST, "area")) && names(rows).isEmpty() && rows.getAdapter().getItemCount() == 1);
        // The terminal filter is sent together with the earlier sort and food kind instead of
        // resetting them.
        assertEquals("1", param(backend, LIST, "sortType"));
        assertEquals("Cantonese", param(backend, LIST, "clazz"));
    }

    @Test
    public void searchInsideTheAirportOpensTheRestaurantFound() {
        RestaurantListActivity list = launch(RestaurantListActivity.class, new Intent().putExtra("airportCode", "A10072"));
        list.findViewById(R.id.iv_search).performClick();
        ProductSearchActivity search = next(list, ProductSearchActivity.class);
        EditText input = search.findViewById(R.id.et_search);
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        input.setText("dim sum");
        // Setting the text alone sends nothing; the IME search action starts the request.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> names(rows).equals(Arrays.asList("Cantonese Dim Sum House")));
        // Opened from the restaurant list, the search is scoped by type "restaurant" and by the
        // list's airport.
        assertEquals("restaurant", param(backend, "/VirtualCard-v8/search/search", "type"));
        assertEquals("A10072", param(backend, "/VirtualCard-v8/search/search", "airportCode"));
        // The RecyclerView gets no real layout in the test, so it is measured and laid out by hand
        // to create a view holder for position 0; without this findViewHolderForAdapterPosition
        // returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The detail screen receives the found restaurant's code.
        assertEquals("R151001", next(search, RestaurantDetailActivity.class).getIntent().getStringExtra("code"));

        // Peking Duck Kitchen is at another airport; clearing the field clears the results.
        input.setText("duck");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "duck" matches only a restaurant at another airport, so the scoped search shows no rows;
        // the keyword check proves the new request was answered before emptiness is trusted.
        idleUntil(() -> "duck".equals(param(backend, "/VirtualCard-v8/search/search", "keyword")) && names(rows).isEmpty());
        input.setText("");
        // Clearing the field empties the results straight away, so this is checked without
        // waiting.
        assertEquals(0, names(rows).size());
    }

    private long judgeCalls() {
        // Counts every favourite-check call made so far in the test; openDetail compares it with
        // the count taken before launch.
        return backend.calls().stream().filter(c -> c.path.equals("/VirtualCard-v6/collect/judge")).count();
    }

    /** The detail once its reviews, their count and both favourite checks (on resume, after the detail) are back. */
    private RestaurantDetailActivity openDetail(String code, String review) {
        // Taken before launch because earlier detail screens in the same test have already made
        // judge calls.
        long judged = judgeCalls();
        RestaurantDetailActivity detail = launch(RestaurantDetailActivity.class, new Intent().putExtra("code", code).putExtra("name", code));
        // For a restaurant without reviews the text "No comments yet" is passed as the review to
        // wait for.
        idleUntil(() -> texts(detail.getWindow().getDecorView()).contains(review)
                && detail.findViewById(R.id.starsView).getVisibility() == View.VISIBLE && judgeCalls() == judged + 2);
        // An extra 200 ms lets the replies to those calls settle before the test taps anything.
        idleFor(200);
        return detail;
    }

    private static int favourIcon(RestaurantDetailActivity detail) {
        // Compares the resource id the drawable was created from, as recorded by Robolectric,
        // because drawables cannot be compared by their pixels here.
        return shadowOf(((ImageView) detail.findViewById(R.id.iv_favour)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailWithOffersReviewsAndFavourite() throws Exception {
        // Logged in, so the heart reaches the backend instead of the log-in toast seen in the
        // guest test.
        login();
        RestaurantDetailActivity detail = openDetail("R151001", "Har gow as good as in town.");
        List<String> texts = texts(detail.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("Cantonese Dim Sum House", "Guangzhou Baiyun International Airport", "4.5",
                "4 reviews", "15% off with your member card", "Up to 20% off your bill", "Vouchers accepted here",
                "Private rooms for up to 12 guests", "See all reviews")));
        // Three reviews are shown, all of them behind "see all".
        assertFalse(texts.contains("Try the custard buns."));
        // The see-all row opens the full review list with the restaurant code, its airport and
        // pmCode "restaurant".
        detail.findViewById(R.id.layout_share_more).performClick();
        Intent all = shadowOf(detail).getNextStartedActivity();
        assertEquals("R151001", all.getStringExtra("code"));
        assertEquals("A10072", all.getStringExtra("airportCode"));
        assertEquals("restaurant", all.getStringExtra("pmCode"));
        // The voucher row opens the vouchers that this restaurant takes.
        detail.findViewById(R.id.layout_meal_buy).performClick();
        assertEquals("R151001", next(detail, CouponRestaurantActivity.class).getIntent().getStringExtra("resCode"));

        detail.findViewById(R.id.iv_favour).performClick();
        // The heart switches to the active drawable once the add call has returned.
        idleUntil(() -> favourIcon(detail) == R.drawable.nav_ico_collect_black_active);
        // The user now has exactly one stored favourite; type 2 is what the restaurant detail
        // sends.
        JsonObject favourite = backend.state().list("favourites").get(0);
        assertEquals("R151001", favourite.get("code").getAsString());
        assertEquals("2", favourite.get("type").getAsString());

        // Opened again, it knows the favourite and a tap removes it.
        RestaurantDetailActivity again = openDetail("R151001", "Har gow as good as in town.");
        // The second screen learns of the favourite from its own judge calls, not from the first
        // screen.
        idleUntil(() -> favourIcon(again) == R.drawable.nav_ico_collect_black_active);
        again.findViewById(R.id.iv_favour).performClick();
        idleUntil(() -> favourIcon(again) == R.drawable.nav_ico_collect_black_normal);
        // Removal sends the stored favourite's cid as the id parameter.
        assertEquals(favourite.get("cid").getAsString(), param(backend, "/VirtualCard-v6/collect/delete", "id"));
        assertTrue(backend.state().list("favourites").isEmpty());
    }

    @Test
    public void aRestaurantWithoutOffersOrReviewsAndAGuestsFavourite() {
        // Drops every review that mentions R151002, so the detail shows its no-review text, which
        // openDetail then waits for.
        backend.state().list("reviews").removeIf(review -> review.toString().contains("\"R151002\""));
        RestaurantDetailActivity detail = openDetail("R151002", "No comments yet");
        View root = detail.getWindow().getDecorView();
        assertTrue(texts(root).contains("Harbour Coffee"));
        // Without offers the Offers header, the see-all link and the voucher row are all hidden.
        assertFalse(texts(root).contains("Offers"));
        assertFalse(texts(root).contains("See all reviews"));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_meal_buy).getVisibility());
        // A guest is not told to log in until the heart is tapped.
        assertNull(ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.iv_favour).performClick();
        idleUntil(() -> "please log in".equals(ShadowToast.getTextOfLatestToast()));
        // The guest tap stops at the toast and stores no favourite.
        assertTrue(backend.state().list("favourites").isEmpty());
    }

    /**
     * Finds the row by its "Member discount" label and clicks the label's parent, the row itself,
     * then waits until the offer terms are loaded.
     */
    private RestaurantDiscountActivity openDiscount(RestaurantDetailActivity detail) {
        ((View) find(detail.getWindow().getDecorView(), "Member discount").getParent()).performClick();
        RestaurantDiscountActivity discount = next(detail, RestaurantDiscountActivity.class);
        idleUntil(() -> texts(discount.getWindow().getDecorView()).contains("15% off the bill"));
        return discount;
    }

    private static Dialog latestDialog(String text) {
        // Waits for a dialog whose views contain the text, because a dialog shown earlier stays
        // the latest one until the new one appears.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void redeemTheMemberDiscountWithTheCard() throws Exception {
        login();
        RestaurantDiscountActivity discount = openDiscount(openDetail("R151001", "Har gow as good as in town."));
        List<String> texts = texts(discount.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("Cantonese Dim Sum House", "15% OFF", "6200000000000001", "Points card", "Use")));
        // Type 1 is what the discount screen sends when it fetches its ticket.
        assertEquals("1", param(backend, "/VirtualCard-v6/resTicket/get", "type"));

        // Use stores one ticket use carrying the card number and shows a note for the cashier.
        discount.findViewById(R.id.layout_use).performClick();
        Dialog note = latestDialog("Show this to the cashier: 15% OFF with card 6200000000000001.");
        assertEquals("6200000000000001", backend.state().list("resTicketUses").get(0).get("dragoncode").getAsString());
        note.findViewById(R.id.btn_close).performClick();
        // Closing the note also finishes the discount screen.
        assertTrue(discount.isFinishing());

        // Once a day.
        RestaurantDiscountActivity again = launch(RestaurantDiscountActivity.class, discount.getIntent());
        idleUntil(() -> texts(again.getWindow().getDecorView()).contains("15% off the bill"));
        again.findViewById(R.id.layout_use).performClick();
        idleUntil(() -> "You have already used this offer today".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.state().list("resTicketUses").size());
    }

    @Test
    public void theDiscountAsksAGuestToLogInAndNeedsACardOfTheAirport() throws Exception {
        RestaurantDiscountActivity guest = openDiscount(openDetail("R151001", "Har gow as good as in town."));
        assertTrue(texts(guest.getWindow().getDecorView()).contains("Log in to use"));
        // A guest sees the log-in label and no card row.
        assertEquals(View.GONE, guest.findViewById(R.id.layout_card).getVisibility());
        guest.findViewById(R.id.layout_use).performClick();
        // For a guest, Use starts the login screen instead of calling the backend.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        login();
        // With all of the user's cards removed, the offer still loads but Use is refused with a
        // toast and nothing is stored.
        backend.state().list("cards").clear();
        RestaurantDiscountActivity noCard = launch(RestaurantDiscountActivity.class, guest.getIntent());
        idleUntil(() -> texts(noCard.getWindow().getDecorView()).contains("15% off the bill"));
        noCard.findViewById(R.id.layout_use).performClick();
        idleUntil(() -> "None of your member cards can be used at this restaurant".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.state().list("resTicketUses").isEmpty());
    }

    @Test
    public void payABillWithAFlashDiscountUpToPayment() throws Exception {
        login();
        RestaurantDetailActivity detail = openDetail("R151001", "Har gow as good as in town.");
        ((View) find(detail.getWindow().getDecorView(), "Flash sale").getParent()).performClick();
        FlashSaleActivity sale = next(detail, FlashSaleActivity.class);
        View root = sale.getWindow().getDecorView();
        // The sale screen is ready once its 10% rule from ¥100 is shown.
        idleUntil(() -> texts(root).contains("10% off bills from ¥100"));
        assertTrue(texts(root).containsAll(Arrays.asList("Cantonese Dim Sum House", "Guangzhou Baiyun International Airport")));
        TextView amount = sale.findViewById(R.id.tv_flashsale_amount);
        View pay = sale.findViewById(R.id.btn_flashsale_pay);

        EditText bill = sale.findViewById(R.id.et_flashsale_amount_total);
        bill.setText("150");
        // Worked example: a ¥150 bill meets the ¥100 threshold, so 10% takes ¥15 off and ¥135.0
        // remains to pay, matching the -¥15.00 line.
        idleUntil(() -> "¥135.0".equals(amount.getText().toString()) && pay.isEnabled());
        assertEquals("-¥15.00", ((TextView) sale.findViewById(R.id.tv_discount_money)).getText().toString());
        // One cash coupon is offered for a ¥150 bill.
        idleUntil(() -> "1 coupons available".equals(((TextView) sale.findViewById(R.id.tv_flashsale_coupon)).getText().toString()));

        // The 20% discount starts at ¥300.
        sale.findViewById(R.id.layout_flashsale_discount).performClick();
        Dialog discounts = latestDialog("20% off bills from ¥300");
        ((View) find(discounts.getWindow().getDecorView(), "20% off bills from ¥300").getParent()).performClick();
        discounts.findViewById(R.id.tv_sure).performClick();
        // At ¥150 the 20% rule does not apply, so nothing is taken off and the discount line shows
        // its threshold instead.
        idleUntil(() -> "¥150.0".equals(amount.getText().toString()));
        assertEquals("Bills from ¥300", ((TextView) sale.findViewById(R.id.tv_discount_money)).getText().toString());
        bill.setText("400");
        // At ¥400 the 20% rule takes ¥80 off, leaving ¥320.0.
        idleUntil(() -> "¥320.0".equals(amount.getText().toString()) && pay.isEnabled());

        pay.performClick();
        // The order is created on the backend before the pay screen starts, so the test waits for
        // that start.
        idleUntil(() -> shadowOf(sale).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(sale).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), cashier.getComponent().getClassName());
        // The order is found by the number handed to the pay screen: orderType 9, the amount after
        // discount, the restaurant name and flash id F2, not yet paid.
        JsonObject order = backend.state().find("orders", "orderNo", cashier.getStringExtra("orderNo"));
        assertEquals("9", cashier.getStringExtra("orderType"));
        assertEquals(320, order.get("orderAmount").getAsDouble(), 0.001);
        assertEquals("Cantonese Dim Sum House", order.get("resName").getAsString());
        assertEquals("F2", order.get("flashId").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
    }

    @Test
    public void droppingTheChosenCouponBringsBackTheFlashSaleAmountWithoutIt() throws Exception {
        login();
        RestaurantDetailActivity detail = openDetail("R151001", "Har gow as good as in town.");
        ((View) find(detail.getWindow().getDecorView(), "Flash sale").getParent()).performClick();
        FlashSaleActivity sale = next(detail, FlashSaleActivity.class);
        idleUntil(() -> texts(sale.getWindow().getDecorView()).contains("10% off bills from ¥100"));
        TextView amount = sale.findViewById(R.id.tv_flashsale_amount);
        ((EditText) sale.findViewById(R.id.et_flashsale_amount_total)).setText("150");
        idleUntil(() -> "¥135.0".equals(amount.getText().toString())
                && "1 coupons available".equals(((TextView) sale.findViewById(R.id.tv_flashsale_coupon)).getText().toString()));

        sale.findViewById(R.id.layout_cash_coupon).performClick();
        Intent coupons = shadowOf(sale).getNextStartedActivity();
        assertEquals(PayCashCouponActivity.class.getName(), coupons.getComponent().getClassName());
        // Coupon C1 comes back as the picker's result: ¥150 less ¥15 less ¥20 gives ¥115.0.
        shadowOf(sale).receiveResult(coupons, Activity.RESULT_OK, new Intent().putExtra("id", "C1"));
        idleUntil(() -> "¥115.0".equals(amount.getText().toString()));

        // Picking no coupon at all.
        sale.findViewById(R.id.layout_cash_coupon).performClick();
        coupons = shadowOf(sale).getNextStartedActivity();
        // An empty id means no coupon, so the amount returns to ¥135.0 and pay stays enabled.
        shadowOf(sale).receiveResult(coupons, Activity.RESULT_OK, new Intent().putExtra("id", ""));
        idleUntil(() -> "¥135.0".equals(amount.getText().toString()));
        assertTrue(sale.findViewById(R.id.btn_flashsale_pay).isEnabled());
    }
}
