/*
 * Lays out children left to right in at most two rows. Children that do not fit are given no
 * position in that pass, and showNum counts those that were placed. onMeasure measures each child
 * unconstrained and takes the width from the spec or from the sum of child widths plus spacing.
 * The height is one or two rows, based on the first child's height.
 */
package com.pingan.papd.hmp.mv;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.papd.R;

/**
 * 自动换行view group, 最多两行, 放不下的子view不显示
 */
public class AutoLineWrapLayout extends ViewGroup{

	/**
	 * Spacing in pixels, read from the first two attributes of the AutoLineWrapLayout styleable;
	 * both default to 0.
	 */
	private int verticalSpacing = 0,horizontalSpacing = 0;
	/**
	 * Number of children placed in the last onLayout pass; reset to 0 at the start of each pass.
	 */
	private int showNum = 0;

	public AutoLineWrapLayout(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoLineWrapLayout);
		horizontalSpacing = a.getDimensionPixelSize(0, 0);
		verticalSpacing = a.getDimensionPixelSize(1, 0);
		a.recycle();
	}

	public AutoLineWrapLayout(final Context context) {
		this(context, null, 0);
	}

	public AutoLineWrapLayout(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	    // vTemp is the next x position in the first row, and hTemp the next x position in the
	    // second row.
	    int vTemp = 0;
	    int hTemp = 0;
        final int vstart = getMeasuredWidth();
        final int count = getChildCount();
        showNum = 0;
        for (int i = 0; i < count; i++) {
        	final View v1 = getChildAt(i);
        	final int w1= vTemp + v1.getMeasuredWidth();
        	final int h1= v1.getMeasuredHeight();
        	final int rl,bl,tl,ll;
        	// A child fits when its right edge is at most the width; the trailing spacing is not
        	// counted. With width 100, spacing 10 and three 40-px children, the first two go to x
        	// 0–40 and 50–90. The third reaches 140, which is more than 100, so it moves to the
        	// second row at x 0–40 and showNum is 3.
        	if (w1<=vstart) {
        		ll=vTemp;
        		tl=0;
        		rl=w1;
        		bl=h1;
        		vTemp=w1+horizontalSpacing;
        	}else {
				// 第一行已放不下, 之后的子view都放到第二行
				vTemp=w1;
				final int w2 = hTemp + v1.getMeasuredWidth();
				// A child that overflows the second row ends the pass; it and all later children
				// get no new position and are not counted.
				if(w2>vstart){
					return;
				}else {
					// The second row's top uses this child's own height plus verticalSpacing, so
					// the rows line up only when the children share a height.
					tl=v1.getMeasuredHeight() + verticalSpacing;
					ll=w2-v1.getMeasuredWidth();
					rl=w2;
					bl=tl+v1.getMeasuredHeight();
					hTemp=w2+horizontalSpacing;
				}
			}
        	showNum++;
        	v1.layout(ll,tl,rl,bl);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w=0;
		// Width is measured first because measureWidth measures the children, and measureHeight
		// then reads their sizes.
		w = measureWidth(widthMeasureSpec);
		setMeasuredDimension(w, measureHeight(heightMeasureSpec, w));
	}

	private int measureWidth(int measureSpec) {
		int result = 0;

        final int widthSize = MeasureSpec.getSize(measureSpec);
        final int widthMode = MeasureSpec.getMode(measureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            result = widthSize;
            for (int i = 0; i < getChildCount(); i++) {
                // measure(0, 0) passes an UNSPECIFIED spec, so each child takes its own desired
                // size regardless of this layout's width.
                getChildAt(i).measure(0, 0);
            }
        } else {
            final int count = getChildCount();
            if (count == 0) {
				return 0;
			}
            int width = 0;
            for(int i=0; i<count; i++){
                final View v = getChildAt(i);
                v.measure(0,0);
                width += v.getMeasuredWidth();
            }
            // For example, children 30 and 50 px wide with spacing 10 give a width of 90.
            width += horizontalSpacing * (count-1);
            result = resolveSize(width,measureSpec);
            if (widthMode == MeasureSpec.AT_MOST) {
            	result = Math.min(result, widthSize);
            }
        }
        return result;
	}

	private int measureHeight(int measureSpec, int width) {
		int result = 0;
		int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            final int count = getChildCount();
            if (count == 0) {
				return 0;
			}
            int width1 = 0;
            for(int i=0; i<count; i++){
                final View v = getChildAt(i);
                width1 += v.getMeasuredWidth();
            }
            width1 += horizontalSpacing * (count-1);
            // Assumes every row is as tall as the first child. When the single-row width exceeds
            // the measured width the height covers two rows, so 20-px children with spacing 5 give
            // 45.
            int height = getChildAt(0).getMeasuredHeight();
            if(width1>width){
                height += height + verticalSpacing;
            }
            result = resolveSize(height,measureSpec);
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
	}
	
	public int getShowNum(){
		return showNum;
	}
}
