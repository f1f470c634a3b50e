/*
 * Callback that receives a chosen date as separate year, month and day values.
 */
package com.ixrovo.mensesrecord.views.timepicker.listener;

public interface OnDatePickListener {

    void onDatePicked(int year, int month, int day);

}
