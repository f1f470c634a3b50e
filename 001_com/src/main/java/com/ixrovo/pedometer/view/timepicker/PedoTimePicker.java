/*
 * A date picker layout with year, month and day wheels, each backed by a NumberWheelAdapter of
 * integer values with a label string. BaseLayout's constructor inflates the layout and then calls
 * onLayoutInflated, which builds the adapters, binds them to the wheels and attaches one
 * WheelChangeListener to all three wheels. That listener is built with this picker. The wheels,
 * the day adapter and the outside listener are package-private, so other classes in this package
 * can read them. setTime moves the wheels by value, not by index.
 */
package com.ixrovo.pedometer.view.timepicker;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovo.pedometer.R;
import com.ixrovo.pedometer.view.timepicker.adapter.NumberWheelAdapter;
import com.ixrovo.pedometer.view.timepicker.base.BaseLayout;
import com.ixrovo.pedometer.view.timepicker.listener.TimeChangeListener;

import java.util.Calendar;
import java.util.Date;

public class PedoTimePicker extends BaseLayout {

    /**
     * 时间数值适配器
     */
    private NumberWheelAdapter yearAdapter;
    private NumberWheelAdapter monthAdapter;
    /**
     * Package-private, unlike the year and month adapters, so same-package code can reach it.
     */
    NumberWheelAdapter dayAdapter;

    /**
     * 年，月，日 的轮盘控件
     */
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;

    /**
     * 时间监听器
     */
    TimeChangeListener timeChangeListener;

    /**
     * 计算某年某月天数的上界（最大天数 + 1）
     * @param year 年
     * @param month 月（从 1 开始）
     */
    static int getDayBound(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 1;
    }

    /**
     * A fresh Calendar set to the current time on each call.
     */
    static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    /**
     * super() inflates the layout and runs onLayoutInflated before this body. Fields here have no
     * initializers, so the values assigned there are not reset.
     */
    public PedoTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final int getLayoutResource() {
        return R.layout.time_picker_layout;
    }

    @Override
    protected final void onLayoutInflated() {
        // 初始化三个时间滚轮
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        // The year range starts 100 years before the current year, and the second argument is one
        // past the current year.
        yearAdapter = new NumberWheelAdapter(currentYear - 100, currentYear + 1, getContext().getResources().getString(R.string.label_year));
        monthAdapter = new NumberWheelAdapter(1, 13, getContext().getResources().getString(R.string.label_month));
        dayAdapter = new NumberWheelAdapter(1, 32, getContext().getResources().getString(R.string.label_day));

        yearWheel = (WheelView) findViewById(R.id.wheel_view_year);
        monthWheel = (WheelView) findViewById(R.id.wheel_view_month);
        dayWheel = (WheelView) findViewById(R.id.wheel_view_day);

        yearWheel.setAdapter(yearAdapter);
        monthWheel.setAdapter(monthAdapter);
        dayWheel.setAdapter(dayAdapter);

        // A single listener instance serves all three wheels.
        WheelChangeListener wheelChangeListener = new WheelChangeListener(this);

        yearWheel.setScrollListener(wheelChangeListener);
        monthWheel.setScrollListener(wheelChangeListener);
        dayWheel.setScrollListener(wheelChangeListener);

        // 初始化时间
        setTime(new Date().getTime());
    }

    /**
     * 友好式的设定时间接口
     * @param time 日期的毫秒值
     */
    public final void setTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        yearWheel.setCurrentItem(calendar.get(Calendar.YEAR));
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH) + 1);
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 对外的时间改变监听器
     * @param timeChangeListener 监听器接口
     */
    public final void setOnTimeChangeListener(TimeChangeListener timeChangeListener) {
        this.timeChangeListener = timeChangeListener;
    }


}
