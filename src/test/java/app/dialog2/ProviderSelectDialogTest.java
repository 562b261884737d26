/*
 * Tests ProviderSelectDialog. load() fetches the providers for an airport and reports the first as
 * the default through onProvidersEmpty before anything is shown; with no providers it reports
 * nulls. Shown, the dialog lists one radio row per provider. A tap reports the pick and closes the
 * dialog, and showing it again keeps the rows and the choice.
 */
package app.dialog2;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.view.activity.SelectAreaActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The provider picker that order confirmation opens for a car order, shown over any screen. */
public class ProviderSelectDialogTest extends AppTest {
    /**
     * Listener calls recorded in order as "default …" or "selected …", so a test can compare the
     * whole sequence.
     */
    private final List<String> heard = new ArrayList<>();

    private ProviderSelectDialog load(String airportCode) {
        // Any launched screen can host the dialog. This one is given an empty area list.
        SelectAreaActivity screen = launch(SelectAreaActivity.class, new Intent().putExtra("area", new ArrayList<>()));
        ProviderSelectDialog dialog = new ProviderSelectDialog(screen, airportCode, new ProviderSelectDialog.ProviderSelectListener() {
            @Override
            public void onProviderSelected(String types, String code) {
                heard.add("selected " + types + " " + code);
            }

            @Override
            public void onProvidersEmpty(String defaultTypes, String code) {
                heard.add("default " + defaultTypes + " " + code);
            }
        }).load();
        // load() is asynchronous, so the test waits for the first callback.
        idleUntil(() -> !heard.isEmpty());
        return dialog;
    }

    @Test
    public void theFirstProviderIsTheDefaultAndATapPicksAnother() {
        ProviderSelectDialog dialog = load("PEK");
        // The first provider for PEK comes back as the default before any row is tapped.
        assertEquals("[default Capital Limousine P1]", heard.toString());
        assertEquals("PEK", backend.lastCall("/VirtualCard-v6/limousine/displayProvider").param("airportCode"));
        dialog.show();
        LinearLayout options = dialog.findViewById(R.id.layout_container);
        assertEquals(2, options.getChildCount());
        RadioButton first = options.getChildAt(0).findViewById(R.id.rb_name);
        RadioButton second = options.getChildAt(1).findViewById(R.id.rb_name);
        assertTrue(first.isChecked());
        second.performClick();
        // Index 1, because index 0 holds the default reported by load().
        assertEquals("selected Blue Sky Cars P2", heard.get(1));
        assertTrue(second.isChecked());
        assertFalse(first.isChecked());
        // Picking a row also closes the dialog.
        assertFalse(dialog.isShowing());
        // Shown again, it keeps its rows and the choice.
        dialog.show();
        assertEquals(2, options.getChildCount());
        assertTrue(second.isChecked());
    }

    @Test
    public void anAirportWithoutProvidersReportsNoDefault() {
        load("SZX");
        // Without providers only onProvidersEmpty fires, with a null type and a null code.
        assertEquals("[default null null]", heard.toString());
    }
}
