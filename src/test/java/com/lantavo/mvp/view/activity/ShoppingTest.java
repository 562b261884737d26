/*
 * Covers the airport shop list and the shop detail screen against the fake backend. It reuses
 * RestaurantTest's helpers for row names, popups and the latest value of a request parameter. The
 * list test chains gate, category, reset and search, and checks each step both on screen and in
 * the parameters of the latest shop list request. The detail tests load one shop with offers and
 * one without, and check which sections show, which screens the offer rows open and the favourite
 * that is stored.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static com.lantavo.mvp.view.activity.RestaurantTest.find;
import static com.lantavo.mvp.view.activity.RestaurantTest.names;
import static com.lantavo.mvp.view.activity.RestaurantTest.param;
import static com.lantavo.mvp.view.activity.RestaurantTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Shops of an airport: the list, near my gate and by category, and a shop's detail with its offers and favourite. */
public class ShoppingTest extends AppTest {
    /**
     * Path of the shop list request, whose latest parameters param reads.
     */
    private static final String LIST = "/VirtualCard-v8/shop/list";

    @Test
    public void theAirportsShopsNearMyGateAndByCategory() {
        ShoppingListActivity shops = launch(ShoppingListActivity.class, new Intent().putExtra("airportCode", "A10072"));
        RecyclerView rows = shops.findViewById(R.id.recyclerView);
        // With no filter the list has two rows: the airport's shops, with no group titles.
        idleUntil(() -> names(rows).size() == 2);
        assertEquals(Arrays.asList("Baiyun Duty Free", "Lingnan Silk and Tea"), names(rows));
        assertEquals("Shops", ((TextView) shops.findViewById(R.id.toolbar_title)).getText().toString());

        // The shops near the gate come first, each group under its title.
        shops.findViewById(R.id.tv_gate).performClick();
        ((EditText) popup().findViewById(R.id.et_gate)).setText("a5");
        // The gate is typed in lower case, but the request and the titles use it in upper case, as
        // the next checks show.
        popup().findViewById(R.id.tv_sure).performClick();
        idleUntil(() -> names(rows).size() == 4);
        assertEquals("A5", param(backend, LIST, "boardingGate"));
        // With a gate set, the group titles become rows of their own, so there are four names: two
        // titles and one shop under each.
        assertEquals(Arrays.asList("Near gate A5", "Lingnan Silk and Tea", "Further from gate A5", "Baiyun Duty Free"), names(rows));
        assertEquals("Near gate A5", ((TextView) shops.findViewById(R.id.tv_gate)).getText().toString());

        // The categories come beside the list; until they are in, a tap only says there is nothing to filter.
        idleUntil(() -> LoungeTest.filterGroups(shops.findViewById(R.id.sortTabShop)) != null);
        shops.findViewById(R.id.tv_filter).performClick();
        find(popup(), "Duty free").performClick();
        popup().findViewById(R.id.tv_sure).performClick();
        // Category dutyfree keeps only Baiyun Duty Free under its far-from-gate title, so two rows
        // remain.
        idleUntil(() -> "dutyfree".equals(param(backend, LIST, "category")) && names(rows).size() == 2);
        assertEquals(Arrays.asList("Further from gate A5", "Baiyun Duty Free"), names(rows));
        // Choosing a category keeps the gate in the new request.
        assertEquals("A5", param(backend, LIST, "boardingGate"));

        // Reset drops the gate; the category stays.
        shops.findViewById(R.id.tv_gate).performClick();
        popup().findViewById(R.id.tv_reset).performClick();
        // With the gate dropped, the title rows go too, which leaves a single shop.
        idleUntil(() -> param(backend, LIST, "boardingGate") == null && names(rows).equals(Arrays.asList("Baiyun Duty Free")));
        assertEquals("dutyfree", param(backend, LIST, "category"));

        shops.findViewById(R.id.iv_search).performClick();
        // Search opens the product search with the type set to shop.
        assertEquals("shop", next(shops, ProductSearchActivity.class).getIntent().getStringExtra("type"));
    }

    @Test
    public void aShopsDetailWithItsOffersReviewsAndFavourite() throws Exception {
        login();
        ShoppingDetailActivity shop = launch(ShoppingDetailActivity.class, new Intent().putExtra("code", "S151001"));
        View root = shop.getWindow().getDecorView();
        List<String> shown = Arrays.asList("Baiyun Duty Free", "Tax free", "Cosmetics, liquor and local specialities",
                "International departures only", "1 review", "Vouchers accepted", "Flash sale: up to 15% off",
                "Good prices on tea gift boxes.");
        idleUntil(() -> texts(root).containsAll(shown));
        // The more-reviews layout stays hidden for this shop, which shows a single review.
        assertEquals(View.GONE, shop.findViewById(R.id.layout_share_more).getVisibility());

        shop.findViewById(R.id.layout_flash).performClick();
        // The flash sale row and the coupon row each pass the shop code on, under different extra
        // names.
        assertEquals("S151001", next(shop, FlashSaleActivity.class).getIntent().getStringExtra("productCode"));
        shop.findViewById(R.id.layout_coupon).performClick();
        assertEquals("S151001", next(shop, CouponRestaurantActivity.class).getIntent().getStringExtra("resCode"));

        // The favourite tap waits until the collect/judge check has been requested.
        idleUntil(() -> backend.lastCall("/VirtualCard-v6/collect/judge") != null);
        shop.findViewById(R.id.iv_favour).performClick();
        idleUntil(() -> !backend.state().list("favourites").isEmpty());
        JsonObject favourite = backend.state().list("favourites").get(0);
        assertEquals("S151001", favourite.get("code").getAsString());
        // Shops are stored as favourites of type 10, and the add request sends the same type.
        assertEquals("10", favourite.get("type").getAsString());
        assertEquals("10", param(backend, "/VirtualCard-v6/collect/add", "type"));
    }

    @Test
    public void aShopWithoutOffers() {
        ShoppingDetailActivity shop = launch(ShoppingDetailActivity.class, new Intent().putExtra("code", "S151002"));
        View root = shop.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("No comments yet"));
        assertTrue(texts(root).contains("Lingnan Silk and Tea"));
        // Without offers, the bottom bar and the info section are hidden and no Offers heading
        // shows. The detail also opens without a login.
        assertEquals(View.GONE, shop.findViewById(R.id.layout_bottom).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.layout_info).getVisibility());
        assertFalse(texts(root).contains("Offers"));
    }
}
