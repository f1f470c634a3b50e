/*
 * A ScrollView that, after the base class handles each scroll position change, reports it with old
 * and new offsets to the single listener set through setScrollViewListener.
 */
package com.pingan.papd.jigsaw;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
	private ScrollViewListener scrollViewListener = null;
	
	public ObservableScrollView(Context aContext) {
		super(aContext);
	}
	
	public ObservableScrollView(Context aContext, AttributeSet aAttributeSet) {
		super(aContext, aAttributeSet);
	}
	
	public ObservableScrollView(Context aContext, AttributeSet aAttributeSet, int aDefaultStyle) {
		super(aContext, aAttributeSet, aDefaultStyle);
	}
	
	/**
	 * Replaces any earlier listener; null stops the reports.
	 */
	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrolled(this, x, y, oldX, oldY);
        }
    }
}
