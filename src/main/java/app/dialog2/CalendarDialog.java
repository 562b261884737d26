/*
 * Shows a range calendar in an activity-backed dialog and reports one picked date. showForDate
 * opens the dialog with the given date preselected. A selection made while the dialog is showing
 * passes its end date to the DateSelectListener and closes the dialog. Closing always clears the
 * calendar selection, so the next opening starts fresh.
 */
package app.dialog2;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.widget.calendar.RangeCalendar;

import app.dialog.base.BaseActivityDialog;

import java.util.Date;

public class CalendarDialog extends BaseActivityDialog {
    RangeCalendar calendar;
    DateSelectListener dateListener;
    Activity activity;
    String titleText;

    public CalendarDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Does nothing if the activity is gone or finishing. The calendar field is set only by
     * initView, so the null check skips preselection if show did not build the views.
     */
    public void showForDate(Date date) {
        if (activity != null && !activity.isFinishing()) {
            show();
            if (calendar != null)
                calendar.selectDateRange(date, date);
        }
    }

    /**
     * The title is read only in initView, so it must be set before the dialog is first shown to
     * take effect.
     */
    public void setTitleText(String text) {
        titleText = text;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_calendar;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ImageView closeIcon = findViewById(R.id.iv_close);
        TextView titleView = findViewById(R.id.tv_title);
        if (titleText != null) {
            titleView.setText(titleText);
        }

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        calendar = findViewById(R.id.rangeCalendar);
        calendar.setOnDateSelected(new RangeCalendar.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date start, Date end) {
                // Selections reported while the dialog is not showing are ignored. For a range,
                // only its end date reaches the listener.
                if (CalendarDialog.this.isShowing()) {
                    if (dateListener != null) {
                        dateListener.onDateSelected(end);
                    }
                    CalendarDialog.this.dismiss();
                }
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                calendar.clearSelection();
            }
        });
    }

    public void setDateListener(DateSelectListener listener) {
        this.dateListener = listener;
    }

    public interface DateSelectListener {
        void onDateSelected(Date date);
    }
}
