/*
 * A LinearLayoutManager built from a Context alone, so it keeps the superclass defaults: vertical
 * orientation, not reversed.
 */
package com.lantavo.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical linear layout manager of the discovery and history lists.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {
    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
