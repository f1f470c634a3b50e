package com.ixrovo.pedometer.view.timepicker;

import com.ixrovo.pedometer.view.timepicker.scroll.ScrollListener;
import com.ixrovo.pedometer.view.timepicker.scroll.ScrollableView;

/**
 * Shared by the picker's three wheels: when one comes to rest, the day wheel gets the days of the
 * picked month (the day is kept within them) and the picker's listener is told the date.
 */
final class WheelChangeListener implements ScrollListener {

    private final PedoTimePicker picker;

    WheelChangeListener(PedoTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onScrollFinished(ScrollableView view) {
        int year = picker.yearWheel.getCurrentItem();
        int month = picker.monthWheel.getCurrentItem();
        int day = picker.dayWheel.getCurrentItem();

        int dayBound = PedoTimePicker.getDayBound(year, month);
        picker.dayAdapter.setRange(1, dayBound);
        if (day > dayBound - 1) {
            day = dayBound - 1;
        }
        picker.dayWheel.setCurrentItem(day);

        if (picker.timeChangeListener != null) {
            picker.timeChangeListener.onTimeChanged(year, month, day);
        }
    }
}
