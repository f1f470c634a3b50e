/*
 * Abstract item source for a WheelView: subclasses map values to indexes, supply item strings, the
 * item count and offsets, and receive change callbacks, while this base class measures label width
 * and asks the attached wheel to repaint.
 */
package com.ixrovo.mensesrecord.views.timepicker.adapter;

import android.graphics.Paint;

import com.ixrovo.mensesrecord.views.timepicker.WheelView;

public abstract class WheelAdapter {

    private WheelView wheelView;

    public abstract int getItemIndex(int value);

    public abstract String getItem(int index);

    public abstract int getItemCount();

    public abstract int getItemOffset(int dayOfWeek);

    public abstract void onItemChanged(int index);

    /**
     * Measures only the first and last items, so the width is the maximum only when one of them is
     * widest; with zero items getItem receives -1.
     */
    public float getMaxTextWidth(Paint paint) {
        final String firstItem = getItem(0);
        final String lastItem = getItem(getItemCount() - 1);
        return Math.max(paint.measureText(firstItem), paint.measureText(lastItem));
    }

    public void setWheelView(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    public void invalidateWheel() {
        wheelView.redraw();
        wheelView.refresh();
    }

}
