/*
 * shouldOverrideUrlLoading returns false for http and https urls, so the WebView loads them
 * itself. For any other scheme it starts an ACTION_VIEW intent and returns true.
 */
package app.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页在本 WebView 内打开，tel:、mailto:、lantavo:// 等其它链接交给系统处理
 */
public class AppWebViewClient extends WebViewClient {

    protected Context context;

    public AppWebViewClient(Context context, WebView webView) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http")) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
