/*
 * GridView that measures its height with an AT_MOST limit of 0x1fffffff, the largest size a
 * MeasureSpec can carry. It therefore takes the height of all its rows instead of the parent's
 * limit; width measurement is unchanged.
 */
package com.pingan.papd.hmp.mv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WrapGridView extends GridView {

	public WrapGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WrapGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int expandSpec = MeasureSpec.makeMeasureSpec(
				 0x1fffffff, 
				 MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	
	
}
