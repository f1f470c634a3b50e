/*
 * Narrows TimePicker to a year and month pick. It keeps the parent's wheels, scroll listener and
 * day handling but uses its own layout, starts the years at 2014 and always reports the first day
 * of the chosen month. Setting a Calendar moves only the year and month wheels; the inherited
 * millisecond overload still sets the day wheel too.
 */
package com.ixrovo.mensesrecord.views.timepicker;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.views.timepicker.adapter.NumberWheelAdapter;

import java.util.Calendar;

public class TimePickerNotDay extends TimePicker {

	public TimePickerNotDay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.time_picker_main_layout_not_day;
	}

	@Override
	public Calendar getDateTime() {
		Calendar currentDate = Calendar.getInstance();
		currentDate.clear();

		// Day 1 of the selected month. Example: year 2020 and month wheel 3 give 1 March 2020.
		currentDate.set(getmWheelYear().getCurrentValue(), getmWheelMonth()
				.getCurrentValue() - 1, 1);
		return currentDate;
	}

	@Override
	public void setCurrentDate(Calendar calendar) {
		// The day range is not rebuilt here, since getDateTime always uses day 1.
		getmWheelYear().setCurrentValue(calendar.get(Calendar.YEAR));
		getmWheelMonth().setCurrentValue(calendar.get(Calendar.MONTH) + 1);
	}

	@Override
	protected void initLayout() {
		Calendar now = Calendar.getInstance();
		int currentYear = now.get(Calendar.YEAR);

		// With the exclusive upper bound used for months (1, 13), the last year offered is one
		// after the current year, e.g. 2026 when the current year is 2025.
		yearAdapter = new NumberWheelAdapter(2014, currentYear + 2, 1,
				getContext().getResources().getString(R.string.label_year));
		
		monthAdapter = new NumberWheelAdapter(1, 13, 1, getContext()
				.getResources().getString(R.string.label_month));
		
		dayAdapter = new NumberWheelAdapter(1, 32, 1, getContext()
				.getResources().getString(R.string.label_day));

		yearWheel = (WheelView) findViewById(R.id.wheel_view_year);
		monthWheel = (WheelView) findViewById(R.id.wheel_view_month);
		dayWheel = (WheelView) findViewById(R.id.wheel_view_day);
	}
}
