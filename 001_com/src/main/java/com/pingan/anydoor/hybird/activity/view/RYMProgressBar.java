/*
 * Draws a flat horizontal progress bar: a background fill over the whole view and, on top of it, a
 * foreground bar that ends in a round tip. The bar's length is the progress taken as a percentage
 * of the width. The size comes from onLayout, and setProgress redraws the view at once.
 */
package com.pingan.anydoor.hybird.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

public class RYMProgressBar extends View {

	private int bgColor = Color.parseColor("#F5F5F5"); // 进度条的背景色
	private int forColor = Color.parseColor("#85B0E9"); // 进度条的前景色
	/**
	 * Read as a percent of the width; onDraw uses the value as given.
	 */
	private int progress; // 进度条的进度
	private Paint paint; // 画笔
	private int width; // 进度条的宽度
	private int height; // 进度条的高度
	private PaintFlagsDrawFilter drawFilter; // 去锯齿


	public RYMProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public RYMProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public RYMProgressBar(Context context) {
		super(context);
		initPaint();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public void setForColor(int forColor) {
		// Zero is ignored, so passing 0 keeps the current foreground colour.
		if(0 != forColor){
			this.forColor = forColor;
		}		
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint(){
		paint = new Paint();
		paint.setAntiAlias(true); // 抗锯齿

		drawFilter = new PaintFlagsDrawFilter(0, 
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}
	

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The size is stored only here, so a draw before the first layout sees width and height 0
		// and paints only the background.
		width = right - left;
		height = bottom - top;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 去锯齿设置
		canvas.setDrawFilter(drawFilter);
		
		// 绘制背景条和进度
		canvas.drawColor(bgColor);
		// Example: progress 40 on a 300px wide view gives (40 / 100) * 300 = 120px.
		int px = (int) ((progress * 1.0f / 100) * width);
		paint.setColor(forColor);
		canvas.drawRect(0, 0, px, height, paint);
		// A circle of radius height / 2 (integer division) is centred on the bar's end, which
		// gives the bar its round tip.
		canvas.drawCircle(px, height / 2.0f, height / 2, paint);
	}
}
