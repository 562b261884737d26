/*
 * Builds its three children in code, inside a vertical LinearLayout centred on both axes. The
 * image stays hidden until setEmptyImage, the text starts with a default message, and the retry
 * button stays hidden until a non-null listener is set. Subclasses change only the text, after the
 * base constructor has run. All spacing is a whole multiple of one rounded dp.
 */
package com.lantavo.widget.empty;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Placeholder for a list with nothing to show: an optional image over a line of text, and a retry
 * button once a retry listener is set. It fills its parent and centres its content unless a top
 * margin is set.
 */
public class EmptyView extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;
    private final TextView retryButton;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The view gives itself MATCH_PARENT params, which an addView call without params keeps.
        // When the view is inflated from XML, the parent sets params from the attributes instead.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // One dp rounded to whole pixels. At density 2.625 it is 3, so the 12 dp gap becomes 36
        // px.
        int dp = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));

        imageView = new ImageView(context);
        // GONE takes no space, so the text stays centred alone until an image is set.
        imageView.setVisibility(GONE);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setText("No data");
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = 12 * dp;
        addView(textView, textParams);

        retryButton = new TextView(context);
        retryButton.setTextColor(Color.parseColor("#333333"));
        retryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        retryButton.setText("Retry");
        retryButton.setPadding(24 * dp, 8 * dp, 24 * dp, 8 * dp);
        retryButton.setBackgroundColor(Color.parseColor("#EEEEEE"));
        retryButton.setVisibility(GONE);
        LayoutParams retryParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        retryParams.topMargin = 16 * dp;
        addView(retryButton, retryParams);
    }

    public void setEmptyImage(int resId) {
        imageView.setImageResource(resId);
        imageView.setVisibility(VISIBLE);
    }

    public void setEmptyText(String text) {
        textView.setText(text);
    }

    public void setEmptyText(int resId) {
        textView.setText(resId);
    }

    /**
     * Places the content topMargin pixels below the top instead of centring it.
     */
    public void setTopMargin(int topMargin) {
        // The offset is applied as this view's top padding, not as a margin. Content set this way
        // is never centred again; later calls only change the padding.
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        setPadding(getPaddingLeft(), topMargin, getPaddingRight(), getPaddingBottom());
    }

    /**
     * Shows the retry button, which calls listener when clicked.
     */
    public void setOnRetryClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
        // Passing null removes the listener and hides the button again.
        retryButton.setVisibility(listener != null ? VISIBLE : GONE);
    }
}
