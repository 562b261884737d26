/*
 * Builds one row of rounded, bordered tags from BusinessBeans inside a sideways scroller with no
 * scrollbar, and setDate clears and refills the row on each call. Each tag takes its text, text
 * colour, fill and border from its bean. parse supplies a fallback for any colour string that does
 * not parse.
 */
package com.lantavo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lantavo.mvp.model.bean.BusinessBean;

import java.util.List;

/**
 * One row of small labels (a product's business tags) that scrolls sideways when it is too wide.
 * Each label takes its text and colours from a BusinessBean.
 */
public class LabelScrollViews extends HorizontalScrollView {
    private final LinearLayout row;

    public LabelScrollViews(Context context) {
        this(context, null);
    }

    public LabelScrollViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView holds a single child, so all tags go into this inner row.
        addView(row);
    }

    /**
     * Replaces the labels; the row is hidden when there are none. A colour that does not parse
     * falls back to dark text on no background.
     */
    public void setDate(List<BusinessBean> labels) {
        row.removeAllViews();
        setVisibility(labels == null || labels.isEmpty() ? GONE : VISIBLE);
        if (labels == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (BusinessBean label : labels) {
            // Null beans and beans with no text are skipped.
            if (label == null || TextUtils.isEmpty(label.getFont())) {
                continue;
            }
            MyTextView textView = new MyTextView(getContext());
            textView.setText(label.getFont());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            textView.setTextColor(parse(label.getFontColor(), 0xff202020));
            // 4 dp on the sides and 1 dp above and below; with a density of 3 that is 12 px and 3
            // px.
            textView.setPadding((int) (4 * density), (int) density, (int) (4 * density), (int) density);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(2 * density);
            background.setColor(parse(label.getBgColor(), Color.TRANSPARENT));
            // The border is at least 1 px: a density of 3 gives 1.5, which truncates to 1.
            background.setStroke((int) Math.max(1, density / 2), parse(label.getBorderColor(), Color.TRANSPARENT));
            textView.setBackground(background);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = (int) (4 * density);
            row.addView(textView, params);
        }
    }

    private static int parse(String color, int fallback) {
        try {
            // Any failure, including a null or malformed string, returns the fallback, so one bad
            // colour never stops the row from building.
            return Color.parseColor(color);
        } catch (Exception e) {
            return fallback;
        }
    }
}
