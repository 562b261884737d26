/*
 * Shows caller-supplied HTML in a web view inside a padded dialog with cancel and OK buttons, and
 * shows itself from the constructor. initView builds the web view in code and adds it to the
 * layout_web container. It configures the view through setupWebView before loading the content.
 * Tapped links beginning with http open in WebActivity instead of inside the dialog. Cancel
 * dismisses; OK gets no action here and is reached through getOkButton.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.lantavo.activity.R;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.mvp.view.activity.WebActivity;
import com.lantavo.web.jsbridge.BridgeWebView;

import app.dialog.base.PaddedDialog;
import app.web.AppWebViewClient;
import app.web.WebViewLoader;
import app.web.TitleWebChromeClient;

import java.io.UnsupportedEncodingException;

public class HtmlDialog extends PaddedDialog {

    String content;

    Button cancelButton;
    Button okButton;
    View lineView;
    BridgeWebView webView;

    public HtmlDialog(Activity activity, String content) {
        super(activity);
        this.content = content;

        show();
    }

    public Button getOkButton() {
        return okButton;
    }


    /**
     * Does nothing before initView has assigned the buttons; afterwards it hides cancel and its
     * divider line together.
     */
    public void hideButtons() {
        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

    }


    @Override
    public void initView(Bundle savedInstanceState) {
        ViewGroup webLayout = findViewById(R.id.layout_web);
        webView = new BridgeWebView(context);
        webLayout.addView(webView);
        setupWebView(webView);

        loadContent(webView, this.content);

        cancelButton = (Button) findClickableView(R.id.btn_cancel,true);
        okButton = (Button) findClickableView(R.id.btn_ok,true);
        lineView = findViewById(R.id.line);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HtmlDialog.this.dismiss();
            }
        });
    }

    @Override
    protected int getSidePadding() {
        // 20 dp converted to pixels for the current screen density.
        return DensityUtils.dp2px(context, 20.0F);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_html;
    }


    private void setupWebView(BridgeWebView webView) {

        try {
            // If this setup throws its declared encoding exception, the exception is logged and
            // the client setup below is skipped, because both calls share this try block.
            WebViewLoader.setup(webView, null);

            webView.setWebViewClient(new AppWebViewClient(context, webView) {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Matches both http and https. The link is handed to WebActivity under the
                    // "url" extra, and returning true stops the web view from loading it itself.
                    // Other schemes go to the base client.
                    if (url.startsWith("http")) {
                        Intent intent = new Intent(HtmlDialog.this.context, WebActivity.class);
                        intent.putExtra("url", url);
                        HtmlDialog.this.context.startActivity(intent);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

            });
            webView.setWebChromeClient(new TitleWebChromeClient(context) {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }

            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void loadContent(WebView webView, String content) {
        if (content != null) {

            // The head sets a device-width viewport, scales images to the container width with
            // automatic height and removes default margins, so raw HTML fragments fit the dialog.
            String htmlHead = "<head> <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +

                    " <style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style> " +

                    "</head>";

            // The head is prepended to the caller's markup and loaded as utf-8 text/html with a
            // null base URL.
            webView.loadDataWithBaseURL(null, htmlHead + content, "text/html", "utf-8", null);

            // Text is scaled to 80 percent of normal. Null content leaves the web view empty.
            webView.getSettings().setTextZoom(80);
        }

    }
}
