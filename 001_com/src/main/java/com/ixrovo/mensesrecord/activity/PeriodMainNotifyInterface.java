/*
 * Callback the record view uses to report a period change to the main screen.
 */
package com.ixrovo.mensesrecord.activity;

public interface PeriodMainNotifyInterface {

    void onPeriodChanged();    // 月经变化
}
