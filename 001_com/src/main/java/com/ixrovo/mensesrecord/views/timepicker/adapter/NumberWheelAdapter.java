package com.ixrovo.mensesrecord.views.timepicker.adapter;

/**
 * Numbers from start up to, not including, end in steps of step, each shown with label after it
 * (for example "2024年"). The pickers pass end as the last value + 1.
 */
public class NumberWheelAdapter extends WheelAdapter {

    private int start;
    private int end;
    private int step;
    private String label;

    public NumberWheelAdapter(int start, int end, int step, String label) {
        setData(start, end, step, label);
    }

    /**
     * Replaces the range, as the day wheel does when the month changes; the wheel takes it up
     * when its value is set next.
     */
    public void setData(int start, int end, int step, String label) {
        this.start = start;
        this.end = end;
        this.step = step;
        this.label = label == null ? "" : label;
    }

    /**
     * Index of value; values outside the range give the first or the last index.
     */
    @Override
    public int getItemIndex(int value) {
        int index = (value - start) / step;
        if (index < 0) return 0;
        if (index > getItemCount() - 1) return getItemCount() - 1;
        return index;
    }

    @Override
    public String getItem(int index) {
        return getItemOffset(index) + label;
    }

    @Override
    public int getItemCount() {
        return (end - start + step - 1) / step;
    }

    /**
     * The number that stands at index.
     */
    @Override
    public int getItemOffset(int index) {
        return start + index * step;
    }

    @Override
    public void onItemChanged(int index) {
    }
}
