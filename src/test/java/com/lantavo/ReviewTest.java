/*
 * Adds helpers for the discovery tab tests on top of AppTest. chooseAirport stores an airport in
 * AirportCache before MainActivity is launched, and openFeed then waits until the tab's list shows
 * the expected sections. The view finders walk the tree the same way texts does and skip any
 * subtree that is not visible. pullDown and pullUp first scroll a refresh layout's content to one
 * end, then send a synthetic drag through the layout.
 */
package com.lantavo;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.Airport;
import com.lantavo.mvp.view.activity.MainActivity;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import app.util.AirportCache;

/**
 * Base of the discovery and review tests: the discovery tab of an airport, views found by their
 * text, and a finger pulling a refresh layout down (refresh) or up (load more). The screen is tall
 * so that every row of a list is laid out.
 */
@Config(qualifiers = "w360dp-h5000dp")
public abstract class ReviewTest extends AppTest {

    protected static void chooseAirport(String code) {
        // The code fills the id, code, name and short name, so the airport appears under its code
        // wherever it shows.
        Airport airport = new Airport();
        airport.setAirportId(code);
        airport.setAirportCode(code);
        airport.setAirportName(code);
        airport.setAirportShortName(code);
        AirportCache.saveAirport(airport);
    }

    /** Main with the discovery tab of the airport, once its sections and the review shown are in. */
    protected static MainActivity openFeed(String airportCode, String shown) {
        chooseAirport(airportCode);
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.tv_tab_discovery).performClick();
        // Waits for the item the caller expects plus fixed section titles; if any of them is
        // missing, the test fails once idleUntil's limit runs out.
        idleUntil(() -> texts(main.findViewById(R.id.srl_discovery)).containsAll(List.of(shown,
                "Lounge week", "Air China First Class Lounge (T3)", "Popular lists", "Top reviewer")));
        return main;
    }

    /** The latest dialog of the type that was shown. */
    protected static <T extends Dialog> T shown(Class<T> type) {
        // Searched from newest to oldest, so the latest dialog of the type wins even when dialogs
        // of other types came after it.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) {
                return type.cast(dialogs.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    protected static int count(View root, String text) {
        // Counts only visible, non-empty texts that are equal to text.
        return Collections.frequency(texts(root), text);
    }

    /** The first visible TextView under root showing exactly text, or null. */
    public static TextView withText(View root, String text) {
        // A view that is not VISIBLE hides its subtree, just as in texts.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The nearest ancestor of view (or view itself) of the given type. */
    public static <T extends View> T parent(View view, Class<T> type) {
        // Returns null when neither the view nor any ancestor has the type.
        while (view != null && !type.isInstance(view)) {
            view = (View) view.getParent();
        }
        return type.cast(view);
    }

    /** Clicks the nearest view that handles clicks: view itself or an ancestor (a list row). */
    public static void click(View view) {
        // Climbs up to the first view with a click listener, typically the row that holds the
        // view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** True while a refresh layout shows its refresh or load-more spinner. */
    public static boolean busy(View layout) {
        // Only the layout's direct children are checked for a visible ProgressBar.
        for (int i = 0; i < ((ViewGroup) layout).getChildCount(); i++) {
            View child = ((ViewGroup) layout).getChildAt(i);
            if (child instanceof ProgressBar && child.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    public static void pullDown(View layout) {
        drag(layout, 1);
    }

    public static void pullUp(View layout) {
        drag(layout, -1);
    }

    /** Scrolls the layout's content to its start (direction 1) or end (-1), then drags it further. */
    private static void drag(View layout, int direction) {
        // Each child that is not a spinner is scrolled by 100000 px against the drag: to its top
        // for a pull down and to its bottom for a pull up.
        for (int i = 0; i < ((ViewGroup) layout).getChildCount(); i++) {
            if (!(((ViewGroup) layout).getChildAt(i) instanceof ProgressBar)) {
                ((ViewGroup) layout).getChildAt(i).scrollBy(0, -direction * 100000);
            }
        }
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        // 400 dp in pixels, signed by direction: at density 2 that is 800 px, downwards for 1 and
        // upwards for -1.
        float far = 400 * layout.getResources().getDisplayMetrics().density * direction;
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp; the first move covers a tenth of the distance, the
        // second the rest, and the finger lifts at the end point.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + far / 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + far, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + far, 0));
    }
}
