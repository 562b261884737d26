/*
 * Wraps a TimeBuilder picker. The constructor reads the start and end text, sets the picker's
 * range and its first shown time, and defaults to date-and-time mode. setMode changes both the
 * visible columns and the text format handed to the listener. The format field is read only when a
 * time is picked, so mode changes made after construction still change that text. The picker is
 * built anew on each show.
 */
package com.lantavo.widget.timeselector;

import android.content.Context;

import com.lantavo.pickerview.builder.TimeBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picker of a date, or of a date and time, between a start and an optional end
 * ("yyyy-MM-dd HH:mm"; without an end, ten years after the start). OK hands the chosen time to the
 * listener as a Date and as text ("yyyy-MM-dd HH:mm", or "yyyy-MM-dd" for a date only).
 */
public class TimeSelector {
    public enum MODE {
        YMD, YMDHM
    }

    public interface OnTimeSelectListener {
        void onTimeSelected(Date date, String dateStr);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private final TimeBuilder builder;
    private String format = FORMAT;

    /**
     * @param startFirst true opens the picker at the start time, false at the end time
     */
    public TimeSelector(Context context, final OnTimeSelectListener listener, String startDate, String endDate,
                        boolean startFirst) {
        // The lambda reads format when OK fires, not when it is created, so the text always
        // matches the current mode.
        builder = new TimeBuilder(context, (date, v) ->
                listener.onTimeSelected(date, new SimpleDateFormat(format, Locale.US).format(date)));
        // A start text is required. parse returns null for null text, and the clone below needs a
        // Calendar.
        Calendar start = parse(startDate);
        Calendar end = parse(endDate);
        // Without an end, the range runs ten years past the start. A start in year N at some day
        // and time gives an end in year N+10 on the same month, day and time.
        if (end == null) {
            end = (Calendar) start.clone();
            end.add(Calendar.YEAR, 10);
        }
        builder.setRangeDate(start, end);
        // The picker opens on one of the range bounds, never on now.
        builder.setDate(startFirst ? start : end);
        setMode(MODE.YMDHM);
    }

    /** The time of the text (now when it cannot be read), or null for no text. */
    private static Calendar parse(String date) {
        if (date == null) {
            return null;
        }
        // Text that does not match "yyyy-MM-dd HH:mm", for example text with slashes instead of
        // dashes, leaves this Calendar at the current time instead of failing.
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(FORMAT, Locale.US).parse(date));
        } catch (ParseException e) {
            // stays at now
        }
        return calendar;
    }

    /** Whether the columns wrap around from their last value to their first. */
    public void setLoop(boolean loop) {
        builder.setCyclic(loop);
    }

    public void setMode(MODE mode) {
        boolean time = mode == MODE.YMDHM;
        // Both modes show the first three columns. YMDHM also turns on the next two, and the last
        // flag stays off in both modes.
        builder.setType(new boolean[]{true, true, true, time, time, false});
        // The output format switches together with the columns, so a date-only picker reports no
        // leftover hour or minute.
        format = time ? FORMAT : "yyyy-MM-dd";
    }

    public void setTitle(String title) {
        builder.setTitleText(title);
    }

    public void show() {
        builder.build().show();
    }
}
