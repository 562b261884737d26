/*
 * An EmptyView that changes only the default text, to "Failed to load". The image, top offset and
 * retry button behave exactly as in EmptyView.
 */
package com.lantavo.widget.empty;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The empty view shown when a load failed rather than returned nothing; callers add the retry
 * action with setOnRetryClickListener.
 */
public class EmptyStateView extends EmptyView {

    public EmptyStateView(Context context) {
        this(context, null);
    }

    public EmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEmptyText("Failed to load");
    }
}
