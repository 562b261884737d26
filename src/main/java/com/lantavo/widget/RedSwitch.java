/*
 * A Switch that swaps in red thumb and track drawables in each of its three constructors.
 */
package com.lantavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.lantavo.activity.R;

public class RedSwitch extends Switch {
    public RedSwitch(Context context) {
        super(context);
        applyStyle();
    }

    /**
     * This runs after the super constructor, so these drawables replace any thumb or track that
     * the style or XML attributes set.
     */
    private void applyStyle() {
        setThumbResource(R.drawable.switch_red_thumb);
        setTrackResource(R.drawable.switch_red_track);
    }

    public RedSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public RedSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle();
    }

}
