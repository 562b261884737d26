package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.AppTest;
import com.lantavo.activity.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Restaurants of an airport: the list with its sorting and filters, the detail, its offers and favourite. */
public class RestaurantTest extends AppTest {

    static List<String> titles(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        String[] out = new String[list.getAdapter().getItemCount()];
        for (int i = 0; i < out.length; i++) {
            out[i] = texts(list.findViewHolderForAdapterPosition(i).itemView).get(0);
        }
        return Arrays.asList(out);
    }

    static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    @Test
    public void theAirportsRestaurantsSortedAndFiltered() {
        RestaurantListActivity list = launch(RestaurantListActivity.class, new Intent().putExtra("airportCode", "A10072"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Cantonese Dim Sum House", "Harbour Coffee"), titles(rows));
        System.out.println(texts(list.getWindow().getDecorView()));
    }

    @Test
    public void detailProbe() throws Exception {
        login();
        RestaurantDetailActivity detail = launch(RestaurantDetailActivity.class, new Intent().putExtra("code", "R151001").putExtra("name", "x"));
        View root = detail.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("Har gow as good as in town."));
        idleFor(300);
        System.out.println(texts(root));
    }
}
