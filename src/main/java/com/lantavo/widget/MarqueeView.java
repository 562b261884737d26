/*
 * A single-line text view whose overflow scrolls as a marquee without end (a repeat limit of -1)
 * once showText selects it.
 */
package com.lantavo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One line of text that scrolls sideways when it is wider than the view.
 */
public class MarqueeView extends AppCompatTextView {
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * Shows the text and starts scrolling it (a marquee runs only while the view is selected).
     */
    public void showText(String text) {
        setText(text);
        // Without selection the marquee stays still and the text is only cut off.
        setSelected(true);
    }
}
