package com.lantavo.widget.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date (and time) picker dialog between a start and an optional end time ("yyyy-MM-dd HH:mm");
 * OK hands the chosen time to the listener as a Date and as "yyyy-MM-dd HH:mm".
 */
public class TimeSelector {
    public enum MODE {
        YMD, YMDHM
    }

    public interface OnTimeSelectListener {
        void onTimeSelected(Date date, String dateStr);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private final Dialog dialog;
    private final TextView titleView;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public TimeSelector(Context context, final OnTimeSelectListener listener, String startDate, String endDate, boolean forward) {
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        titleView = new TextView(context);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        Button okButton = new Button(context);
        okButton.setText(android.R.string.ok);
        layout.addView(titleView);
        layout.addView(datePicker);
        layout.addView(timePicker);
        layout.addView(okButton);
        dialog.setContentView(layout);

        Date start = parse(startDate);
        Date end = parse(endDate);
        if (start != null) {
            datePicker.setMinDate(start.getTime() - 1000);
        }
        if (end != null) {
            datePicker.setMaxDate(end.getTime());
        }
        Calendar first = Calendar.getInstance();
        if (start != null) {
            first.setTime(start);
        }
        datePicker.updateDate(first.get(Calendar.YEAR), first.get(Calendar.MONTH), first.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(first.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(first.get(Calendar.MINUTE));

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = Calendar.getInstance();
                boolean withTime = timePicker.getVisibility() == View.VISIBLE;
                chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        withTime ? timePicker.getHour() : 0, withTime ? timePicker.getMinute() : 0, 0);
                dialog.dismiss();
                Date date = chosen.getTime();
                listener.onTimeSelected(date, new SimpleDateFormat(FORMAT, Locale.US).format(date));
            }
        });
    }

    private static Date parse(String date) {
        try {
            return date == null ? null : new SimpleDateFormat(FORMAT, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The pickers here do not wrap around, so looping wheels have nothing to change. */
    public void setLoop(boolean loop) {
    }

    public void setMode(MODE mode) {
        timePicker.setVisibility(mode == MODE.YMDHM ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void show() {
        dialog.show();
    }
}
