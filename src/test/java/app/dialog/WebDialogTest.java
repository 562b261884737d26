/*
 * Tests WebDialog, which opens when a page in WebActivity runs the "party" bridge action. The
 * helpers open, pageAction and webView come from WebActivityTest. openParty sends the action,
 * checks the URL loaded into the dialog's BridgeWebView, and fires onPageFinished by hand because
 * Robolectric loads no real pages. The tests cover a bridge action closing the dialog, link
 * routing, and closing on load errors, including errors that arrive before the page finishes.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;

import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.view.activity.LoadingActivity;
import com.lantavo.mvp.view.activity.WebActivity;
import com.lantavo.web.jsbridge.BridgeWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.lantavo.mvp.view.activity.WebActivityTest.open;
import static com.lantavo.mvp.view.activity.WebActivityTest.pageAction;
import static com.lantavo.mvp.view.activity.WebActivityTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebDialogTest extends AppTest {
    private static final String PARTY = "https://m.app.example/party/summer";

    /** A page in WebActivity runs the "party" action: its page opens over the screen. */
    private Dialog openParty(WebActivity web) throws Exception {
        // The JSON message has a type and a param object holding partyUrl. The callback is null
        // because no reply is checked.
        pageAction(webView(web), "{\"type\":\"party\",\"param\":{\"partyUrl\":\"" + PARTY + "\"}}", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WebDialog);
        BridgeWebView party = dialog.findViewById(R.id.webView);
        assertEquals(PARTY, shadowOf(party).getLastLoadedUrl());
        shadowOf(party).getWebViewClient().onPageFinished(party, PARTY);
        // Showing is checked only after the finish callback has been fired.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void partyPageRunsItsActionsAndClosesWhenAsked() throws Exception {
        WebActivity web = open(new Intent());
        Dialog dialog = openParty(web);
        // The dialog's own web view runs the bridge too. Here an "h5" action with returnHTML "0"
        // opens another page.
        pageAction(dialog.findViewById(R.id.webView),
                "{\"type\":\"h5\",\"param\":{\"url\":\"https://m.app.example/party/rules\",\"returnHTML\":\"0\"}}", null);
        assertFalse(dialog.isShowing());
        // The new page is started from the host WebActivity with its address in the "url" extra,
        // after the dialog has closed.
        assertEquals("https://m.app.example/party/rules", shadowOf(web).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void partyPageLinksAndErrors() throws Exception {
        WebActivity web = open(new Intent());
        Dialog dialog = openParty(web);
        BridgeWebView party = dialog.findViewById(R.id.webView);
        WebViewClient client = shadowOf(party).getWebViewClient();
        // an app link goes to the start-up screen, which decodes and runs it
        assertTrue(client.shouldOverrideUrlLoading(party, "lantavo://abc"));
        Intent link = shadowOf(web).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(Uri.parse("lantavo://abc"), link.getData());
        // other links load in the dialog; a page that fails to load closes it
        assertFalse(client.shouldOverrideUrlLoading(party, "https://m.app.example/party/more"));
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. Any load error closes the dialog.
        client.onReceivedError(party, -2, "offline", PARTY);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPageThatFailedToLoadStaysClosedWhenItFinishes() throws Exception {
        WebActivity web = open(new Intent());
        Dialog dialog = openParty(web);
        BridgeWebView party = dialog.findViewById(R.id.webView);
        WebViewClient client = shadowOf(party).getWebViewClient();
        String more = "https://m.app.example/party/more";
        // This sequence is start, then error, then finish. The later onPageFinished must not
        // reopen a dialog that the error already closed.
        client.onPageStarted(party, more, null);
        client.onReceivedError(party, -2, "offline", more);
        client.onPageFinished(party, more);
        assertFalse(dialog.isShowing());
    }
}
