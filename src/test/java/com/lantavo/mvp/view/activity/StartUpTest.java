/*
 * Follows the app's start from LoadingActivity. The first run shows the consent dialog, then the
 * guide video, then the main screen, while later runs go straight to main. A deep link carries an
 * encrypted action, which reaches MainActivity as plain JSON and opens a web page. Two more tests
 * on MainActivity check the bind-phone tip for a user with an empty phone and the error toast when
 * the backend is stopped. Preferences written before launch decide which path LoadingActivity
 * takes.
 */
package com.lantavo.mvp.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.lantavo.AppTest;
import com.lantavo.activity.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.PasswordEncryptor;
import app.util.PrivacyPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartUpTest extends AppTest {

    @Test
    public void firstRunAsksConsentThenShowsGuideThenMain() {
        LoadingActivity loading = launch(LoadingActivity.class, new Intent(Intent.ACTION_MAIN));
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // Until consent is given, no other screen is started.
        assertNull(shadowOf(loading).getNextStartedActivity());

        privacy.findViewById(R.id.btn_ok).performClick();
        // Accepting stores consent at once, before the next screen is started.
        assertTrue(PrivacyPrefs.isPrivacyShown(loading));
        idleUntil(() -> shadowOf(loading).peekNextStartedActivity() != null);

        GuideVideoActivity guide = next(loading, GuideVideoActivity.class);
        VideoView video = guide.findViewById(R.id.my_video);
        // It plays the bundled video: the number in its URI names a raw resource.
        String id = Uri.parse(shadowOf(video).getVideoURIString()).getLastPathSegment();
        assertEquals("raw", guide.getResources().getResourceTypeName(Integer.parseInt(id)));
        // The completion listener is called by hand, since Robolectric plays no video.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        guide.findViewById(R.id.btn_tomain).performClick();
        MainActivity main = next(guide, MainActivity.class);
        assertTrue(main.findViewById(R.id.tv_tab_home).isSelected());
    }

    @Test
    public void nextRunGoesStraightToMain() {
        PrivacyPrefs.setPrivacyShown(RuntimeEnvironment.getApplication());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("firstrun8.0", false).commit();
        LoadingActivity loading = launch(LoadingActivity.class, new Intent(Intent.ACTION_MAIN));
        assertNull(ShadowDialog.getLatestDialog());
        idleUntil(() -> shadowOf(loading).peekNextStartedActivity() != null);
        next(loading, MainActivity.class);
        // The loading screen finishes itself once main is started.
        assertTrue(loading.isFinishing());
    }

    @Test
    public void deepLinkActionIsDecryptedAndRunByMain() throws Exception {
        PrivacyPrefs.setPrivacyShown(RuntimeEnvironment.getApplication());
        String action = "{\"type\":\"h5\",\"param\":{\"url\":\"https://m.app.example/info/aboutUs\"}}";
        // The link's host part is the encrypted action. Main's action extra equals the plain JSON
        // only if LoadingActivity decrypts it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lantavo://" + PasswordEncryptor.encrypt(action)));
        LoadingActivity loading = launch(LoadingActivity.class, link);

        MainActivity main = next(loading, MainActivity.class);
        assertEquals(action, main.getIntent().getStringExtra("action"));
        // Main acts on an h5 action by opening WebActivity with the url from param.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.app.example/info/aboutUs", web.getStringExtra("url"));
    }

    @Test
    public void bindTipAsksUserWithoutPhone() throws Exception {
        login();
        // User 1 gets an empty phone before main opens, and the test then expects the bind tip.
        backend.state().user("1").addProperty("phone", "");
        MainActivity main = launch(MainActivity.class, new Intent());
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof app.dialog2.BindTipDialog);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().startsWith("Bind your phone number"));
        // The app's API base points at the fake backend through a system property.
        assertEquals(backend.baseUrl(), System.getProperty("api.base"));
        assertEquals("1", backend.lastCall("/VirtualCard-v7/index/bindTip").param("userId"));
    }

    @Test
    public void failedRequestReachesOnErrorWithItsMessage() throws Exception {
        login();
        // Stopping the backend makes main's first requests fail.
        backend.stop();
        launch(MainActivity.class, new Intent());
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
    }
}
