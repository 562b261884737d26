/*
 * Robolectric tests drive WebActivity through its BridgeWebView. They launch it on a fixed page
 * and feed the bridge JSON messages shaped as the page sends them. They then read what the
 * activity did from shadows of the activity and the web view. open, webView and pageAction are
 * public so other tests can reuse them; pageAction wraps fromPage, which builds the {data,
 * callbackId} envelope that handleMessage parses. Replies to the page are seen only as the last
 * evaluated script, so each check reads the newest script right after the step that produced it.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.web.jsbridge.BridgeWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.ShareDialog;
import app.util.PasswordEncryptor;
import app.util.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebActivityTest extends AppTest {
    /**
     * Every test opens this page, so the URL expected in the first test is this value plus the
     * query the activity appends.
     */
    private static final String PAGE = "https://m.app.example/info/aboutUs";

    public static WebActivity open(Intent intent) {
        // putExtra returns the same Intent, so extras the caller set, such as title, are kept,
        // while url is always set to PAGE and replaces any url passed in.
        return launch(WebActivity.class, intent.putExtra("url", PAGE));
    }

    public static BridgeWebView webView(Activity activity) {
        return activity.findViewById(R.id.webView);
    }

    /** A message the page sends through the bridge: {data, callbackId}. */
    static void fromPage(BridgeWebView webView, String data) throws Exception {
        // handleMessage takes serialized JSON, so the page's payload sits under data as a string
        // of JSON text rather than as a nested object.
        webView.handleMessage(new JSONObject().put("data", data).put("callbackId", "js_cb_1").toString());
    }

    /** The page's encrypted native action, with the handler the page waits on. */
    public static void pageAction(BridgeWebView webView, String action, String handler) throws Exception {
        // The action JSON goes through PasswordEncryptor.encrypt before it is placed in the
        // payload. With a null handler, JSONObject.put removes the key, so the payload carries no
        // handler at all.
        fromPage(webView, new JSONObject().put("action", PasswordEncryptor.encrypt(action)).put("handler", handler).toString());
    }

    static String lastScript(BridgeWebView webView) {
        // The shadow keeps only the most recent evaluateJavascript call, so an earlier script is
        // gone once another one runs.
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // Null becomes an empty string so that contains can be called inside idleUntil before any
        // script has run.
        return script == null ? "" : script;
    }

    @Test
    public void pageGetsAppParamsAndTheSessionOfALoggedInUser() throws Exception {
        UserInfo user = login();
        WebActivity web = open(new Intent().putExtra("title", "About us"));
        // The activity appends app parameters and the logged-in user's id and session to the page
        // URL; the query must end with the session id that login returned.
        assertEquals(PAGE + "?orgin=app&sid=151&device=android&userId=1&sessionId=" + user.getSessionId(),
                shadowOf(webView(web)).getLastLoadedUrl());
        assertEquals("About us", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        // The share button stays invisible until the page sends a share action, as
        // pageShareActionFillsTheShareButton shows.
        assertEquals(View.INVISIBLE, web.findViewById(R.id.btn_share).getVisibility());
        // the only screen open (a link or a notification opened it): closing it goes to the main screen
        web.findViewById(R.id.btn_close).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // Besides starting MainActivity, closing also finishes the web screen itself.
        assertTrue(web.isFinishing());
    }

    @Test
    public void pageActionsOpenPagesAndScreens() throws Exception {
        WebActivity web = open(new Intent());
        // An h5 action starts another screen with the given url; the null handler leaves the
        // payload without one.
        pageAction(webView(web), "{\"type\":\"h5\",\"param\":{\"url\":\"https://m.app.example/info/clause\"}}", null);
        assertEquals("https://m.app.example/info/clause", shadowOf(web).getNextStartedActivity().getStringExtra("url"));

        pageAction(webView(web), "{\"type\":\"view\",\"param\":{\"androidClassName\":\"WebActivity\","
                + "\"androidNativeParam\":{\"url\":\"https://m.app.example/info/Privacy\",\"close\":false}}}", null);
        // A view action naming WebActivity is started for a result, and the entries of
        // androidNativeParam become intent extras, including the boolean close.
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(999, opened.requestCode);
        assertEquals("https://m.app.example/info/Privacy", opened.intent.getStringExtra("url"));
        // The default of true makes this fail if close is missing, not only if it is true.
        assertFalse(opened.intent.getBooleanExtra("close", true));
        // Clears any start still queued so the null check below reflects only the unencrypted
        // message.
        shadowOf(web).getNextStartedActivity();

        // an action the page did not encrypt is not run
        fromPage(webView(web), "{\"action\":\"{\\\"type\\\":\\\"h5\\\",\\\"param\\\":{\\\"url\\\":\\\"https://evil.example\\\"}}\"}");
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void loginFromAPageHandsTheSessionBackToThePage() throws Exception {
        WebActivity web = open(new Intent());
        // A view action naming MainActivity with a handler is started for a result, and the
        // handler name is used when the result comes back.
        pageAction(webView(web), "{\"type\":\"view\",\"param\":{\"androidClassName\":\"MainActivity\"}}", "loginHandler");
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(1, opened.requestCode);

        // Logging in before the result is delivered means the script sent back holds this new
        // session id.
        UserInfo user = login();
        shadowOf(web).receiveResult(opened.intent, Activity.RESULT_OK, null);
        String script = lastScript(webView(web));
        // The script is passed as the failure message so a failed check shows what was evaluated.
        assertTrue(script, script.contains("\"handlerName\":\"loginHandler\""));
        assertTrue(script, script.contains(user.getSessionId()));
    }

    @Test
    public void logoutAndToIndexActions() throws Exception {
        login();
        // MainActivity is launched first and moved to tab index 2, so the toIndex action can be
        // seen to switch it back to home.
        MainActivity main = launch(MainActivity.class, new Intent());
        main.selectTab(2);
        WebActivity web = open(new Intent());
        pageAction(webView(web), "{\"type\":\"logout\",\"param\":{}}", null);
        // No idling happens here, so logout takes effect within handleMessage itself.
        assertFalse(UserManager.isLogin());

        pageAction(webView(web), "{\"type\":\"toIndex\",\"param\":{}}", null);
        // toIndex finishes only the web screen; MainActivity stays open and its home tab becomes
        // selected.
        assertTrue(web.isFinishing());
        assertFalse(main.isFinishing());
        assertTrue(main.findViewById(R.id.tv_tab_home).isSelected());
    }

    @Test
    public void pageCallsTheServerThroughTheBridge() throws Exception {
        UserInfo user = login();
        WebActivity web = open(new Intent());
        // A reactJS message names a server interface, its parameters and the page handler for the
        // reply; the activity makes the call and evaluates a script addressed to that handler.
        fromPage(webView(web), "{\"reactJS\":{\"interface\":\"/VirtualCard-v6/push/getAction\","
                + "\"param\":{\"actionParam\":\"news-1\"},\"handler\":\"newsHandler\"}}");
        // The call goes through the test backend asynchronously, so the test idles until the reply
        // script appears.
        idleUntil(() -> lastScript(webView(web)).contains("newsHandler"));
        assertTrue(lastScript(webView(web)).contains("news?id=1"));
        // The activity adds the logged-in session id to the request, although the page did not
        // send one.
        assertEquals(user.getSessionId(), backend.lastCall("/VirtualCard-v6/push/getAction").param("sessionId"));
        // An ordinary handler leaves the result code unset, unlike orderCancel below.
        assertFalse(shadowOf(web).getResultCode() == Activity.RESULT_OK);

        // a failed call tells the page and shows the message
        fromPage(webView(web), "{\"reactJS\":{\"interface\":\"/VirtualCard-v6/push/getAction\",\"param\":{},\"handler\":\"h\"}}");
        idleUntil(() -> lastScript(webView(web)).contains("NetworkErrorHandler"));
        assertEquals("missing actionParam", ShadowToast.getTextOfLatestToast());

        // the page's order cancel tells the opener to refresh
        fromPage(webView(web), "{\"reactJS\":{\"interface\":\"/VirtualCard-v6/push/getAction\","
                + "\"param\":{\"actionParam\":\"orders\"},\"handler\":\"orderCancel\"}}");
        idleUntil(() -> lastScript(webView(web)).contains("orderCancel"));
        // The interface and backend are the same as in the first call; only the handler name
        // orderCancel makes the activity set RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }

    @Test
    public void pageShareActionFillsTheShareButton() throws Exception {
        WebActivity web = open(new Intent());
        // Robolectric does not run the page, so the test calls onPageFinished itself; the activity
        // then evaluates a script naming shareActionHandler.
        shadowOf(webView(web)).getWebViewClient().onPageFinished(webView(web), PAGE);
        assertTrue(lastScript(webView(web)).contains("shareActionHandler"));
        String share = "{\"type\":\"share\",\"param\":{\"shareMap\":{\"1\":{\"title\":\"Lounge week\","
                + "\"content\":\"Half price\",\"shareUrl\":\"https://m.app.example/s/1\"}}}}";
        // A response message, keyed by responseId instead of callbackId, answers the activity's
        // own call, and its responseData is the share action as plain JSON.
        webView(web).handleMessage(new JSONObject().put("responseId", "java_cb_1").put("responseData", share).toString());
        assertEquals(View.VISIBLE, web.findViewById(R.id.btn_share).getVisibility());

        web.findViewById(R.id.btn_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        GridView grid = dialog.findViewById(R.id.gv_share);
        // shareMap has one entry, so the dialog's grid offers one target.
        assertEquals(1, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(0);
        // The share intent is started after the click is handled, so the test waits until a start
        // is queued.
        idleUntil(() -> shadowOf(web).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(web).getNextStartedActivity();
        // The started intent is a chooser; the text share itself travels in its EXTRA_INTENT.
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the content and shareUrl joined by a space; the title is left out.
        assertEquals("Half price https://m.app.example/s/1", text.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(dialog.isShowing());
    }
}
