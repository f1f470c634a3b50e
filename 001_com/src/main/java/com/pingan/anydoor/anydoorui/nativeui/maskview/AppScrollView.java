/*
 * Scroll view whose measured height can be capped at maxHeight pixels; otherwise the offered
 * height becomes an upper bound instead of a fixed size.
 */
package com.pingan.anydoor.anydoorui.nativeui.maskview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.pingan.anydoor.library.hflog.Logger;

public class AppScrollView extends ScrollView{
	public static int defaultMaxHeight=-1;//默认的 最大高度值
	private int maxHeight=defaultMaxHeight;//当前view 可以设定的最大高度，单位:px。
	public AppScrollView(Context context) {
		this(context,null);
	}
	public AppScrollView(Context context, AttributeSet attrs) {
		this(context,attrs, 0);
	}
	public AppScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
			// 默认最大高度值设定，并且大于这个值
			if ((maxHeight != defaultMaxHeight)&& (sizeHeight > maxHeight)) {
				// Taken only when a cap is set and the offered height exceeds it; the layout
				// params height is also overwritten with the cap.
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,MeasureSpec.AT_MOST);
				getLayoutParams().height = maxHeight;
			} else {
				// 保证和面板一样小
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(sizeHeight,MeasureSpec.AT_MOST);
				// This dimension is provisional; the finally block always re-measures with the
				// rewritten spec.
				int width = getDefaultSize(getSuggestedMinimumWidth(),widthMeasureSpec);
				int height = getDefaultSize(getSuggestedMinimumHeight(),heightMeasureSpec);
				setMeasuredDimension(width, height);
			}
		} catch (Exception e) {
			Logger.d(e.toString());
		}finally{
			// Runs even after an exception, so a measurement is always recorded.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
