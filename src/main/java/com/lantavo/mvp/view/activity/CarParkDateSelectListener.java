/*
 * Checks a picked take time against the order's least time. A time that is too early shows the
 * order's tip; otherwise the time is stored on the params and car info is reloaded.
 */
package com.lantavo.mvp.view.activity;

import com.lantavo.widget.timeselector.TimeSelector;

import java.util.Date;

class CarParkDateSelectListener implements TimeSelector.OnTimeSelectListener {

    final CarParkDateClickListener clickListener;

    CarParkDateSelectListener(CarParkDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSelected(Date date, String dateStr) {
        // Stripping dashes, spaces and colons turns the picked text into one digit number, so
        // later times compare as larger. leastTime must use the same digit form, and any other
        // leftover character makes Long.valueOf throw NumberFormatException.
        long newTime = Long.valueOf(dateStr.replace("-", "").replace(" ", "").replace(":", ""));
        long leastTime = clickListener.params.getLeastTime();
        // A leastTime of 0, which is the default when the server omits it, turns the check off.
        if (leastTime > 0 && newTime < leastTime) {
            clickListener.activity.showTextMessage(clickListener.params.getTips());
            return;
        }
        clickListener.dateView.setText(dateStr);
        clickListener.params.setTakeDate(newTime + "");
        clickListener.activity.presenter.loadCarInfo(clickListener.params);
    }
}
