package com.ixrovo.pedometer.view.timepicker.listener;

/**
 * Told the picked date each time a wheel of the picker comes to rest.
 */
public interface TimeChangeListener {

    /**
     * @param year  the year
     * @param month the month, from 1
     * @param day   the day of the month
     */
    void onTimeChanged(int year, int month, int day);
}
