/*
 * Configures a WebView for script-driven pages and loads a url after percent-encoding its
 * non-ASCII parts. loadUrl runs the same setup, and getModuleUrl builds file urls into the app's
 * assets.
 */
package app.web;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WebView 设置与网页加载
 */
public class WebViewLoader {

    /**
     * Matches each whole run of non-ASCII characters, so a run is encoded as one piece.
     */
    private static final Pattern NON_ASCII = Pattern.compile("[^\\x00-\\x7F]+");

    /**
     * 设置 WebView（JS、DOM 存储、自适应屏幕）；url 不为空时加载它，其中的非 ASCII 字符按 UTF-8 编码
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void setup(WebView webView, String url) throws UnsupportedEncodingException {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (url != null) {
            Matcher matcher = NON_ASCII.matcher(url);
            StringBuffer encoded = new StringBuffer();
            while (matcher.find()) {
                // URLEncoder writes each character as its UTF-8 bytes in %XX form, so é becomes
                // %C3%A9. ASCII such as / and ? is never matched, so the url keeps its structure.
                matcher.appendReplacement(encoded, URLEncoder.encode(matcher.group(), "UTF-8"));
            }
            matcher.appendTail(encoded);
            webView.loadUrl(encoded.toString());
        }
    }

    public static void loadUrl(WebView webView, String url) throws UnsupportedEncodingException {
        setup(webView, url);
    }

    /**
     * 本地 H5 模块（assets/模块名/）中的页面地址
     */
    public static String getModuleUrl(WebView webView, String module, String url) {
        return "file:///android_asset/" + module + "/" + url;
    }
}
