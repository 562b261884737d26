/*
 * Hosts a BridgeWebView in a transparent full-screen dialog that stays hidden until its page has
 * loaded. onCreate hides the dialog again and starts the load through WebViewLoader.
 * onPageFinished shows the dialog unless a load error was reported, and an error dismisses it.
 * Links are first offered to JsActionDispatcher.handleDeepLink. Bridge messages are parsed into an
 * action and a handler name; the action is decrypted and then dispatched together with this
 * dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.lantavo.activity.R;
import com.lantavo.web.jsbridge.BridgeDefaultHandler;
import com.lantavo.web.jsbridge.BridgeMessage;
import com.lantavo.web.jsbridge.BridgeWebView;
import com.lantavo.web.jsbridge.BridgeWebViewClient;
import com.lantavo.webnative.JsActionDispatcher;

import app.util.PasswordEncryptor;
import app.util.StringUtils;
import app.web.TitleWebChromeClient;
import app.web.WebViewLoader;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class WebDialog extends Dialog {

    private String url;
    private Activity activity;

    private BridgeWebView webView;

    public WebDialog(Activity activity, String url) {
        super(activity, R.style.MyDialogTrans);
        this.activity = activity;
        this.url = url;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_web);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Hides the dialog right after its content is set, so it stays hidden while the page
        // loads. onPageFinished shows it later.
        dismiss();

        webView = findViewById(R.id.webView);
        this.setupWebView();
    }

    private void setupWebView() {
        webView.setBackgroundColor(Color.TRANSPARENT); // 透明背景
        webView.getBackground().setAlpha(0);

        try {
            // If the URL cannot be encoded, the load is skipped and the dialog stays hidden.
            WebViewLoader.loadUrl(webView, url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            dismiss();
        }

        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            // Reset at each page start and set by onReceivedError, so the onPageFinished that
            // follows a failed load does not show the dialog.
            private boolean loadFailed;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("onPageFinished", url);

                if (!loadFailed) {
                    // Runs after every page that finishes without error, including later
                    // navigations inside the view.
                    show();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadFailed = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.d("debug", "WebView,errorCode=" + errorCode + "failingUrl=" + failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadFailed = true;
                dismiss();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误交给证书对话框处理
                new SslCertDialog(activity, handler);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("OverrideUrlLoading", url);
                // 原生app处理
                if (JsActionDispatcher.handleDeepLink(activity, url))
                    return true;
                // 其它h5请求
                return super.shouldOverrideUrlLoading(view, url);
            }

        });

        webView.setWebChromeClient(new TitleWebChromeClient(activity) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        registerHandler();
    }

    private void registerHandler() {

        // 回调
        webView.setDefaultHandler(new BridgeDefaultHandler() {
            @Override
            public void handle(String data, BridgeMessage BridgeMessage) {
                Log.i("handler", data);
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    // A missing "action" becomes "", which handleAction ignores. A missing
                    // "handler" gives a null callback name.
                    String action = jsonObj.has("action") ? jsonObj.getString("action") : "";
                    String callback = jsonObj.has("handler") ? jsonObj.getString("handler") : null;
                    handleAction(action, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void handleAction(String action, String callback) {
        if (!StringUtils.isEmpty(action)) {
            try {
                // Any failure in decryption or dispatch is caught and printed, and the action is
                // dropped.
                action = PasswordEncryptor.decrypt(action);
                JsActionDispatcher.dispatchAction(this, action, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
