/*
 * Shows a privacy notice that cannot be dismissed by back or by tapping outside, and shows itself
 * from the constructor. initView builds the notice from two string resources around three titled
 * links, and each link opens its page in WebActivity through openUrl. The OK and cancel views get
 * no listeners here; the caller receives them through the getters and decides how the notice
 * closes.
 */
package app.dialog2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lantavo.activity.R;
import com.lantavo.mvp.view.activity.WebActivity;

import app.dialog.base.PaddedDialog;
import app.util.SpanTextBuilder;

public class PrivacyDialog extends PaddedDialog {
    public PrivacyDialog(Context activity) {
        super(activity);
        // Both flags are needed: setCancelable(false) blocks back, and
        // setCanceledOnTouchOutside(false) blocks taps outside the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        show();
    }

    private void openUrl(String url) {
        // The page address is passed as the "url" extra, the same key HtmlDialog uses for
        // WebActivity.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private View cancelButton;
    private View okButton;

    public View getCancelButton() {
        return cancelButton;
    }

    public View getOkButton() {
        return okButton;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView content = findViewById(R.id.tv_content);
        // This scrolling method is replaced at the end of initView by LinkMovementMethod, which
        // both scrolls and makes the spans clickable.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        okButton = findViewById(R.id.btn_ok);
        cancelButton = findViewById(R.id.btn_cancel);
        SpanTextBuilder.Builder spanTextBuilder = SpanTextBuilder.create(context.getString(R.string.dialog_privacy_content1), context);

        // Each clickSpan call follows an append and makes that appended part clickable.
        spanTextBuilder.append("《" + context.getString(R.string.service_agreement) + "》");
        // Every link is drawn in the same fixed color with an underline. super.updateDrawState
        // runs first, so these settings override the default link style.
        spanTextBuilder.clickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openUrl("https://m.travel-app.example/info/clause");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFFF1162D);
                ds.setUnderlineText(true);
            }
        });
        // Separators between the links are appended without a span, so they stay plain text.
        spanTextBuilder.append("、");
        spanTextBuilder.append("《" + context.getString(R.string.privacy) + "》");
        spanTextBuilder.clickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openUrl("https://m.travel-app.example/info/Privacy");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFFF1162D);
                ds.setUnderlineText(true);
            }
        });
        spanTextBuilder.append("及");
        spanTextBuilder.append("《" + context.getString(R.string.privacy_child) + "》");
        spanTextBuilder.clickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openUrl("https://m.travel-app.example/info/ChildrenPrivacy");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFFF1162D);
                ds.setUnderlineText(true);
            }
        });
        spanTextBuilder.append(context.getString(R.string.dialog_privacy_content2));
        // The built text is set before the link movement method is attached. The highlight color
        // is the background shown while a link is pressed.
        content.setText(spanTextBuilder.build());
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setHighlightColor(0xFFEEEFF3);
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_privacy;
    }
}
