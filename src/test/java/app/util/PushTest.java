/*
 * Exercises the push path from start to screen. A logged-in start registers with MiPushClient and
 * sends the registration id to the backend. Messages given to MiPushClient.deliver then become
 * either a toast banner, while a screen is open, or a system notification, when none is.
 * startLoggedIn and push are the shared setup: each push test first starts logged in to get the
 * token that deliver needs, then idles the looper so the app can handle the message and any lookup
 * it makes. The last two tests check that registration is skipped when logged out or switched off,
 * and that the switch drops and restores it.
 */
package app.util;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.view.activity.LoadingActivity;
import com.lantavo.mvp.view.activity.MainActivity;
import com.lantavo.mvp.view.activity.WebActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {
    /**
     * Read when the test instance is built, and used as the context for MiPushClient and the
     * notification manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the app as a user who has seen the guide, waits for the device token to reach the
     * server and closes the start-up screen: no screen of the app is left open.
     */
    private String startLoggedIn() throws Exception {
        // Both login and the privacy flag are set before LoadingActivity is built, because a
        // logged-out start sends no token (see noRegistrationWhenLoggedOutOrSwitchedOff).
        login();
        PrivacyPrefs.setPrivacyShown(app);
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup();
        // Waits on the backend's stored user rather than on the app, so the returned value is
        // exactly what the server received.
        idleUntil(() -> backend.state().user("1").has("deviceToken"));
        // Destroying the start-up screen leaves no activity open. The notification test depends on
        // this, since with no screen open a push becomes a notification instead of a banner.
        loading.pause().stop().destroy();
        return backend.state().user("1").get("deviceToken").getAsString();
    }

    /**
     * A false result from deliver, as for the unregistered device at the end of
     * noRegistrationWhenLoggedOutOrSwitchedOff, fails here. The fixed 300 ms idle lets the app
     * handle the message even when the test expects nothing visible.
     */
    private void push(String token, String message) {
        assertTrue(MiPushClient.deliver(app, token, message));
        idleFor(300);
    }

    @Test
    public void startLoggedInRegistersAndSendsTheDeviceToken() throws Exception {
        String token = startLoggedIn();
        // The token the server holds must equal the id that MiPushClient registered on the device.
        assertEquals(MiPushClient.getRegId(app), token);
        assertEquals("android", backend.lastCall("/VirtualCard-v7/login/saveDeviceToken").param("driverType"));
    }

    @Test
    public void pushedMessageShowsBannerWhoseTapRunsTheAction() throws Exception {
        String token = startLoggedIn();
        MainActivity main = launch(MainActivity.class, new Intent());
        // A type 2 message carries an actionParam that the app looks up on the backend before
        // anything shows.
        push(token, "{\"title\":\"News\",\"content\":\"A new lounge opened\",\"actionParam\":\"news-1\",\"type\":\"2\"}");
        // The banner comes with the reply to the action's lookup.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("news-1", backend.lastCall("/VirtualCard-v6/push/getAction").param("actionParam"));
        Toast banner = ShadowToast.getLatestToast();
        assertEquals("News", ((TextView) banner.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("A new lounge opened", ((TextView) banner.getView().findViewById(R.id.tv_content)).getText().toString());

        // Tapping the banner's content layout runs the looked-up action, which here starts
        // WebActivity with a url extra.
        banner.getView().findViewById(R.id.layout_content).performClick();
        // The start happens asynchronously; peek does not consume the intent, so
        // getNextStartedActivity below still returns it.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.app.example/info/news?id=1", web.getStringExtra("url"));
    }

    @Test
    public void withNoScreenOpenANotificationIsPostedAndItsTapStartsMainWithTheAction() throws Exception {
        String token = startLoggedIn();
        push(token, "{\"title\":\"Orders\",\"content\":\"Your order is ready\",\"actionParam\":\"orders\",\"type\":\"3\"}");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Your order is ready", shadowOf(notification).getContentText().toString());

        // Sending the PendingIntent starts MainActivity from the application, so the started
        // intent is read from shadowOf(app) rather than from an activity.
        notification.contentIntent.send();
        idleFor(100);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The action extra must equal the JSON text of entry 1 of the backend seed's pushActions,
        // so the action travels as a JSON string.
        assertEquals(backend.seed().array("pushActions").get(1).getAsJsonObject().get("action").toString(),
                main.getStringExtra("action"));
    }

    @Test
    public void messageTypesAndFailedLookupsDecideWhatShows() throws Exception {
        String token = startLoggedIn();
        launch(MainActivity.class, new Intent());
        // type 1 (the default) shows at once, without an action
        push(token, "{\"title\":\"Hello\",\"content\":\"Welcome\"}");
        // A message without a type needs no lookup, so the banner is already showing once push
        // returns, and no getAction call was made.
        assertNull(backend.lastCall("/VirtualCard-v6/push/getAction"));
        Toast banner = ShadowToast.getLatestToast();
        assertEquals("Hello", ((TextView) banner.getView().findViewById(R.id.tv_title)).getText().toString());
        // other types, unknown actions and malformed messages show nothing
        push(token, "{\"title\":\"Other\",\"type\":\"7\"}");
        push(token, "{\"title\":\"Gone\",\"actionParam\":\"expired\",\"type\":\"2\"}");
        push(token, "not json");
        // Only the "expired" message triggers a lookup; waiting for that call makes sure its
        // failed reply was handled before the toasts are counted.
        idleUntil(() -> backend.lastCall("/VirtualCard-v6/push/getAction") != null);
        // A single toast in all, the "Hello" banner: type 7, the unknown action and the non-JSON
        // body added none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("expired", backend.lastCall("/VirtualCard-v6/push/getAction").param("actionParam"));
    }

    @Test
    public void noRegistrationWhenLoggedOutOrSwitchedOff() throws Exception {
        // The first LoadingActivity runs logged out and the second runs logged in with
        // notifications switched off; neither may register or send a token.
        PrivacyPrefs.setPrivacyShown(app);
        // Captured before either start, so any new registration would show up as a changed id.
        String regId = MiPushClient.getRegId(app);
        launch(LoadingActivity.class, new Intent(Intent.ACTION_MAIN));
        login();
        PushManager.setNotificationEnabled(false);
        launch(LoadingActivity.class, new Intent(Intent.ACTION_MAIN));
        idleFor(200);
        assertEquals(regId, MiPushClient.getRegId(app));
        assertNull(backend.lastCall("/VirtualCard-v7/login/saveDeviceToken"));
        // With no registration made, deliver reaches no device and returns false.
        assertFalse(MiPushClient.deliver(app, "another-device", "{}"));
    }

    @Test
    public void theSwitchRemovesTheLoginAliasAndRegistersAgain() throws Exception {
        login();
        // After the alias callback runs, PushManager keeps the alias in a static field.
        MiPushClient.setAlias(app, "1", null);
        idleFor(50);
        assertEquals("1", PushManager.pushAlias);
        // Switching off clears the stored alias at once, without idling the looper.
        PushManager.setNotificationEnabled(false);
        assertNull(PushManager.pushAlias);

        // Switching on again registers once more and sends the token, which must match the current
        // registration id.
        PushManager.setNotificationEnabled(true);
        idleUntil(() -> backend.lastCall("/VirtualCard-v7/login/saveDeviceToken") != null);
        assertEquals(MiPushClient.getRegId(app), backend.lastCall("/VirtualCard-v7/login/saveDeviceToken").param("deviceToken"));
    }
}
