/*
 * Mutable model for one grid cell of the range calendar: a month header (TYPE_MONTH), a day, or a
 * blank padding cell, which is TYPE_DAY with no date or text. The state constants drive both
 * selection logic and cell styling.
 */
package com.lantavo.widget.calendar;

import java.util.Date;

public class CalendarDay {
    public static int TYPE_DAY = 1;
    public static int TYPE_MONTH = 2;

    public static int STATE_START = 1;
    public static int STATE_END = 2;
    public static int STATE_IN_RANGE = 3;
    public static int STATE_NORMAL = 4;
    public static int STATE_DISABLED = 5;

    /**
     * Defaults to TYPE_DAY, so only month headers need setType.
     */
    int type = TYPE_DAY;
    public int state = STATE_NORMAL;
    String monthTitle;
    String text;

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Null for blank padding cells; RangeCalendar sets day dates at local midnight.
     */
    Date date;

    /**
     * A Calendar.DAY_OF_WEEK value, 1 for Sunday to 7 for Saturday; stays 0 for padding cells.
     */
    int weekDay;

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public String getMonthTitle() {
        return monthTitle;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMonthTitle(String monthTitle) {
        this.monthTitle = monthTitle;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public Date getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
