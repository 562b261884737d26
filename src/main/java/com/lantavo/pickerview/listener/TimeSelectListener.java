/*
 * Lets the code that made a TimeBuilder receive the time that was confirmed.
 */
package com.lantavo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Called when the time picker is confirmed with the chosen time and the view that confirmed.
 */
public interface TimeSelectListener {
    void onSelected(Date date, View v);
}
