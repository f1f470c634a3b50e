/*
 * Shows a date picker made of three number wheels for year, month and day. One scroll listener
 * serves all three wheels: after each scroll it narrows the month and day ranges so the picked
 * date stays valid, then reports the date to an optional OnDatePickListener. Without limitRange
 * the pick is capped at today. With limitRange the ranges follow minDate and maxDate, and the code
 * expects yearAdapter's first and last years to be those years. Months are 1-based on the wheels
 * and are converted to Calendar's 0-based months where needed.
 */
package com.pingan.papd.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixrovo.hm.sdk.android.R;
import com.pingan.papd.timepicker.adapter.NumberWheelAdapter;
import com.pingan.papd.timepicker.base.BaseLayout;
import com.pingan.papd.timepicker.scroll.ScrollableView;
import com.pingan.views.OnDatePickListener;

import java.util.Calendar;
import java.util.Date;

public class PedoTimePicker extends BaseLayout {
    public WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    public NumberWheelAdapter yearAdapter;
    private NumberWheelAdapter monthAdapter;
    private NumberWheelAdapter dayAdapter;

    // When set, the wheels are restricted to the range between minDate and maxDate
    public boolean limitRange = false;
	/**
	 * Read only when limitRange is true, and then without null checks, so both must be set before
	 * limitRange is turned on; their months are read as Calendar.MONTH + 1 to match the wheels.
	 */
	public Calendar minDate;
    public Calendar maxDate;

    /**
     * Optional; while null, scrolls update the wheels but report nothing.
     */
    private OnDatePickListener datePickListener;

    public PedoTimePicker(Context context) {
        super(context);
    }

    public PedoTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        // The layout must hold the three wheel ids that initWheels looks up.
        return R.layout.time_picker_layout;
    }

    /**
     * setupViews attaches one instance to all three wheels, and view tells which wheel moved, so a
     * day scroll never rebuilds or resets the day range.
     */
    public ScrollableView.ScrollListener createScrollListener() {

        return new ScrollableView.ScrollListener() {
            @Override
            public void onScrolled(View view) {

                // Unlimited mode keeps the pick at or before today, e.g. on 2024-05-20 scrolling
                // to month 8 of 2024 pulls the month back to 5 and the day to 1.
                if (!limitRange) {
                    if (yearWheel.getCurrentValue() == getCurrentDate().get(Calendar.YEAR)
                            && monthWheel.getCurrentValue()>getCurrentDate().get(Calendar.MONTH)+1) {
                        monthWheel.setCurrentValue(getCurrentDate().get(Calendar.MONTH) + 1);
                        dayWheel.setCurrentValue(1);
                    }

                    if (yearWheel.getCurrentValue() == getCurrentDate().get(Calendar.YEAR)
                            && monthWheel.getCurrentValue() == getCurrentDate().get(Calendar.MONTH) + 1
                            && dayWheel.getCurrentValue() > getCurrentDate().get(Calendar.DAY_OF_MONTH)) {
                        dayWheel.setCurrentValue(getCurrentDate().get(Calendar.DAY_OF_MONTH));
                    }

                    // Only a year or month change can alter the month length, so the day range is
                    // rebuilt with getDaysInMonth's exclusive end and the day returns to 1;
                    // February 2023 gives days 1 to 28.
                    if (view.getId() != R.id.wheel_view_day) {
                        dayAdapter.setRange(1, getDaysInMonth(
                                yearWheel.getCurrentValue(),
                                monthWheel.getCurrentValue()), 1, getContext().getString(R.string.label_day)
                        );

                        dayWheel.setCurrentValue(1);
                    }
                }

                // Limited mode treats yearAdapter.startValue as minDate's year and endValue - 1 as
                // maxDate's year.
                if (limitRange) {
                    if (yearWheel.getCurrentValue() == yearAdapter.startValue && view.getId() == R.id.wheel_view_year) {
                        // If both bounds share one year, months run from minDate's month to
                        // maxDate's month, otherwise from minDate's month to December; each end is
                        // passed one past the last month.
                        if(yearAdapter.startValue==yearAdapter.endValue-1){
                            monthAdapter.setRange(minDate.get(Calendar.MONTH) + 1,
                                    maxDate.get(Calendar.MONTH) + 1 + 1, 1, getContext().getResources().getString(R.string.label_month));
                        }else {
                            monthAdapter.setRange(minDate.get(Calendar.MONTH) + 1,
                                    12 + 1, 1, getContext().getResources().getString(R.string.label_month));
                        }
                        monthWheel.setCurrentValue(minDate.get(Calendar.MONTH) + 1);
                    } else {
                        // A year strictly between the bounds allows all twelve months.
                        if (yearWheel.getCurrentValue() != yearAdapter.startValue && yearWheel.getCurrentValue() != yearAdapter.endValue - 1 && view.getId() == R.id.wheel_view_year) {
                            monthAdapter.setRange(1, 12 + 1, 1, getContext().getResources().getString(R.string.label_month));
                        } else if (yearWheel.getCurrentValue() == yearAdapter.endValue - 1 && view.getId() == R.id.wheel_view_year) {
                            if(yearAdapter.startValue==yearAdapter.endValue-1){
                                monthAdapter.setRange(minDate.get(Calendar.MONTH) + 1,
                                        maxDate.get(Calendar.MONTH) + 1 + 1, 1, getContext().getResources().getString(R.string.label_month));
                            }else {
                                monthAdapter.setRange(1, maxDate.get(Calendar.MONTH) + 1 + 1, 1, getContext().getResources().getString(R.string.label_month));
                            }
                            // In the last year the month jumps to maxDate's month, the latest
                            // allowed.
                            monthWheel.setCurrentValue(maxDate.get(Calendar.MONTH) + 1);
                        }
                    }

                    // monthAdapter.startValue equals minDate's month only while the first year is
                    // shown, because other years start their month range at 1, so this branch
                    // means the earliest allowed month.
                    if (yearWheel.getCurrentValue() == yearAdapter.startValue && monthWheel.getCurrentValue() == monthAdapter.startValue && view.getId() != R.id.wheel_view_day) {
                        // One allowed month, e.g. minDate 2024-03-10 and maxDate 2024-03-25, gives
                        // days 10 to 25 (end 26); otherwise the days run from minDate's day to the
                        // month's last day.
                        if(yearAdapter.startValue==yearAdapter.endValue-1 && monthAdapter.startValue==monthAdapter.endValue-1) {
                            dayAdapter.setRange(minDate.get(Calendar.DAY_OF_MONTH), maxDate.get(Calendar.DAY_OF_MONTH) + 1, 1,
                                    getContext().getResources().getString(R.string.label_day));
                        }else{
                            dayAdapter.setRange(minDate.get(Calendar.DAY_OF_MONTH), getDaysInMonth(
                                    yearWheel.getCurrentValue(),
                                    monthWheel.getCurrentValue()), 1, getContext().getResources().getString(R.string.label_day));
                        }
                        dayWheel.setCurrentValue(minDate.get(Calendar.DAY_OF_MONTH));
                    } else {
                        // At the latest allowed month the days end at maxDate's day, and the wheel
                        // moves to that day.
                        if (yearWheel.getCurrentValue() == yearAdapter.endValue - 1 && monthWheel.getCurrentValue() == monthAdapter.endValue - 1 && view.getId() != R.id.wheel_view_day) {
                            if(yearAdapter.startValue==yearAdapter.endValue-1 && monthAdapter.startValue==monthAdapter.endValue-1) {
                                dayAdapter.setRange(minDate.get(Calendar.DAY_OF_MONTH), maxDate.get(Calendar.DAY_OF_MONTH) + 1, 1,
                                        getContext().getResources().getString(R.string.label_day));
                            }else{
                                dayAdapter.setRange(1, maxDate.get(Calendar.DAY_OF_MONTH) + 1, 1, getContext().getResources().getString(R.string.label_day));
                            }
                            dayWheel.setCurrentValue(maxDate.get(Calendar.DAY_OF_MONTH));
                        } else {
                            // Any other month gets its full length, unless the day wheel itself
                            // was scrolled.
                            if (view.getId() != R.id.wheel_view_day) {
                                dayAdapter.setRange(1, getDaysInMonth(
                                        yearWheel.getCurrentValue(),
                                        monthWheel.getCurrentValue()), 1, getContext().getString(R.string.label_day));

                                if (dayWheel.getCurrentValue() == dayAdapter.endValue - 1)
                                    dayWheel.setCurrentValue(dayAdapter.endValue - 1);
                            }

                        }
                    }
                }

                // Fires after every scroll, including day scrolls, with the month 1-based.
                if (datePickListener != null)
                    datePickListener.onDatePick(yearWheel.getCurrentValue(),
                            monthWheel.getCurrentValue(), dayWheel.getCurrentValue());
            }
        };
    }

    @Override
    protected void setupViews() {
        // Must run first, since the adapters and wheels used below are created there.
        initWheels();

        yearWheel.setAdapter(yearAdapter);
        monthWheel.setAdapter(monthAdapter);
        dayWheel.setAdapter(dayAdapter);

        ScrollableView.ScrollListener listener = createScrollListener();
        yearWheel.setScrollListener(listener);
        monthWheel.setScrollListener(listener);
        dayWheel.setScrollListener(listener);

        // Starts on today's date.
        setCurrentDate(new Date().getTime());
    }

    /**
     * Reads the millis in the default time zone, e.g. 2024-03-05 sets the wheels to 2024, 3 and 5.
     */
    public void setCurrentDate(long dateInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateInMillis);

        yearWheel.setCurrentValue(calendar.get(Calendar.YEAR));
        monthWheel.setCurrentValue(calendar.get(Calendar.MONTH) + 1);
        dayWheel.setCurrentValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.datePickListener = listener;
    }
    public Calendar getDateTime() {
        Calendar date=Calendar.getInstance();
        // clear zeroes the time fields, so the result is midnight; the month is shifted back to
        // 0-based, e.g. wheels 2024/3/15 give set(2024, 2, 15).
        date.clear();
        date.set(yearWheel.getCurrentValue(),
                monthWheel.getCurrentValue()-1,
                dayWheel.getCurrentValue());
        return date;

    }
    /**
     * No zero padding, so March 5 2024 gives "2024-3-5".
     */
    public String getSelectedTime() {
        String date = yearWheel.getCurrentValue() + "-" +
                monthWheel.getCurrentValue() + "-" +
                dayWheel.getCurrentValue();
        return date;
    }

    /**
     * Each number is followed by its label from string resources, in year, month, day order.
     */
    public String getSelectedTimeChina() {
        String date = yearWheel.getCurrentValue() + (getYear()) +
                monthWheel.getCurrentValue() + (getMonth()) +
                dayWheel.getCurrentValue() + (getDay());
        return date;
    }


    private void initWheels() {
        int year = getCurrentDate().get(Calendar.YEAR);
        // Years run from 100 years ago through the current year; every end is passed one past the
        // last value.
        yearAdapter = new NumberWheelAdapter(year - 100, year + 1, 1,
                getContext().getResources().getString(R.string.label_year));
        monthAdapter = new NumberWheelAdapter(1, 12 + 1, 1,
                getContext().getResources().getString(R.string.label_month));
        dayAdapter = new NumberWheelAdapter(1, 31 + 1, 1,
                getContext().getResources().getString(R.string.label_day));

        // The adapters exist before the wheels are found, but setupViews connects them.
        yearWheel = (WheelView) findViewById(R.id.wheel_view_year);
        monthWheel = (WheelView) findViewById(R.id.wheel_view_month);
        dayWheel = (WheelView) findViewById(R.id.wheel_view_day);

    }




    /**
     * A new Calendar on each call, so every comparison reads the clock again.
     */
    private Calendar getCurrentDate() {
        return Calendar.getInstance();
    }

    // Returns the exclusive upper bound for the day wheel of the given month (1-based)
    private int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear sets the day of month to 1, so today's day cannot roll the month over before
        // getActualMaximum; year 2024, month 2 returns 30.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 1;
    }

    private String getYear() {
        return getLabelText(R.string.label_year);
    }

    private String getMonth() {
        return getLabelText(R.string.label_month);
    }

    private String getDay() {
        return getLabelText(R.string.label_day);
    }

    /**
     * Shared by getYear, getMonth and getDay, which supply the labels for getSelectedTimeChina.
     */
    private String getLabelText(int resId) {
        return getContext().getResources().getString(resId);
    }

    public interface TimePickerListener {}

}
