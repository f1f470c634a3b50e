package com.ixrovo.pedometer.view.timepicker.adapter;

/**
 * Numbers from start up to, not including, end, each shown with label after it (for example
 * "2024年").
 */
public class NumberWheelAdapter extends WheelAdapter {

    private int start;
    private int end;
    private String label;

    public NumberWheelAdapter(int start, int end, String label) {
        setRange(start, end);
        this.label = label == null ? "" : label;
    }

    /**
     * Replaces the range, as the day wheel does when the month changes.
     */
    public void setRange(int start, int end) {
        this.start = start;
        this.end = end;
        if (wheelView != null) {
            wheelView.measureContent();
            wheelView.postInvalidate();
        }
    }

    @Override
    public int getItemCount() {
        return Math.max(0, end - start);
    }

    @Override
    public String getItemText(int index) {
        return getValue(index) + label;
    }

    @Override
    public int getValue(int index) {
        return start + index;
    }

    @Override
    public int indexOf(int value) {
        int index = value - start;
        if (index < 0) {
            return 0;
        }
        if (index > getItemCount() - 1) {
            return getItemCount() - 1;
        }
        return index;
    }
}
