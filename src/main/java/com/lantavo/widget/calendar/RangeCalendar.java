/*
 * Shows a scrolling grid of six months, starting with the current one, and lets the user pick a
 * start and end day. buildDays flattens the months into one list of month headers, blank padding
 * cells and day cells; CalendarAdapter renders that list in a 7-column GridLayoutManager where
 * headers fill a whole row. Taps and selectDateRange both go through selectDay, which keeps
 * rangeStart and rangeEnd, writes each CalendarDay's state and refreshes the adapter. The
 * adapter's days list is the one shared model: the span lookup, the range helpers and the click
 * handler all index into it by adapter position.
 */
package com.lantavo.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.activity.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RangeCalendar extends FrameLayout {
    RecyclerView recyclerView;
    CalendarAdapter adapter;

    /**
     * Cells currently marked STATE_START and STATE_END; both are null when nothing is chosen, and
     * only rangeStart is set after the first tap.
     */
    private CalendarDay rangeStart;
    private CalendarDay rangeEnd;
    OnDateSelectedListener dateSelectedListener;
    /**
     * When false, the second tap always becomes the end, so tapping the start again selects a
     * single day; only selectDateRange changes it.
     */
    boolean rangeMode = true;

    public interface OnDateSelectedListener {
        void onDateSelected(Date startDate, Date endDate);
    }

    /**
     * Resets the cells strictly between start and end to STATE_NORMAL. Padding cells there are
     * already normal, and none can be disabled, because disabled days all precede today and so
     * precede any selectable start. It needs both fields set, so it must run before they are
     * changed or nulled.
     */
    private void clearRangeInterior() {
        // 如果设置了起始日期和结束日期，则取消中间日期的选中状态
        if (rangeEnd != null && rangeStart != null) {
            // CalendarDay does not override equals, so indexOf finds this exact object; the +1
            // leaves the start cell itself untouched. If the end sits at or before the start, the
            // loop runs zero times.
            int startIndex = adapter.days.indexOf(rangeStart) + 1;
            int endIndex = adapter.days.indexOf(rangeEnd);
            for (int i = startIndex; i < endIndex; i++) {
                CalendarDay day = adapter.days.get(i);
                day.setState(CalendarDay.STATE_NORMAL);
            }
        }
    }

    /**
     * Marks the cells strictly between start and end as STATE_IN_RANGE, using the same index span
     * as clearRangeInterior.
     */
    private void highlightRangeInterior() {
        // 如果设置了起始日期和结束日期，则高亮显示中间的日期
        if (rangeEnd != null && rangeStart != null) {
            int startIndex = adapter.days.indexOf(rangeStart) + 1;
            int endIndex = adapter.days.indexOf(rangeEnd);
            for (int i = startIndex; i < endIndex; i++) {
                CalendarDay day = adapter.days.get(i);
                // Padding cells have null text, which isEmpty treats as empty, so month-edge gaps
                // inside a range stay normal.
                if (!TextUtils.isEmpty(day.getText())) {
                    day.setState(CalendarDay.STATE_IN_RANGE);
                }
            }
        }
    }

    public void setOnDateSelected(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    /**
     * Runs once from each constructor: inflates the layout, wires the grid, fills the data list
     * and routes taps to selectDay.
     */
    private void initView(Context context) {
        // Inflated without attaching and then added, so findViewById below searches this
        // FrameLayout's new child.
        View view = LayoutInflater.from(context).inflate(R.layout.item_calendar, this, false);
        addView(view);

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new CalendarAdapter();
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 7); // 创建一个每行 7 列的 GridLayoutManager
        // Headers take a whole row so every month begins on a fresh row and its day cells line up
        // under the weekday columns; day and padding cells take one column each.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 如果项目是月份标题，则返回 7 表示占据整一行的宽度
                if (CalendarDay.TYPE_MONTH == adapter.days.get(position).getType()) {
                    return 7;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Fills the shared list read by the span lookup and the adapter, with headers, padding and
        // days in display order.
        adapter.days.addAll(buildDays("", "")); // 生成日期列表

        // The adapter passes the holder's layout position, which indexes straight into days;
        // header and padding taps reach selectDay and are rejected there.
        adapter.setOnItemClickListener(new CalendarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectDay(adapter.days.get(position));
            }
        });

    }

    public RangeCalendar(Context context) {
        super(context);
        initView(context);
    }

    public RangeCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RangeCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Preselects a range from code by replaying it through selectDay as if the user tapped each
     * end, so the same state machine, disabled-day check and listener callback apply. A null
     * argument changes nothing. It does not clear first: the first match is handled as the next
     * tap in whatever state selectDay is in.
     */
    public void selectDateRange(Date startDate, Date endDate) {
        if (startDate == null || endDate == null) {
            return;
        }

        if (startDate == endDate) {
            rangeMode = false;
        } else {
            rangeMode = true;
        }

        // A date-only format in the default locale, so comparing formatted strings matches cells
        // by calendar day, whatever time of day the arguments carry.
        DateFormat df = DateFormat.getDateInstance();
        String startCalendarString = df.format(startDate);
        String endCalendarString = df.format(endDate);
        for (int i = 0; i < adapter.days.size(); i++) {
            CalendarDay day = adapter.days.get(i);
            // Padding cells have no date and headers are not selectable, so both are skipped
            // before formatting.
            if (day.getDate() == null) {
                continue;
            }
            if (day.getType() != CalendarDay.TYPE_DAY) {
                continue;
            }
            String calendarString = df.format(day.getDate());
            // The start test comes first, so a cell matching both strings is selected once, as the
            // start. Matching the end stops the scan.
            if (startCalendarString.equals(calendarString)) {
                selectDay(adapter.days.get(i));
            } else if (endCalendarString.equals(calendarString)) {
                selectDay(adapter.days.get(i));
                break;
            }
        }
    }

    /**
     * Returns every selected cell to STATE_NORMAL and forgets both ends; clearRangeInterior runs
     * first because it needs both fields still set.
     */
    public void clearSelection() {
        clearRangeInterior();
        if (rangeStart != null) {
            rangeStart.setState(CalendarDay.STATE_NORMAL);
        }
        if (rangeEnd != null) {
            rangeEnd.setState(CalendarDay.STATE_NORMAL);
        }
        rangeStart = null;
        rangeEnd = null;
    }

    /**
     * Advances a three-step tap cycle: the first valid tap sets the start, the second sets the end
     * or moves the start earlier, and a third starts over with the tapped day as the new start.
     * Every call that passes the guards ends with a full adapter refresh.
     */
    private void selectDay(CalendarDay day) {

        // Headers and blank padding cells, whose text is null, are never selectable.
        if (day.getType() == CalendarDay.TYPE_MONTH || TextUtils.isEmpty(day.getText())) {
            return;
        }
        // Days before today are built as STATE_DISABLED and cannot be chosen.
        if (day.getState() == CalendarDay.STATE_DISABLED) {
            return;
        }


        if (rangeStart == null) {
            // 第一次选择日期，设置起始日期
            rangeStart = day;
            day.setState(CalendarDay.STATE_START);
        } else if (rangeEnd == null) {
            // 第二次选择日期，设置结束日期
            if (!rangeMode || rangeStart != day) {
                // In range mode, tapping the start again changes nothing but the refresh, and an
                // earlier day moves the start instead of ending the range, so the end never
                // precedes the start. With rangeMode off every second tap becomes the end,
                // including the start cell itself, which then shows STATE_END with an empty
                // interior. Millisecond comparison orders by day because all cells are built at
                // midnight.
                if (rangeMode && day.getDate().getTime() < rangeStart.getDate().getTime()) {
                    // 如果选择的日期早于起始日期，则改为新的起始日期
                    rangeStart.setState(CalendarDay.STATE_NORMAL);
                    rangeStart = day;
                    day.setState(CalendarDay.STATE_START);
                } else {
                    // 设置结束日期，并高亮显示日期范围内的所有日期
                    rangeEnd = day;
                    day.setState(CalendarDay.STATE_END);
                    highlightRangeInterior();

                    // 触发日期范围选定事件
                    if (dateSelectedListener != null) {
                        // The listener fires only here, once per completed range, with the start
                        // and end cells' midnight dates.
                        dateSelectedListener.onDateSelected(rangeStart.getDate(), rangeEnd.getDate());
                    }
                }
            }
        } else if (rangeStart != null && rangeEnd != null) {
            // 第三次选择日期，重新开始选择日期范围
            clearRangeInterior();
            // Old ends are reset before the new start is marked, so tapping the old start or end
            // again leaves it as STATE_START rather than normal.
            rangeStart.setState(CalendarDay.STATE_NORMAL);
            rangeEnd.setState(CalendarDay.STATE_NORMAL);
            rangeStart = day;
            day.setState(CalendarDay.STATE_START);
            rangeEnd = null;
        }

        // Rebinds every cell, since one tap can change states anywhere between the two ends.
        adapter.notifyDataSetChanged();
    }

    /**
     * Produces the flat display list for six consecutive months, the current one and the next
     * five. Each month is a header, leading blanks that put the 1st under its weekday in a
     * Sunday-first row, one cell per day, and trailing blanks that fill the last row to seven.
     * Days before today are disabled.
     */
    private List<CalendarDay> buildDays(String startDateStr, String endDateStr) {
        List<CalendarDay> days = new ArrayList<>();

        try {
            Calendar today = Calendar.getInstance();
            Calendar startCalendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");

            // 开始日期默认是今天
            Date startDate = new Date();
            startCalendar.setTime(startDate);
            // 默认结束日期是开始日期的 5 个月后
            startCalendar.add(Calendar.MONTH, 5);
            // endDate is five months ahead at the current time of day; Calendar.add clamps an
            // overflowing day, so the 31st becomes the 30th when the target month has 30 days.
            Date endDate = new Date(startCalendar.getTimeInMillis());

            Log.d("Calendar", "startDate:" + dateFormat.format(startDate) + "----------endDate:" + dateFormat.format(endDate));
            String endDateStrZ = dateFormat.format(endDate);
            // Formatting and reparsing with the day-only pattern truncates to local midnight, so
            // the bounds compare by date only.
            endDate = dateFormat.parse(endDateStrZ);

            String startDateStrZ = dateFormat.format(startDate);
            startDate = dateFormat.parse(startDateStrZ);
            startCalendar.setTime(startDate);
            // today becomes today's midnight, so today's own cell is not before it and stays
            // enabled.
            today.setTime(startDate);
            Log.d("Calendar", "startDateStr:" + startDateStrZ + "---------endDate:" + dateFormat.format(endDate));
            Log.d("Calendar", "endDateStr:" + endDateStrZ + "---------endDate:" + dateFormat.format(endDate));
            // The month loop starts from the 1st of the current month; the month five ahead is
            // always included because its 1st lies on or before endDate. Example: starting in
            // month M, months M through M+5 give six blocks.
            startCalendar.set(Calendar.DAY_OF_MONTH, 1);
            Calendar dayCalendar = Calendar.getInstance();
            while (startCalendar.getTimeInMillis() <= endDate.getTime()) {
                // 遍历每一个月份

                // 添加月份标题
                CalendarDay monthTitle = new CalendarDay();
                monthTitle.setDate(startCalendar.getTime());
                monthTitle.setMonthTitle(monthFormat.format(monthTitle.getDate()));
                monthTitle.setType(CalendarDay.TYPE_MONTH);
                days.add(monthTitle);
                dayCalendar.setTime(startCalendar.getTime());
                dayCalendar.set(Calendar.DAY_OF_MONTH, 1);
                // 添加日期
                Date startOfMonth = startCalendar.getTime();
                // Adding a month then subtracting a day gives the month's last day, 28 or 29 for
                // February; the day is then reset to the 1st to start the inner loop.
                dayCalendar.add(Calendar.MONTH, 1);
                dayCalendar.add(Calendar.DAY_OF_MONTH, -1);
                Date endOfMonth = dayCalendar.getTime();
                dayCalendar.set(Calendar.DAY_OF_MONTH, 1);

                Log.d("Calendar", "月份的开始日期:" + dateFormat.format(startOfMonth) + "---------结束日期:" + dateFormat.format(endOfMonth));

                // Walks the month one day at a time; both times come from the same midnight-based
                // calendar, so the equality test below hits exactly on the last day.
                while (dayCalendar.getTimeInMillis() <= endOfMonth.getTime()) {
                    // Leading blanks equal the 1st's offset from Sunday: Monday adds 1, Saturday
                    // 6, Sunday none. Example: a 30-day month beginning on Wednesday gets 3
                    // blanks.
                    if (dayCalendar.get(Calendar.DATE) == 1) {
                        int firstDay = dayCalendar.get(Calendar.DAY_OF_WEEK);
                        switch (firstDay) {
                            case Calendar.MONDAY:
                                addEmptyDays(days, 1, monthTitle.getMonthTitle());
                                break;
                            case Calendar.TUESDAY:
                                addEmptyDays(days, 2, monthTitle.getMonthTitle());
                                break;
                            case Calendar.WEDNESDAY:
                                addEmptyDays(days, 3, monthTitle.getMonthTitle());
                                break;
                            case Calendar.THURSDAY:
                                addEmptyDays(days, 4, monthTitle.getMonthTitle());
                                break;
                            case Calendar.FRIDAY:
                                addEmptyDays(days, 5, monthTitle.getMonthTitle());
                                break;
                            case Calendar.SATURDAY:
                                addEmptyDays(days, 6, monthTitle.getMonthTitle());
                                break;
                            case Calendar.SUNDAY:
                            default:
                                break;
                        }
                    }

                    CalendarDay day = new CalendarDay();
                    day.setDate(dayCalendar.getTime());
                    day.setText(dayCalendar.get(Calendar.DAY_OF_MONTH) + "");
                    day.setMonthTitle(monthTitle.getMonthTitle());
                    day.setWeekDay(dayCalendar.get(Calendar.DAY_OF_WEEK));
                    // today is midnight, so only strictly earlier days are disabled.
                    if (dayCalendar.before(today)) {
                        day.setState(CalendarDay.STATE_DISABLED);
                    }
                    days.add(day);
                    // Trailing blanks pad the final row to 7 cells: Sunday adds 6, Friday 1,
                    // Saturday none. Example: the 30-day month beginning on Wednesday ends on
                    // Thursday and adds 2, giving 3 + 30 + 2 = 35 cells, five full rows.
                    if (dayCalendar.getTimeInMillis() == endOfMonth.getTime()) {
                        int lastDay = dayCalendar.get(Calendar.DAY_OF_WEEK);
                        switch (lastDay) {
                            case Calendar.SUNDAY:
                                addEmptyDays(days, 6, monthTitle.getMonthTitle());
                                break;
                            case Calendar.MONDAY:
                                addEmptyDays(days, 5, monthTitle.getMonthTitle());
                                break;
                            case Calendar.TUESDAY:
                                addEmptyDays(days, 4, monthTitle.getMonthTitle());
                                break;
                            case Calendar.WEDNESDAY:
                                addEmptyDays(days, 3, monthTitle.getMonthTitle());
                                break;
                            case Calendar.THURSDAY:
                                addEmptyDays(days, 2, monthTitle.getMonthTitle());
                                break;
                            case Calendar.FRIDAY:
                                addEmptyDays(days, 1, monthTitle.getMonthTitle());
                                break;
                            case Calendar.SATURDAY:
                            default:
                                break;
                        }
                    }

                    dayCalendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                // Debug log only; toChineseWeekday turns the DAY_OF_WEEK number into a label for
                // it.
                Log.d("Calendar", "日期" + dateFormat.format(startCalendar.getTime()) + "----周几" + toChineseWeekday(startCalendar.get(Calendar.DAY_OF_WEEK) + ""));
                startCalendar.add(Calendar.MONTH, 1);
            }
        } catch (Exception e) {

        }

        return days;
    }

    /**
     * Blank cells are TYPE_DAY with no date or text, so each takes one grid column but is skipped
     * by selection and highlighting.
     */
    private void addEmptyDays(List<CalendarDay> days, int num, String monthTitle) {
        for (int i = 0; i < num; i++) {
            CalendarDay emptyDay = new CalendarDay();
            emptyDay.setMonthTitle(monthTitle);
            days.add(emptyDay);
        }
    }

    /**
     * Maps the DAY_OF_WEEK number as a string, 1 for Sunday through 7 for Saturday, to a Chinese
     * weekday character; any other input comes back unchanged.
     */
    private String toChineseWeekday(String weekday) {
        String chineseWeekday = weekday;  // 默认值为输入的数字字符串
        if ("1".equals(weekday)) {
            chineseWeekday = "天";
        } else if ("2".equals(weekday)) {
            chineseWeekday = "一";
        } else if ("3".equals(weekday)) {
            chineseWeekday = "二";
        } else if ("4".equals(weekday)) {
            chineseWeekday = "三";
        } else if ("5".equals(weekday)) {
            chineseWeekday = "四";
        } else if ("6".equals(weekday)) {
            chineseWeekday = "五";
        } else if ("7".equals(weekday)) {
            chineseWeekday = "六";
        }
        return chineseWeekday;
    }

    /**
     * Renders the shared days list; the view type is the cell's CalendarDay type, so headers and
     * day or blank cells get different layouts. Clicks are forwarded by position to an optional
     * listener.
     */
    public static class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Package-visible so RangeCalendar fills and reads it directly; indexes here equal adapter
         * positions.
         */
        ArrayList<CalendarDay> days = new ArrayList<>();
        private OnItemClickListener itemClickListener;

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        @Override
        public int getItemCount() {
            return days.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns TYPE_DAY or TYPE_MONTH, which onCreateViewHolder switches on.
            return days.get(position).getType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CalendarAdapter.MonthViewHolder) { // 如果 ViewHolder 是用于显示月份标题的
                // 将月份标题显示在 ViewHolder 的 TextView 中
                ((CalendarAdapter.MonthViewHolder) holder).monthText.setText(days.get(position).getMonthTitle());
            } else {
                // 将日期显示在 ViewHolder 的 TextView 中
                ((CalendarAdapter.DayViewHolder) holder).dayText.setText(days.get(position).getText());
                ((CalendarAdapter.DayViewHolder) holder).checkInOutText.setVisibility(View.GONE); // 隐藏 "入住"/"离店" 文本框
                // 根据 CalendarDay 是否是选中日期 ，设置 ViewHolder 的背景颜色等样式
                CalendarDay day = days.get(position);
                // Each branch sets the item background, text color and text background, because
                // recycled holders keep styling from the cell they showed before; START and END
                // look the same. The weekend color applies only to STATE_NORMAL days, so a
                // disabled weekend shows as disabled, and blank cells, with weekDay 0, fall to the
                // plain style.
                if (day.getState() == CalendarDay.STATE_START || day.getState() == CalendarDay.STATE_END) { // 如果是选中日期
                    ((CalendarAdapter.DayViewHolder) holder).itemView.setBackgroundColor(Color.WHITE);
                    ((CalendarAdapter.DayViewHolder) holder).dayText.setTextColor(Color.WHITE);
                    ((CalendarAdapter.DayViewHolder) holder).dayText.setBackgroundResource(R.drawable.point_ff3030_r15);
                } else if (day.getState() == CalendarDay.STATE_NORMAL && (day.getWeekDay() == Calendar.SUNDAY || day.getWeekDay() == Calendar.SATURDAY)) { // 如果是周末
                    ((CalendarAdapter.DayViewHolder) holder).itemView.setBackgroundColor(Color.WHITE);
                    ((CalendarAdapter.DayViewHolder) holder).dayText.setTextColor(0xFFE1001D);
                    ((CalendarAdapter.DayViewHolder) holder).dayText.setBackgroundColor(Color.WHITE);
                } else if (day.getState() == CalendarDay.STATE_IN_RANGE) {
                    ((DayViewHolder) holder).itemView.setBackgroundColor(Color.WHITE);
                    ((CalendarAdapter.DayViewHolder) holder).dayText.setTextColor(Color.BLACK);
                    ((CalendarAdapter.DayViewHolder) holder).dayText.setBackgroundColor(Color.WHITE);
                } else if (day.getState() == CalendarDay.STATE_DISABLED) {
                    ((CalendarAdapter.DayViewHolder) holder).dayText.setTextColor(0xFFCCCCCC);
                    ((CalendarAdapter.DayViewHolder) holder).dayText.setBackgroundColor(Color.WHITE);
                    ((CalendarAdapter.DayViewHolder) holder).itemView.setBackgroundColor(Color.WHITE);
                } else { // 普通日期或者未选中日期
                    ((CalendarAdapter.DayViewHolder) holder).itemView.setBackgroundColor(Color.WHITE);
                    ((CalendarAdapter.DayViewHolder) holder).dayText.setTextColor(Color.BLACK);
                    ((CalendarAdapter.DayViewHolder) holder).dayText.setBackgroundColor(Color.WHITE);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Day and blank cells share the day layout; headers use the month layout.
            if (viewType == CalendarDay.TYPE_DAY) {
                // 根据 viewType 创建不同的 ViewHolder
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_day, parent, false);
                CalendarAdapter.DayViewHolder holder = new CalendarAdapter.DayViewHolder(view);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // getLayoutPosition is read at click time, so the index stays right
                            // after items rebind.
                            itemClickListener.onItemClick(v, holder.getLayoutPosition());
                        }
                    }
                });

                return holder;
            } else if (viewType == CalendarDay.TYPE_MONTH) {

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_month, parent, false);

                CalendarAdapter.MonthViewHolder holder = new CalendarAdapter.MonthViewHolder(view);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // Headers forward clicks too; selectDay rejects TYPE_MONTH cells.
                            itemClickListener.onItemClick(v, holder.getLayoutPosition());
                        }
                    }
                });
                return holder;
            }
            return null;
        }

        public class DayViewHolder extends RecyclerView.ViewHolder {
            public TextView dayText;
            public TextView checkInOutText;

            public DayViewHolder(View itemView) {
                super(itemView);
                dayText = itemView.findViewById(R.id.tv_day);
                checkInOutText = itemView.findViewById(R.id.tv_check_in_check_out);
            }
        }

        public class MonthViewHolder extends RecyclerView.ViewHolder {
            public TextView monthText;

            public MonthViewHolder(View itemView) {
                super(itemView);
                monthText = itemView.findViewById(R.id.tv_month);
            }
        }

        /**
         * Set by RangeCalendar.initView; with no listener set, clicks are dropped.
         */
        public void setOnItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
        }
    }
}
