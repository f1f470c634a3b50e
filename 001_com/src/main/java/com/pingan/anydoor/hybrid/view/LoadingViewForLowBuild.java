/*
 * Draws a loading spinner made of a rounded square, a background ring and three chasing arcs,
 * driven by a java.util.Timer instead of an animator. Each attach starts a timer that adds 41 ms
 * to timeCount on every tick and posts a redraw, wrapping after a 1500 ms cycle. Each draw derives
 * the rotation and arc lengths directly from timeCount, turning 360° per cycle at a constant rate.
 * LastArc snapshots pass the leading arc's sweep to the trailing arcs one and two frames later.
 * Detaching cancels the timer and drops the drawing objects.
 */
package com.pingan.anydoor.hybrid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 加载界面(低版本)
 */
public class LoadingViewForLowBuild extends View {

    // 外圆环宽度
    private int back_circle_ring_width;
    // 外圆环半径
    private int back_circle_radiu;
    // 外圆环内圆环间隙
    private int back_circle_ring_gap;
    private int back_circle_color;
    private int round_rect_width;
    private int round_rect_height;
    private int round_rect_radiu;
    private int round_rect_color;
    private int first_arc_color;
    private int second_arc_color;
    private int third_arc_color;
    private Paint paint;
    protected Float angle;
    private static final float MAX_ARC_ANGLE = 60;
    private static final float MIN_ARC_ANGLE = 10;
    private static final float SECOND_OF_ANIMATOR = 1.5f;
    /**第一圆弧的偏移因子*/
    private static final float FIRST_ARC_OFFSET_FACTOR = 1.8f;
    /**第二圆弧的偏移因子*/
    private static final float SECOND_ARC_OFFSET_FACTOR = 0.9f;
    /**
     * Length of one cycle in milliseconds; timeCount is compared with it and with its half (750)
     * to choose the growing or shrinking phase.
     */
    private static final float MILL_OF_ANIMATOR = 1.5f*1000f;
    private LastArc thirdLastArc = new LastArc();
    private LastArc secondLastArc = new LastArc();
    private Timer timer;
    /**
     * Milliseconds into the current cycle, written on the timer thread and read in onDraw; the
     * ticks yield 41, 82, up to 1517 before it wraps.
     */
    long timeCount;

    public LoadingViewForLowBuild(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	init();
    }

    public LoadingViewForLowBuild(Context context, AttributeSet attrs) {
	super(context, attrs);
	init();
    }

    public LoadingViewForLowBuild(Context context) {
	super(context);
	init();
    }

    private void init() {
	paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// Colors and sizes come from the resources returned by JarUtils, and the height reuses the
	// width so the view is square.
	round_rect_color = JarUtils.getResources().getColor(R.color.rym_loading_round_rect);
	back_circle_color = JarUtils.getResources().getColor(R.color.rym_loading_back_circle_color);
	first_arc_color = JarUtils.getResources().getColor(R.color.rym_loading_first_arc_color);
	second_arc_color = JarUtils.getResources().getColor(R.color.rym_loading_second_arc_color);
	third_arc_color = JarUtils.getResources().getColor(R.color.rym_loading_third_arc_color);
	round_rect_width = (int) JarUtils.getResources().getDimension(R.dimen.rym_loading_round_rect_width);
	round_rect_height = round_rect_width;
	round_rect_radiu = (int) JarUtils.getResources().getDimension(R.dimen.rym_loading_round_rect_radiu);
	back_circle_ring_width = (int) JarUtils.getResources().getDimension(R.dimen.rym_loading_back_circle_ring_width);
	back_circle_radiu = (int) JarUtils.getResources().getDimension(R.dimen.rym_loading_back_circle_radiu);
	back_circle_ring_gap = (int) JarUtils.getResources().getDimension(R.dimen.rym_loading_back_circle_ring_gap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	// Forces an exact square of the rounded-rect width, whatever the parent offers.
	super.onMeasure(MeasureSpec.makeMeasureSpec(round_rect_width, MeasureSpec.EXACTLY),
			MeasureSpec.makeMeasureSpec(round_rect_height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onAttachedToWindow() {
	super.onAttachedToWindow();
	// Detach nulls paint and both LastArc objects together, so checking paint alone shows whether
	// all three must be rebuilt.
	if (null == paint) {
	    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    thirdLastArc = new LastArc();
	    secondLastArc = new LastArc();
	}
	// A new Timer starts on every attach and is cancelled on detach.
	initThirdAnimaor2();
    }

    @Override
    protected void onDetachedFromWindow() {
	super.onDetachedFromWindow();
	if(null != timer){
	    timer.cancel();
	}
	timer = null;
	// After these are nulled the view is not expected to draw until a new attach, which
	// recreates them.
	thirdLastArc = null;
	secondLastArc = null;
	paint = null;
    }

    /**
     * Order matters: drawSecondArc copies thirdLastArc into secondLastArc before drawThirdArc
     * refreshes it, so the first arc lags the leading one by two frames and the second arc by one.
     */
    @Override
    protected void onDraw(Canvas canvas) {
	/** 1.画圆角矩形框 */
	drawRoundRect(canvas, round_rect_width, round_rect_height, round_rect_radiu);
	/** 2.画外环背景圆 */
	drawBackRing(canvas, back_circle_radiu, back_circle_ring_width);
	/** 3.画第一圆弧 */
	drawFirstArc(canvas, secondLastArc);
	/** 4.画第二个圆弧 */
	try {
	    drawSecondArc(canvas, thirdLastArc);
	} catch (CloneNotSupportedException e) {
	    LogUtils.i("pluginList", e.toString());
	}
	/** 5.画第三个扇形 */
	drawThirdArc(canvas);
    }

    /**
     * 画第三个圆弧
     * 
     * @param canvas
     */
    private void drawThirdArc(Canvas canvas) {
	float startAngle = 0;
	float sweepAngle = MIN_ARC_ANGLE;// 每次如果 ==0 则背景色会显示出来 要大于等于0
	paint.reset();
	paint.setColor(third_arc_color);
	paint.setStyle(Paint.Style.STROKE);
	paint.setStrokeCap(Paint.Cap.ROUND);
	paint.setAntiAlias(true);
	paint.setStrokeWidth(back_circle_ring_width - back_circle_ring_gap * 2);
	// The bounds are rebuilt on every draw as a square of side 2×radius+1 around the centre.
	RectF oval = new RectF(round_rect_width / 2 - back_circle_radiu, round_rect_height / 2 - back_circle_radiu,
		 					round_rect_width / 2 + back_circle_radiu + 1, round_rect_height / 2 + back_circle_radiu
									   + 1);
	if (timeCount>=0 && timeCount*2 < MILL_OF_ANIMATOR) {// /第一阶段
	    // Linear rotation: timeCount 375 gives 375/1500×360-90 = 0° (three o'clock), and 750 gives
	    // 90°.
	    startAngle = (timeCount/MILL_OF_ANIMATOR*360)-90f;//扇形旋转角度
	    // For example, timeCount 369 gives 2×369/1500×60+10 ≈ 39.5°.
	    sweepAngle = ((float)timeCount*2/MILL_OF_ANIMATOR*MAX_ARC_ANGLE + MIN_ARC_ANGLE);//扇形长度
	}else if(timeCount*2 >= MILL_OF_ANIMATOR && timeCount<=MILL_OF_ANIMATOR){// /第二阶段
	    startAngle = (timeCount/MILL_OF_ANIMATOR*360)-90f;//扇形旋转角度
	    // For example, timeCount 1107 gives 60-60×(357/750)+10 ≈ 41.4°, falling to 10° at 1500.
	    sweepAngle = (MAX_ARC_ANGLE-MAX_ARC_ANGLE*((timeCount-MILL_OF_ANIMATOR/2)/(MILL_OF_ANIMATOR/2))+ MIN_ARC_ANGLE);//扇形长度
	}else{
	    // In the tick sequence only 1517 lands here, giving a start of about 274° and the minimum
	    // sweep.
	    startAngle = (timeCount/MILL_OF_ANIMATOR*360)-90f;//扇形旋转角度
	    sweepAngle = MIN_ARC_ANGLE;//扇形长度
	}
	if (sweepAngle <= 0) {
	    sweepAngle = MIN_ARC_ANGLE;
	}
	thirdLastArc.setLastOval(oval);
	thirdLastArc.setLastSweepAngle(sweepAngle);
	thirdLastArc.setLastStartAngle(startAngle);
	canvas.drawArc(oval, startAngle - sweepAngle / 2, sweepAngle, false, paint);
    }

    /**
     * 画第二个圆弧
     * 
     * @param canvas
     * @param lastArc
     * @throws CloneNotSupportedException
     */
    private void drawSecondArc(Canvas canvas, LastArc lastArc) throws CloneNotSupportedException {
	float startAngle = 0;
	float sweepAngle = 0;
	paint.reset();
	paint.setColor(second_arc_color);
	paint.setStyle(Paint.Style.STROKE);
	paint.setStrokeCap(Paint.Cap.ROUND);
	paint.setAntiAlias(true);
	paint.setStrokeWidth(back_circle_ring_width - back_circle_ring_gap * 2);
	if (timeCount>=0 && timeCount*2 < MILL_OF_ANIMATOR) {// /第一阶段
	    // For example, timeCount 375 gives 750/1500×0.9×60 = 27°, so this arc is centred 27°
	    // behind the leading one.
	    float f = (float)timeCount*2/MILL_OF_ANIMATOR * SECOND_ARC_OFFSET_FACTOR * MAX_ARC_ANGLE;// 偏移角从0°~54°
	    startAngle = (timeCount/MILL_OF_ANIMATOR*360)-90f - f;
	    sweepAngle = lastArc.getLastSweepAngle();
	} else if (timeCount*2 >= MILL_OF_ANIMATOR && timeCount<MILL_OF_ANIMATOR) {// /第二阶段
	    float f = MAX_ARC_ANGLE * SECOND_ARC_OFFSET_FACTOR - (timeCount-MILL_OF_ANIMATOR/2)/(MILL_OF_ANIMATOR/2) * SECOND_ARC_OFFSET_FACTOR * MAX_ARC_ANGLE;// 偏移角从54°~0°
	    startAngle = (timeCount/MILL_OF_ANIMATOR*360)-90f - f;
	    sweepAngle = lastArc.getLastSweepAngle();
	}else{
	    startAngle = (timeCount/MILL_OF_ANIMATOR*360)-90f;//扇形旋转角度
	    sweepAngle = MIN_ARC_ANGLE;//扇形长度
	}
	// Shallow copy: the RectF is shared with thirdLastArc, and only the angles are copied.
	secondLastArc = (LastArc) thirdLastArc.clone();
	canvas.drawArc(lastArc.getLastOval(), startAngle - sweepAngle / 2, sweepAngle, false, paint);
    }

    /**
     * 1.动画，画第一个圆弧
     * 
     * @param canvas
     */
    private void drawFirstArc(Canvas canvas, LastArc lastArc) {
	float startAngle = 0;
	float sweepAngle = 0;
	paint.reset();
	paint.setColor(first_arc_color);
	paint.setStyle(Paint.Style.STROKE);
	paint.setStrokeCap(Paint.Cap.ROUND);
	paint.setAntiAlias(true);
	paint.setStrokeWidth(back_circle_ring_width - back_circle_ring_gap * 2);
	if (timeCount>=0 && timeCount*2 < MILL_OF_ANIMATOR) {// /第一阶段
	    float f = (float)timeCount*2/MILL_OF_ANIMATOR * SECOND_ARC_OFFSET_FACTOR * MAX_ARC_ANGLE;
	    // The offset is 1.8 times the second arc's, so timeCount 375 puts this arc 48.6° behind.
	    startAngle = (timeCount/MILL_OF_ANIMATOR*360)-90f - f * FIRST_ARC_OFFSET_FACTOR;
	    sweepAngle = lastArc.getLastSweepAngle();
	} else if (timeCount*2 >= MILL_OF_ANIMATOR && timeCount<MILL_OF_ANIMATOR) {// /第二阶段
	    float f = MAX_ARC_ANGLE * SECOND_ARC_OFFSET_FACTOR - (timeCount-MILL_OF_ANIMATOR/2)/(MILL_OF_ANIMATOR/2) * SECOND_ARC_OFFSET_FACTOR * MAX_ARC_ANGLE;
	    startAngle = (timeCount/MILL_OF_ANIMATOR*360)-90f - f * FIRST_ARC_OFFSET_FACTOR;
	    sweepAngle = lastArc.getLastSweepAngle();
	}else{
	    // Wrap frame: zero sweep, centred 2° behind the leading arc's rotation.
	    startAngle = (timeCount/MILL_OF_ANIMATOR*360)-90f-2;//扇形旋转角度
	    sweepAngle = 0;//扇形长度
	}
	canvas.drawArc(lastArc.getLastOval(), startAngle - sweepAngle / 2, sweepAngle, false, paint);
    }

    private void initThirdAnimaor2() {
	timer = new Timer();
	// Each attach restarts the cycle from the beginning.
	timeCount = 0;
	// Fixed-delay scheduling: the first run comes after 41 ms and each later run 41 ms after the
	// previous one actually ran, so a slow thread stretches the cycle instead of skipping ticks.
	timer.schedule(new TimerTask() {
	    
	    @Override
	    public void run() {
		// Wraps once the count passes 1500, so the tick after 1517 yields 41, never 0.
		if(timeCount>MILL_OF_ANIMATOR){
		    timeCount = 0;
		}
		timeCount += 41;
		// Logs on every tick, about 24 times a second.
		Log.i("loading_debug", "timeCount:"+timeCount);
		// run() executes on the Timer's own thread, so the redraw must be posted rather than
		// requested directly.
		postInvalidate();
	    }
	}, 41, 41);
    }

    /**
     * 画外环背景圆
     * 
     * @param canvas
     */
    private void drawBackRing(Canvas canvas, int radius, int ringWidth) {// 画背景圆
	paint.reset();
	paint.setColor(back_circle_color);
	paint.setStyle(Paint.Style.STROKE);
	paint.setAntiAlias(true); // 防锯齿
	paint.setStrokeWidth(back_circle_ring_width);
	// The stroke uses the full ring width, so the thinner arcs sit within it.
	canvas.drawCircle(round_rect_width / 2f, round_rect_height / 2f, radius, paint); // 画圆形
    }

    /**
     * 1.画圆角矩形 背景框
     * 
     * @param canvas
     * @param round_rect_width
     * @param round_rect_height
     * @param round_rect_radiu
     */
    public void drawRoundRect(Canvas canvas, float round_rect_width, float round_rect_height, float round_rect_radiu) {
	RectF rectF = new RectF(0f, 0f, round_rect_width, round_rect_height); // 设置个新的长方形
	paint.reset();
	paint.setColor(round_rect_color);
	paint.setAntiAlias(true);// 设置画笔的锯齿效果
	canvas.drawRoundRect(rectF, round_rect_radiu, round_rect_radiu, paint); // 画圆角矩形
    }

    /**
     * Per-frame snapshot of an arc's bounds and angles; its clone shares the RectF with the
     * original.
     */
    static class LastArc implements Cloneable {
	/**
	 * @return the lastOval
	 */
	public RectF getLastOval() {
	    return lastOval;
	}
	/**
	 * @param lastOval
	 *            the lastOval to set
	 */
	public void setLastOval(RectF lastOval) {
	    this.lastOval = lastOval;
	}
	/**
	 * @return the lastStartAngle
	 */
	public float getLastStartAngle() {
	    return lastStartAngle;
	}
	/**
	 * @param lastStartAngle
	 *            the lastStartAngle to set
	 */
	public void setLastStartAngle(float lastStartAngle) {
	    this.lastStartAngle = lastStartAngle;
	}
	/**
	 * @return the lastSweepAngle
	 */
	public float getLastSweepAngle() {
	    return lastSweepAngle;
	}
	/**
	 * @param lastSweepAngle
	 *            the lastSweepAngle to set
	 */
	public void setLastSweepAngle(float lastSweepAngle) {
	    this.lastSweepAngle = lastSweepAngle;
	}
	RectF lastOval = new RectF(0f, 0f, 0f, 0f);
	// 起始角度
	float lastStartAngle = 0;
	// 转动角度
	float lastSweepAngle = 0;

	@Override
	protected Object clone() throws CloneNotSupportedException {
	    LastArc lastArc = (LastArc) super.clone();
	    lastArc.lastOval = lastOval;
	    return lastArc;
	}
    }

}
