/*
 * Shows a date picker made of year, month and day wheels, each backed by a numeric adapter with a
 * text label. onInit gets the adapters and wheels from buildAdapters, attaches them, gives all
 * three wheels one shared scroll listener and then selects today. When the year or month wheel
 * stops, the listener resizes the day range to the length of that month and reports the three
 * wheel values to any registered OnDatePickListener. Callers read the selection back as a Calendar
 * or as epoch milliseconds. Subclasses can change the layout and the ranges by overriding
 * onInitLayoutResId and buildAdapters.
 */
package com.pingan.papd.ui.views.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.papd.R;
import com.pingan.papd.ui.views.timepicker.adapter.NumberWheelAdapter;
import com.pingan.papd.ui.views.timepicker.base.BaseLayout;
import com.pingan.papd.ui.views.timepicker.listener.OnDatePickListener;
import com.pingan.papd.ui.views.timepicker.scroll.ScrollableView;

import java.util.Calendar;
import java.util.Date;

public class TimePicker extends BaseLayout {
    /**
     * Assigned in buildAdapters by view lookup, so they stay null until onInit has run; the
     * setters replace them without rebinding adapters or listeners.
     */
    protected WheelView mWheelYear;
    protected WheelView mWheelMonth;
    protected WheelView mWheelDay;

    /**
     * Created in buildAdapters; mAdapterDay gets a new range whenever the year or month wheel
     * stops.
     */
    protected NumberWheelAdapter mAdapterYear;
    protected NumberWheelAdapter mAdapterMonth;
    protected NumberWheelAdapter mAdapterDay;

    /**
     * Null until set; the scroll listener checks for null before each call.
     */
    private OnDatePickListener mOnDatePickListener;

    public WheelView getmWheelDay() {
        return mWheelDay;
    }

    public void setmWheelDay(WheelView mWheelDay) {
        this.mWheelDay = mWheelDay;
    }

    public WheelView getmWheelMonth() {
        return mWheelMonth;
    }

    public void setmWheelMonth(WheelView mWheelMonth) {
        this.mWheelMonth = mWheelMonth;
    }

    public WheelView getmWheelYear() {
        return mWheelYear;
    }

    public void setmWheelYear(WheelView mWheelYear) {
        this.mWheelYear = mWheelYear;
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One instance serves all three wheels and tells them apart by view id.
     */
    private ScrollableView.ScrollListener createScrollListener() {
        return new ScrollableView.ScrollListener() {
            @Override
            public void onScrollEnd(View view) {
                // Year or month changed: rebuild the day range for the selected month
                if (view.getId() != R.id.wheel_view_day) {
                    // For example year 2024, month 2 gives 29, so the day adapter gets bounds 1
                    // and 30, in the same form as the 32 used for days in buildAdapters.
                    int maxDays = getDaysInMonth(mWheelYear.getCurrentValue(), mWheelMonth.getCurrentValue());
                    mAdapterDay.updateDatas(1, maxDays + 1, 1, getContext().getString(R.string.label_day));
                    // Re-applies the selected day to the wheel once its range has been replaced.
                    mWheelDay.setCurrentValue(mWheelDay.getCurrentValue());
                }
                // Fires after every stop, including the day wheel's, with the month in the range 1
                // to 12.
                if (mOnDatePickListener != null) {
                    mOnDatePickListener.onPick(mWheelYear.getCurrentValue(), mWheelMonth.getCurrentValue(), mWheelDay.getCurrentValue());
                }
            }
        };
    }

    @Override
    protected void onInit() {
        // Must come first: it assigns the wheel fields as well as the adapters, and the next lines
        // dereference both.
        buildAdapters();

        mWheelYear.setAdapter(mAdapterYear);
        mWheelMonth.setAdapter(mAdapterMonth);
        mWheelDay.setAdapter(mAdapterDay);

        ScrollableView.ScrollListener listener = createScrollListener();
        mWheelYear.setScrollListener(listener);
        mWheelMonth.setScrollListener(listener);
        mWheelDay.setScrollListener(listener);


        // Set current date
        setCurrentDate(new Date().getTime());
    }

    /**
     * Calendar months start at 0, so the month wheel gets MONTH + 1; a March timestamp sets 3. The
     * day range is not recomputed here.
     */
    public void setCurrentDate(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);

        mWheelYear.setCurrentValue(cal.get(Calendar.YEAR));
        mWheelMonth.setCurrentValue(cal.get(Calendar.MONTH) + 1);
        mWheelDay.setCurrentValue(cal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Sets only year and month; the day wheel keeps its current value.
     */
    public void setCurrentDate(Calendar cal) {

        mWheelYear.setCurrentValue(cal.get(Calendar.YEAR));
        mWheelMonth.setCurrentValue(cal.get(Calendar.MONTH) + 1);

    }

    public void setOnDatePickListener(OnDatePickListener onDatePickListener) {
        this.mOnDatePickListener = onDatePickListener;
    }

    /**
     * 获取完整的日期对象
     *
     * @return Calendar
     */
    public Calendar getDateTime() {
        Calendar cal = Calendar.getInstance();
        // Clearing zeroes the time fields, so 2020, 3, 15 yields midnight at the start of 15 March
        // 2020 in the default time zone.
        cal.clear();
        cal.set(mWheelYear.getCurrentValue(),
                mWheelMonth.getCurrentValue() - 1,
                mWheelDay.getCurrentValue());
        return cal;
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.time_picker_main_layout;
    }

    protected void buildAdapters() {
        // Years run from 100 before to 100 after the current year.
        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        mAdapterYear = new NumberWheelAdapter(curYear - 100, curYear + 100, 1,
                getContext().getResources().getString(R.string.label_year));
        mAdapterMonth = new NumberWheelAdapter(1, 13, 1, getContext().getResources().getString(R.string.label_month));
        mAdapterDay = new NumberWheelAdapter(1, 32, 1, getContext().getResources().getString(R.string.label_day));
        mWheelYear = (WheelView) findViewById(R.id.wheel_view_year);
        mWheelMonth = (WheelView) findViewById(R.id.wheel_view_month);
        mWheelDay = (WheelView) findViewById(R.id.wheel_view_day);
    }

    /**
     * Unlike getDateTime, the Calendar is not cleared, so the result keeps the hour, minute,
     * second and millisecond of the moment this is called.
     */
    public long getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        cal.set(mWheelYear.getCurrentValue(), mWheelMonth.getCurrentValue() - 1,
                mWheelDay.getCurrentValue());
        return cal.getTimeInMillis();
    }

    /**
     * Month is 1-based here; getActualMaximum on a cleared calendar set to that year and month
     * gives its length with leap years counted, so month 2 of 2023 gives 28.
     */
    private int getDaysInMonth(int year, int month) {

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Takes a whole Calendar, separate from OnDatePickListener, which receives year, month and day
     * as three ints.
     */
    public static interface TimePickerListener {
        public void onPick(Calendar calendar);
    }
}
