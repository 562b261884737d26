/*
 * Shows a wheel for each date field the builder enables, and keeps all six field values inside the
 * builder's start and end bounds. Every wheel change writes its field's value and calls refresh,
 * which clamps the fields from the year down and rebuilds every wheel's item list. On submit the
 * six values become a Date for the listener.
 */
package com.lantavo.pickerview.view;

import android.view.View;

import com.lantavo.pickerview.builder.TimeBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A picker of year, month, day, hour, minute and second columns (those the builder's type asks
 * for) that offers only the times between the builder's start and end.
 */
public class TimePicker extends BasePickerView {
    /**
     * Index i of every per-field array here refers to FIELDS[i], and builder.type, builder.labels
     * and builder.cyclic use the same order.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /** The range of years when the builder gives no start or end. */
    private static final int FIRST_YEAR = 1900, LAST_YEAR = 2100;

    private final TimeBuilder builder;
    private final WheelView[] wheels = new WheelView[6];
    /** The chosen value of each field (hidden ones too), and the value of each wheel's first item. */
    private final int[] values = new int[6], lows = new int[6];
    /**
     * Set while refresh() rewrites the wheels, so the selection callbacks this may fire do not
     * feed back into values.
     */
    private boolean refreshing;

    public TimePicker(TimeBuilder builder) {
        super(builder);
        this.builder = builder;
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            // Every field gets a value, including those without a wheel, so onSubmit always has
            // six values to build the date from.
            values[i] = date.get(FIELDS[i]);
            if (builder.type[i]) {
                final int field = i;
                wheels[i] = addColumn(i);
                wheels[i].setLabel(builder.labels == null ? null : builder.labels[i], builder.labelCenter);
                wheels[i].setOnItemSelectedListener(index -> {
                    if (!refreshing) {
                        // Turns a wheel index into a field value: with a first item of 2020, index
                        // 3 means year 2023.
                        values[field] = lows[field] + index;
                        // Re-clamping after every choice keeps the lower fields valid; for
                        // example, day 31 becomes 30 when the month changes to April and no end
                        // bound applies.
                        refresh();
                    }
                });
            }
        }
        refresh();
    }

    /**
     * Fits every field into the range, from the year down: a field is bounded by the start (or
     * end) only while all the fields above it equal the start's (or end's). Then each wheel gets
     * the values it may offer.
     */
    private void refresh() {
        refreshing = true;
        Calendar start = builder.startDate, end = builder.endDate;
        boolean atStart = start != null, atEnd = end != null;
        for (int i = 0; i < 6; i++) {
            // Without a bound the ranges are years 1900 to 2100, months 0 to 11 (Calendar months
            // start at 0), days 1 to the month's length, hours 0 to 23, and minutes and seconds 0
            // to 59.
            int min = atStart ? start.get(FIELDS[i]) : i == 0 ? FIRST_YEAR : i == 2 ? 1 : 0;
            int max = atEnd ? end.get(FIELDS[i]) : i == 0 ? LAST_YEAR : i == 2 ? daysOfMonth() : i == 1 ? 11 : i == 3 ? 23 : 59;
            values[i] = Math.max(min, Math.min(max, values[i]));
            lows[i] = min;
            // For example, with a start of 2020-03-15, year 2020 and month value 3 (April), the
            // month differs from the start's 2, so the day runs from 1 again.
            atStart = atStart && values[i] == min;
            atEnd = atEnd && values[i] == max;
            if (wheels[i] != null) {
                List<String> texts = new ArrayList<>();
                for (int value = min; value <= max; value++) {
                    // Months are shown one-based and two digits wide, so value 0 appears as 01,
                    // and the other fields below the year are zero-padded; Locale.US keeps the
                    // digits ASCII.
                    texts.add(i == 0 ? String.valueOf(value) : String.format(Locale.US, "%02d", i == 1 ? value + 1 : value));
                }
                wheels[i].setItems(texts);
                // The index is relative to this wheel's first item, the inverse of lows[field] +
                // index.
                wheels[i].setCurrentItem(values[i] - min);
            }
        }
        refreshing = false;
    }

    private int daysOfMonth() {
        Calendar month = Calendar.getInstance();
        month.clear();
        // Relies on the year and month already being clamped, which is why refresh works from the
        // year downward.
        month.set(values[0], values[1], 1);
        return month.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onSubmit(View v) {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        // clear() zeroes the milliseconds and any other leftover fields, so the result carries
        // only the six chosen values.
        chosen.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        builder.listener.onSelected(chosen.getTime(), v);
    }
}
