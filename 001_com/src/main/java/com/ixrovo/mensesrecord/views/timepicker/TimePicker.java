/*
 * Picks a date with three wheels for year, month and day, keeping the day range in step with the
 * chosen month. initViews builds adapters and finds the wheels through the overridable initLayout,
 * gives all three wheels one scroll listener and starts on today. When a scroll ends on the year
 * or month wheel, the day range is rebuilt for that month before the listener gets year, month and
 * day. Wheels hold months as 1 to 12 while Calendar uses 0 to 11, so every conversion adds or
 * subtracts one.
 */
package com.ixrovo.mensesrecord.views.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.views.timepicker.adapter.NumberWheelAdapter;
import com.ixrovo.mensesrecord.views.timepicker.base.BaseLayout;
import com.ixrovo.mensesrecord.views.timepicker.listener.OnDatePickListener;
import com.ixrovo.mensesrecord.views.timepicker.scroll.ScrollableView;

import java.util.Calendar;
import java.util.Date;

public class TimePicker extends BaseLayout {

    /**
     * Protected so a subclass's initLayout can build its own adapters and wheels.
     */
    protected NumberWheelAdapter yearAdapter;
    protected NumberWheelAdapter monthAdapter;
    protected NumberWheelAdapter dayAdapter;
    protected WheelView yearWheel;
    protected WheelView monthWheel;
    protected WheelView dayWheel;

    private OnDatePickListener listener;

    public WheelView getmWheelDay() {
        return dayWheel;
    }

    public void setmWheelDay(WheelView dayWheel) {
        this.dayWheel = dayWheel;
    }

    public WheelView getmWheelMonth() {
        return monthWheel;
    }

    public void setmWheelMonth(WheelView monthWheel) {
        this.monthWheel = monthWheel;
    }

    public WheelView getmWheelYear() {
        return yearWheel;
    }

    public void setmWheelYear(WheelView yearWheel) {
        this.yearWheel = yearWheel;
    }


    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.time_picker_main_layout;
    }

    private ScrollableView.ScrollListener createScrollListener() {
        return new ScrollableView.ScrollListener() {

            @Override
            public void onScrollFinished(View view) {
                // A finished scroll of the day wheel cannot change the month length, so only the
                // other wheels rebuild the range.
                if (view.getId() != R.id.wheel_view_day) {
                    int maxDayOfMonth = getMaxDayOfMonth(yearWheel.getCurrentValue(),
                            monthWheel.getCurrentValue());
                    // The bound is exclusive, e.g. February 2024 has 29 days, giving setData(1,
                    // 30, ...).
                    dayAdapter.setData(1, maxDayOfMonth + 1, 1,
                            getContext().getString(R.string.label_day));
                    // Re-applies the current day against the rebuilt range.
                    dayWheel.setCurrentValue(dayWheel.getCurrentValue());
                }

                if (listener != null) {
                    listener.onDatePicked(yearWheel.getCurrentValue(), monthWheel.getCurrentValue(),
                            dayWheel.getCurrentValue());
                }
            }
        };
    }

    @Override
    protected void initViews() {
        // Must come first: it creates the adapters and finds the wheels that the following lines
        // use.
        initLayout();
        yearWheel.setAdapter(yearAdapter);
        monthWheel.setAdapter(monthAdapter);
        dayWheel.setAdapter(dayAdapter);

        ScrollableView.ScrollListener listener = createScrollListener();
        yearWheel.setScrollListener(listener);
        monthWheel.setScrollListener(listener);
        dayWheel.setScrollListener(listener);

        long timeInMillis = new Date().getTime();
        // Starts the wheels on the current date.
        setCurrentDate(timeInMillis);
    }

    public void setCurrentDate(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);

        yearWheel.setCurrentValue(calendar.get(Calendar.YEAR));
        monthWheel.setCurrentValue(calendar.get(Calendar.MONTH) + 1);
        // The day range is rebuilt before the day is set so a value like 31 is in range, e.g. 15
        // April 2023 gives year 2023, month 4, range setData(1, 31) and day 15.
        dayAdapter.setData(1, getMaxDayOfMonth(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1) + 1, 1,
                getContext().getString(R.string.label_day));
        dayWheel.setCurrentValue(calendar.get(Calendar.DATE));
    }

    /**
     * Sets only year and month; the day wheel keeps its value, trimmed to that month's days.
     */
    public void setCurrentDate(Calendar calendar) {
        yearWheel.setCurrentValue(calendar.get(Calendar.YEAR));
        monthWheel.setCurrentValue(calendar.get(Calendar.MONTH) + 1);
        dayAdapter.setData(1, getMaxDayOfMonth(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1) + 1, 1,
                getContext().getString(R.string.label_day));
        dayWheel.setCurrentValue(dayWheel.getCurrentValue());
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    public Calendar getDateTime() {
        Calendar currentDate = Calendar.getInstance();
        // clear() zeroes every field first, so the result is midnight of the picked day.
        currentDate.clear();

        currentDate.set(yearWheel.getCurrentValue(), monthWheel.getCurrentValue() - 1,
                dayWheel.getCurrentValue());
        return currentDate;
    }

    /**
     * Year bounds are passed as the current year minus and plus 100; month and day adapters start
     * at full size until a date is applied.
     */
    protected void initLayout() {
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);

        yearAdapter = new NumberWheelAdapter(currentYear - 100, currentYear + 100, 1,
                getContext().getResources().getString(R.string.label_year));
        monthAdapter = new NumberWheelAdapter(1, 13, 1,
                getContext().getResources().getString(R.string.label_month));
        dayAdapter = new NumberWheelAdapter(1, 32, 1,
                getContext().getResources().getString(R.string.label_day));

        yearWheel = (WheelView) findViewById(R.id.wheel_view_year);
        monthWheel = (WheelView) findViewById(R.id.wheel_view_month);
        dayWheel = (WheelView) findViewById(R.id.wheel_view_day);
    }

    public long getCurrentDate() {
        // Unlike getDateTime there is no clear(), so the current time of day is kept in the
        // result.
        Calendar currentDate = Calendar.getInstance();
        currentDate.set(yearWheel.getCurrentValue(), monthWheel.getCurrentValue() - 1,
                dayWheel.getCurrentValue());

        return currentDate.getTimeInMillis();
    }

    private int getMaxDayOfMonth(int theYear, int theMonth) {
        Calendar cal = Calendar.getInstance();
        // clear() also resets the day of month to 1, so moving to a shorter month cannot roll
        // over. Example: (2023, 2) gives 28 and (2024, 2) gives 29.
        cal.clear();
        cal.set(Calendar.YEAR, theYear);
        cal.set(Calendar.MONTH, theMonth - 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public interface TimePickerListener {
    }
}
