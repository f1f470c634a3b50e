package com.ixrovo.pedometer.view.timepicker.adapter;

import com.ixrovo.pedometer.view.timepicker.WheelView;

/**
 * Items of one wheel: their texts and the values they stand for.
 */
public abstract class WheelAdapter {

    protected WheelView wheelView;

    public abstract int getItemCount();

    public abstract String getItemText(int index);

    /**
     * The value that stands at index.
     */
    public abstract int getValue(int index);

    /**
     * Index of value; values outside the items give the first or the last index.
     */
    public abstract int indexOf(int value);

    public void bindWheel(WheelView wheelView) {
        this.wheelView = wheelView;
    }
}
