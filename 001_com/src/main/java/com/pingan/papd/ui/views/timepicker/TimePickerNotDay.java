/*
 * Narrows TimePicker to a year-and-month picker with its own layout, years from 2014 to two years
 * ahead, and a getDateTime that always returns the first day of the selected month.
 */
package com.pingan.papd.ui.views.timepicker;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.papd.R;
import com.pingan.papd.ui.views.timepicker.adapter.NumberWheelAdapter;

import java.util.Calendar;

public class TimePickerNotDay extends TimePicker {

    public TimePickerNotDay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int onInitLayoutResId() {
        // Used instead of the parent layout; the wheel ids looked up in buildAdapters must exist
        // in it.
        return R.layout.time_picker_main_layout_not_day;
    }

    @Override
    public Calendar getDateTime() {

        Calendar cal = Calendar.getInstance();
        cal.clear();
        // Day 1 is the first day of the selected month, e.g. year 2020, month 3
        // gives 1 March 2020.
        cal.set(getmWheelYear().getCurrentValue(),
                getmWheelMonth().getCurrentValue() - 1, 1);
        return cal;
    }

    @Override
    public void setCurrentDate(Calendar cal) {

        getmWheelYear().setCurrentValue(cal.get(Calendar.YEAR));
        getmWheelMonth().setCurrentValue(cal.get(Calendar.MONTH) + 1);

    }

    @Override
    protected void buildAdapters() {
        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        // The lower bound stays at 2014 whatever the current year; the upper bound is curYear + 2.
        mAdapterYear = new NumberWheelAdapter(2014, curYear + 2, 1,
                getContext().getResources().getString(R.string.label_year));
        mAdapterMonth = new NumberWheelAdapter(1, 13, 1, getContext()
                .getResources().getString(R.string.label_month));
        // Still built because the inherited onInit attaches it to mWheelDay and the scroll
        // listener updates it.
        mAdapterDay = new NumberWheelAdapter(1, 32, 1, getContext()
                .getResources().getString(R.string.label_day));
        mWheelYear = (WheelView) findViewById(R.id.wheel_view_year);
        mWheelMonth = (WheelView) findViewById(R.id.wheel_view_month);
        mWheelDay = (WheelView) findViewById(R.id.wheel_view_day);

    }

}
