/*
 * Tests HtmlDialog. It shows itself on construction and puts a BridgeWebView as the first child of
 * layout_web. That view loads the given HTML after a head block, with text zoom at 80. Links to
 * web pages open in WebActivity and other schemes go to the system through ACTION_VIEW. Cancel
 * closes the dialog, and hideButtons leaves only OK visible.
 */
package app.dialog2;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.view.activity.MainActivity;
import com.lantavo.mvp.view.activity.WebActivity;
import com.lantavo.web.jsbridge.BridgeWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HtmlDialogTest extends AppTest {

    @Test
    public void showsTheHtmlAndOpensItsLinks() {
        MainActivity main = launch(MainActivity.class, new Intent());
        HtmlDialog dialog = new HtmlDialog(main, "<p>Read the <a href=\"https://m.app.example/info/clause\">terms</a></p>");
        assertTrue(dialog.isShowing());
        // The web view is added in code, not in the layout, so it is reached as child 0.
        WebView web = (WebView) ((ViewGroup) dialog.findViewById(R.id.layout_web)).getChildAt(0);
        assertTrue(web instanceof BridgeWebView);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        // A prefix starting with "<head>" goes before the content, and the given HTML comes last,
        // unchanged.
        assertTrue(page.data.startsWith("<head>") && page.data.endsWith("<p>Read the <a href=\"https://m.app.example/info/clause\">terms</a></p>"));
        assertEquals(80, web.getSettings().getTextZoom());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // true: the dialog consumes the link and does not navigate inside itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://m.app.example/info/clause"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://m.app.example/info/clause", opened.getStringExtra("url"));
        // other links (tel:, mailto:) go to the system
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4001234567"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void hidingButtonsKeepsOnlyOk() {
        MainActivity main = launch(MainActivity.class, new Intent());
        // null content is accepted. Only the buttons are checked here.
        HtmlDialog dialog = new HtmlDialog(main, null);
        dialog.hideButtons();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        // The divider between the buttons is hidden along with cancel.
        assertEquals(View.GONE, dialog.findViewById(R.id.line).getVisibility());
        assertEquals(View.VISIBLE, dialog.getOkButton().getVisibility());
    }
}
