/*
 * Holds the display settings common to the options and time pickers as public fields with
 * defaults, which a picker reads directly. Subclasses add their own listener, column settings and
 * a build method. The setters only store values, so they may be called in any order before build.
 * Colours are ARGB ints.
 */
package com.lantavo.pickerview.builder;

import android.content.Context;

/**
 * The settings the options and time pickers share. The builders fill them in; the picker views
 * read them when they are built. Sizes are in sp.
 */
public abstract class BaseBuilder {
    /**
     * Fixed when the builder is made; there is no setter for it.
     */
    public final Context context;
    public String submitText, cancelText, titleText, tipText;
    public int titleSize = 18, contentTextSize = 18;
    /**
     * ARGB with a full alpha byte: opaque black title, grey tip and white background.
     */
    public int titleColor = 0xFF000000, tipColor = 0xFF9B9B9B, backgroundColor = 0xFFFFFFFF;
    public int selectedTextColor = 0xFF2A2A2A;
    /**
     * With the default 18 sp text, 1.6 gives rows about 28.8 sp high.
     */
    public float lineSpacing = 1.6F;
    public boolean outSideCancelable = true;
    /** Whether each column wraps around from its last item to its first. */
    public final boolean[] cyclic = new boolean[6];

    /**
     * Package-private, so only builders in this package can extend it.
     */
    BaseBuilder(Context context) {
        this.context = context;
    }

    public void setSubmitText(String submitText) {
        this.submitText = submitText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /** A line of smaller text under the title bar; none when not set. */
    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void setTipColor(int tipColor) {
        this.tipColor = tipColor;
    }

    /**
     * Stored as given, in sp; nothing here checks the range.
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
    }

    /** Colour of the item in the middle of each column, the one that is chosen. */
    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    /** Height of a row as a multiple of the text size. */
    public void setLineSpacingMultiplier(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    /** Whether a touch outside the picker closes it. */
    public void setOutSideCancelable(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
    }
}
