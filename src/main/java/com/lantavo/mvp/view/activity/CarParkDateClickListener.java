/*
 * Opens a date-and-time picker when the car park date view is tapped, starting at the current
 * time. The picker hands its result to CarParkDateSelectListener, which reads this listener's
 * params, activity and date view directly.
 */
package com.lantavo.mvp.view.activity;

import android.view.View;
import android.widget.TextView;

import com.lantavo.mvp.model.params.CarParkOrderParams;
import com.lantavo.widget.timeselector.TimeSelector;

import app.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

class CarParkDateClickListener implements View.OnClickListener {
    final CarParkOrderParams params;
    final OrderConfirmActivity activity;
    final TextView dateView;

    CarParkDateClickListener(OrderConfirmActivity activity, CarParkOrderParams params, TextView dateView) {
        this.activity = activity;
        this.params = params;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View v) {
        // The start time is formatted as yyyy-MM-dd HH:mm, the picker loops and runs in
        // year-to-minute mode, and the title is blank.
        Date date = Calendar.getInstance().getTime();
        TimeSelector selector = new TimeSelector(activity, new CarParkDateSelectListener(this),
                DateUtils.formatDate(date, "yyyy-MM-dd HH:mm"), null, true);
        selector.setLoop(true);
        selector.setMode(TimeSelector.MODE.YMDHM);
        selector.setTitle("");
        selector.show();
    }
}
