/*
 * A marquee view that draws one line of text moving left one pixel per frame. Once the first copy
 * has passed the middle, a second copy enters from the right. onLayout resets the position from
 * the new width. onDraw moves the copies and calls invalidate to request the next frame. It does
 * so even when stopped, and then draws the text still at the left edge.
 */
package com.pingan.anydoor.anydoorui.nativeui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 用于滚动效果展示文字的控件
 */
public class ScrollTextView extends View {
	/**
	 * Left edge of the first copy; secX is the second copy's, with Integer.MAX_VALUE meaning not
	 * on screen.
	 */
	private int x;
	private int secX ;
	private int width;
	private int height;
	private String mText;
	private Paint mPaint;
	private int mColor;
	private float mTextSize;
	private Rect bounds;
	private boolean mStop = false;
	public ScrollTextView(Context context, String text, int color, float textSize) {
		super(context);
		secX = Integer.MAX_VALUE;
		mText = text;
		mColor = color;
		mTextSize = textSize;
		init();
	}
	
	public void setStop(boolean stop){
		mStop = stop;
		// Resuming restarts the first copy at the right edge with the second hidden.
		if(!stop){
			x = width;
			secX = Integer.MAX_VALUE;
		}
	}
	private void init(){
		mPaint = new Paint();
		mPaint.setColor(mColor);
		mPaint.setTextSize(mTextSize);
		bounds = new Rect();
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		width = right - left;
		// Each layout pass moves the text back to the right edge.
		x = width;
		height = bottom - top;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.getTextBounds(mText, 0, mText.length(), bounds);
		if(!mStop){
			// Example: with width 400 and text 100px wide, the second copy starts once x is at
			// most 100.
			if(x + bounds.width() <= width/2){
				if(secX == Integer.MAX_VALUE){
					secX = width;
				}
			}
			if(secX != Integer.MAX_VALUE){
				canvas.drawText(mText, secX, height / 2, mPaint);
				secX--;
			}
			canvas.drawText(mText, x, height / 2, mPaint);
			x--;
			// A copy wraps only after it is fully off the left edge and the other copy's right
			// edge has passed the middle.
			if(x < -bounds.width() && secX + bounds.width() <= width/2){
				x = width;
			}
			if(secX < -bounds.width() && x + bounds.width() <= width/2){
				secX = width;
			}
			invalidate();
		}else{
			// The stopped state offsets the baseline by half the text height to centre it
			// vertically.
			canvas.drawText(mText, 0, height / 2 + bounds.height() / 2, mPaint);
			invalidate();
		}
	}
}
