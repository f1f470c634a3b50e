/*
 * Draws a circular progress ring: a full background circle in one color, then an arc in a second
 * color whose sweep is the current progress as a share of a maximum. Colors and ring width are
 * read from the library's own resources at construction. Progress comes in through a synchronized
 * setter that clamps it and requests a redraw, and onDraw turns it into degrees. The style field
 * chooses between an open arc and a filled wedge, and init sets the open-arc style.
 */
package com.pingan.anydoor.nativeui.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.JarUtils;

public class RoundProgressBar extends View {

	/***
	 * 绘制的paint对象
	 */
	private Paint mPaint;
	/**
	 * 圆环公共颜色
	 */
	private int mRoundColor;
	/**
	 * 圆环进度条颜色
	 */
	private int mRoundProgressColor;
	/**
	 * 圆环描述里字体颜色
	 */
	private int mTextColor;
	/**
	 * 圆环字体大小
	 */
	private float mTextSize;
	/**
	 * 圆环宽度大小
	 */
	private float mRoundWidth;
	/**
	 * 最大进度的值
	 */
	private int mMax;

	/**
	 * 当前进度值
	 */
	private int mProgress;
	/**
	 * 实心圆和空心圆
	 */
	private static final int STROKE = 0;
	private static final int FILL = 1;
	
	private int mStyle;

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RoundProgressBar(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
        mPaint = new Paint();
        mMax = 100;
        mStyle = STROKE;

        mRoundColor = JarUtils.getResources().getColor(R.color.rym_round_progressbar_color);
        mRoundProgressColor = JarUtils.getResources().getColor(R.color.rym_round_progressbar_progresscolor);
        mTextColor = JarUtils.getResources().getColor(R.color.rym_round_progressbar_textcolor);
        mTextSize = JarUtils.getResources().getDimension(R.dimen.rym_round_progressbar_textsize);
        mRoundWidth = JarUtils.getResources().getDimension(R.dimen.rym_round_progressbar_width);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
       // Despite its name this is the horizontal center, half the width. The radius comes from the
       // height only, so the ring fits vertically. For example, height 100 and ring width 5 give
       // radius 45 centered at y 50, and because the stroke straddles the path its outer edge
       // reaches 47.5.
       int mViewWidth = getWidth() / 2;
       int mRadi = (int) (getHeight()/2.0f-mRoundWidth);

        /**
         * 画最外层的大圆环
         */
        
        mPaint.setColor(mRoundColor); // 设置圆环的颜色
        mPaint.setStyle(Paint.Style.STROKE); // 设置空心
        mPaint.setStrokeWidth(mRoundWidth); // 设置圆环的宽度
        mPaint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(mViewWidth, getHeight()/2.0f, mRadi, mPaint); // 画出圆环

        /**
         * 画进度百分比
         */
        mPaint.setStrokeWidth(mRoundWidth); // 设置圆环的宽度
        mPaint.setColor(mRoundProgressColor);  // 设置进度的颜色
        // These bounds match the background circle: with height 100 and width 5, top 5 and bottom
        // 95 give radius 45, and left and right are the center x plus or minus 45. A new RectF is
        // allocated on every draw, which is why the lint check is suppressed.
        RectF oval = new RectF(mViewWidth-mRadi, mRoundWidth, mViewWidth+mRadi, getHeight()-mRoundWidth);  // 用于定义的圆弧的形状和大小的界限

        switch (mStyle) {
        case STROKE:
            mPaint.setStyle(Paint.Style.STROKE);
            // The arc starts at -90 degrees, the top, and sweeps clockwise. Multiplying before
            // dividing keeps integer precision: progress 25 of 100 gives 90 degrees, and progress
            // 1 gives 3 because 3.6 is truncated.
            canvas.drawArc(oval, -90, mProgress * 360 / mMax, false, mPaint);  // 根据进度画圆弧
            break;
        case FILL:
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            if(mProgress !=0)
                canvas.drawArc(oval, -90, mProgress * 360 / mMax, true, mPaint);  // 根据进度画圆弧
            break;
        default:
        	break;
        }   
    }

    public int getMax() {
        return mMax;
    }

    /**
     * 设置进度的最大值
     * @param max
     */
    public synchronized void setMax(int max) {
        if(max < 0){
            throw new IllegalArgumentException("max\u00a0not\u00a0less\u00a0than\u00a00");
        }
        this.mMax = max;
    }

    /**
     * 获取进度.需要同步
     * @return
     */
    public synchronized int getProgress() {
        return mProgress;
    }

    /***
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * @param progress
     */
    public synchronized void setProgress(int progress) {
        // Negative values throw, and values above the maximum are clamped to it, so 150 with max
        // 100 stores 100. The invalidate call schedules onDraw so the new arc appears.
        if(progress < 0){
            throw new IllegalArgumentException("progress\u00a0not\u00a0less\u00a0than\u00a00");
        }
        if(progress > mMax){
            progress = mMax;
        }
        if(progress <= mMax){
            this.mProgress = progress;
            invalidate();
        }

    }

    public int getCircleColor() {
        return mRoundColor;
    }

    /**
     * The color and width setters only store the value without invalidating, so the change shows
     * on the next redraw, such as the one the next setProgress call causes.
     */
    public void setCircleColor(int circleColor) {
        this.mRoundColor = circleColor;
    }

    public int getCircleProgressColor() {
        return mRoundProgressColor;
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.mRoundProgressColor = circleProgressColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float textSize) {
        this.mTextSize = textSize;
    }

    public float getRoundWidth() {
        return mRoundWidth;
    }

    public void setRoundWith(float roundWidth) {
        this.mRoundWidth = roundWidth;
    }
}
