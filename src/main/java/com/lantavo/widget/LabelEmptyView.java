/*
 * A horizontal row of red text labels built from LabelBean texts. Each setDate call replaces the
 * row and hides it while the list is null or empty.
 */
package com.lantavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.mvp.model.bean.LabelBean;

import java.util.List;

/**
 * A row of small text labels (e.g. the offers of a pay type); hidden while it has none.
 */
public class LabelEmptyView extends LinearLayout {
    private float textSize = 12;

    public LabelEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Text size in sp of the labels set after this call. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setDate(List<LabelBean> labels) {
        removeAllViews();
        // A null list hides the row and stops here, while an empty one hides it and adds nothing.
        setVisibility(labels == null || labels.isEmpty() ? View.GONE : View.VISIBLE);
        if (labels == null) {
            return;
        }
        for (LabelBean label : labels) {
            TextView text = new TextView(getContext());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            text.setTextColor(0xFFF1162D);
            // Adds 12 raw pixels of space after each label, not scaled by density.
            text.setPadding(0, 0, 12, 0);
            text.setText(label.getLabel());
            addView(text);
        }
    }
}
