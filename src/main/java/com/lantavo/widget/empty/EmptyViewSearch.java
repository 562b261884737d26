/*
 * An EmptyView that differs only in its text, "No results found", set after the base constructor
 * has filled in its default.
 */
package com.lantavo.widget.empty;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The empty view for a search that found nothing.
 */
public class EmptyViewSearch extends EmptyView {

    public EmptyViewSearch(Context context) {
        this(context, null);
    }

    public EmptyViewSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEmptyText("No results found");
    }
}
