/*
 * A ListView that measures to the full height of all its rows.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SchedulerView extends ListView {
	public SchedulerView(Context context) {
		super(context);
	}

	public SchedulerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SchedulerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * AT_MOST makes ListView add up its rows; shifting right by 2 keeps the size within
	 * MeasureSpec's 30 size bits.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 重写父类的onMeasure函数
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
