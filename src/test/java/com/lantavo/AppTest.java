/*
 * Base for the Robolectric job tests. Before each test it starts a new BackendServer, points the
 * app at it through the api.base system property, and clears static fields that would otherwise
 * keep an earlier test's application state. After each test it destroys every screen opened
 * through launch and stops the server. idleUntil and idleFor move the main looper on in 10 ms
 * steps and also sleep in real time, so that server replies coming from other threads can arrive.
 * The other helpers log the demo user in, open screens, and walk view trees to find texts, wheels
 * and buttons.
 */
package com.lantavo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.pickerview.view.WheelView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.UserManager;
import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: a fresh backend stand-in per test, the app pointed at it through
 * api.base, and helpers to drive screens the way the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Replaced before every test, so no test sees another test's backend data.
     */
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        // Set only after start, so the property carries the address of the server that is actually
        // running.
        System.setProperty("api.base", backend.baseUrl());
        // The app keeps its database handles and region in statics; each test has a new application.
        reset("app.database.DatabaseManager", "database");
        reset("app.database.UserDao", "database");
        reset("app.util.AirportCache", "regionCode");
    }

    /** The screens a test opened, destroyed after it so that their timers stop. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @After
    public void stopBackend() {
        // OPENED is static and collects the controllers of one test only, because it is cleared
        // below.
        for (ActivityController<?> controller : OPENED) {
            try {
                // The lifecycle is taken down in Robolectric's order: pause, then stop, then
                // destroy.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the test
            }
        }
        // Without clearing, the next test would try to destroy these controllers a second time.
        OPENED.clear();
        backend.stop();
    }

    /**
     * Nulls a static field; f.set(null, null) throws if the field is an instance field.
     */
    private static void reset(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Runs the main looper until the condition holds, letting replies of the stand-in arrive and
     * the app's clock move on in 10 ms steps.
     */
    protected static void idleUntil(BooleanSupplier condition) {
        // Allows at most 1000 rounds of 10 ms looper time, about 10 s of simulated time and at
        // least as much wall time, before the assertion fails.
        for (int i = 0; i < 1000; i++) {
            // The looper moves on before each check, so even a condition that is already true
            // costs one 10 ms step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            // Real sleep, because replies come in on other threads in wall-clock time and the
            // looper's idle alone would not wait for them.
            sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    /** Runs the main looper for a while, for replies that a test expects to change nothing. */
    protected static void idleFor(int millis) {
        // Counts in whole 10 ms steps and rounds up: idleFor(25) runs steps at 0, 10 and 20, so 30
        // ms.
        for (int waited = 0; waited < millis; waited += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep(10);
        }
    }

    private static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the wait still goes on.
            Thread.currentThread().interrupt();
        }
    }

    /** Logs the stand-in's demo user in, as a login reply would. */
    protected UserInfo login() throws Exception {
        // Copies user 1 from the backend state, adds a session from the backend's login, and saves
        // it as the app's logged-in user; the returned UserInfo is the app's own reading of it.
        JSONObject user = new JSONObject(backend.state().user("1").toString());
        user.put("sessionId", backend.state().login("1"));
        UserManager.saveUserInfo(user);
        return UserManager.getUserInfo();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume; the controller is recorded so
        // that teardown can destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Opens the activity that the given one started last, with its intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the intent, so each start can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checked for null first, because a screen that started nothing gives null.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + intent);
        }
        return launch(expected, intent);
    }

    /** In the time picker just opened, turns the wheels to "yyyy-MM-dd HH:mm", then taps OK. */
    protected static void pickTime(String dateTime) {
        // Wheels are gathered in view-tree order, which must match the order of the fields in
        // dateTime.
        List<View> wheels = new ArrayList<>();
        List<View> all = new ArrayList<>();
        collectViews(ShadowDialog.getLatestDialog().getWindow().getDecorView(), all);
        for (View view : all) {
            if (view instanceof WheelView) {
                wheels.add(view);
            }
        }
        // A value in the "yyyy-MM-dd HH:mm" form splits on dash, space and colon into five parts,
        // which drive the first five wheels in turn.
        String[] parts = dateTime.split("[- :]");
        for (int w = 0; w < parts.length; w++) {
            WheelView wheel = (WheelView) wheels.get(w);
            // Steps the wheel through indexes 0 to 399 until its content description equals the
            // part. A wheel already showing the part is left alone; a part never matched leaves
            // the wheel at 399 without failing.
            for (int i = 0; i < 400 && !parts[w].equals(String.valueOf(wheel.getContentDescription())); i++) {
                wheel.setCurrentItem(i);
            }
        }
        for (View view : all) {
            // Every TextView that reads exactly "OK" is clicked, not only the first.
            if (view instanceof TextView && "OK".equals(((TextView) view).getText().toString())) {
                view.performClick();
            }
        }
    }

    private static void collectViews(View view, List<View> out) {
        // Depth-first and pre-order, so a parent comes before its children.
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, both its text and its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank labels never show up in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
