/*
 * Lets the code that made an OptionsBuilder learn which option was confirmed; the builder's
 * listener field holds it.
 */
package com.lantavo.pickerview.listener;

import android.view.View;

/**
 * Called when the options picker is confirmed: the index chosen in each column (0 for a column
 * that is not shown) and the view that confirmed.
 */
public interface OptionSelectListener {
    void onSelected(int options1, int options2, int options3, View v);
}
