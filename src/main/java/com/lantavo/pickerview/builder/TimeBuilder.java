/*
 * Collects what a time picker needs: which of six columns show, the opening time, the range, units
 * and the listener. build passes the builder itself to TimePicker.
 */
package com.lantavo.pickerview.builder;

import android.content.Context;

import com.lantavo.pickerview.listener.TimeSelectListener;
import com.lantavo.pickerview.view.TimePicker;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Sets up a picker of year, month, day, hour, minute and second columns within a range.
 */
public class TimeBuilder extends BaseBuilder {
    public final TimeSelectListener listener;
    /** Which of year, month, day, hour, minute and second have a column. */
    public boolean[] type = {true, true, true, true, true, true};
    /** The time the picker opens at (now when not set) and the first and last time it offers. */
    public Calendar date, startDate, endDate;
    /** Units shown after the numbers of each column, in the order of type; none when not set. */
    public String[] labels;
    /** True draws a column's unit once beside the chosen row instead of after every number. */
    public boolean labelCenter;

    public TimeBuilder(Context context, TimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setType(boolean[] type) {
        // Keeps the caller's array itself, so later changes to it are seen by a picker built
        // afterwards.
        this.type = type;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void setRangeDate(Calendar startDate, Calendar endDate) {
        // Both ends are set in one call, so a range is never half replaced.
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void setLabels(String year, String month, String day, String hours, String minutes, String seconds) {
        // The six units follow the column order of type: year, month, day, hour, minute, second.
        labels = new String[]{year, month, day, hours, minutes, seconds};
    }

    public void setLabelCenter(boolean labelCenter) {
        this.labelCenter = labelCenter;
    }

    /** Every column wraps around or none does. */
    public void setCyclic(boolean cyclic) {
        // Sets all six flags, unlike OptionsBuilder, which sets only three.
        Arrays.fill(this.cyclic, cyclic);
    }

    public TimePicker build() {
        return new TimePicker(this);
    }
}
