/*
 * Draws a loading spinner made of a rounded square, a background ring and three arcs that chase
 * each other around the ring. Each attach starts an endlessly repeating animator whose listener
 * stores the current angle and a 0 to 1 progress for the current half turn, then posts a redraw.
 * onDraw paints the layers in order from those two values. The leading (third) arc grows over one
 * half turn and shrinks over the next, while the two trailing arcs sit behind it at offsets scaled
 * by the same progress and reuse its sweep from earlier frames through LastArc snapshots.
 * Detaching stops the animator and drops the drawing objects.
 */
package com.pingan.anydoor.hybrid.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.LogUtils;

/**
 * 加载界面(高版本)
 */
public class LoadingViewForHightBuild extends View {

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
    /**
     * Current rotation from the animator, from -90 (top of the circle in Canvas angles) to 270; it
     * stays null until the first animation update.
     */
    protected Float angle;
    private RectF oval;// 用于定义的圆弧的形状和大小的界限
    private ObjectAnimator animator;
    /**
     * The leading arc's sweep ranges from MIN_ARC_ANGLE to MIN_ARC_ANGLE + MAX_ARC_ANGLE, that is
     * 10° to 70°.
     */
    private static final float MAX_ARC_ANGLE = 60;
    private static final float MIN_ARC_ANGLE = 10;
    private static final float SECOND_OF_ANIMATOR = 1.5f;
    /**第一圆弧的偏移因子*/
    private static final float FIRST_ARC_OFFSET_FACTOR = 1.8f;
    /**第二圆弧的偏移因子*/
    private static final float SECOND_ARC_OFFSET_FACTOR = 0.9f;
    float factor;// 圆环从起点开始移动的比例
    /**
     * thirdLastArc holds the leading arc's last drawn bounds and angles; secondLastArc holds a
     * copy taken one frame earlier.
     */
    private LastArc thirdLastArc = new LastArc();
    private LastArc secondLastArc = new LastArc();

    public LoadingViewForHightBuild(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	init();
    }

    public LoadingViewForHightBuild(Context context, AttributeSet attrs) {
	super(context, attrs);
	init();
    }

    public LoadingViewForHightBuild(Context context) {
	super(context);
	init();
    }

    private void init() {
	paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Resources res = JarUtils.getResources();
	if (null != res) {
	    round_rect_color = res.getColor(R.color.rym_loading_round_rect);
	    back_circle_color = res.getColor(R.color.rym_loading_back_circle_color);
	    first_arc_color = res.getColor(R.color.rym_loading_first_arc_color);
	    second_arc_color = res.getColor(R.color.rym_loading_second_arc_color);
	    third_arc_color = res.getColor(R.color.rym_loading_third_arc_color);
	    round_rect_width = (int) res.getDimension(R.dimen.rym_loading_round_rect_width);
	    round_rect_height = round_rect_width;
	    round_rect_radiu = (int) res.getDimension(R.dimen.rym_loading_round_rect_radiu);
	    back_circle_ring_width = (int) res.getDimension(R.dimen.rym_loading_back_circle_ring_width);
	    back_circle_radiu = (int) res.getDimension(R.dimen.rym_loading_back_circle_radiu);
	    back_circle_ring_gap = (int) res.getDimension(R.dimen.rym_loading_back_circle_ring_gap);
	}
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	// Ignores the parent's constraints and sizes the view to an exact square of the rounded-rect
	// width; if init found no resources, that size is 0×0.
	super.onMeasure(MeasureSpec.makeMeasureSpec(round_rect_width, MeasureSpec.EXACTLY),
			MeasureSpec.makeMeasureSpec(round_rect_height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onAttachedToWindow() {
	super.onAttachedToWindow();
	if (null == paint) {
	    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}
	if (null == thirdLastArc) {
	    thirdLastArc = new LastArc();
	}
	if (null == secondLastArc) {
	    secondLastArc = new LastArc();
	}
	// A fresh animator is created and started on every attach, matching the cancel in
	// onDetachedFromWindow.
	initThirdAnimaor();
    }

    @Override
    protected void onDetachedFromWindow() {
	super.onDetachedFromWindow();
	if (null != animator) {
	    animator.cancel();
	    animator.end();
	}
	// Nulling these means a draw after detach would throw; the view is not expected to draw again
	// until reattached, and these are recreated on reattach.
	thirdLastArc = null;
	secondLastArc = null;
	paint = null;
	oval = null;
    }

    /**
     * Order matters: drawSecondArc copies thirdLastArc into secondLastArc before drawThirdArc
     * overwrites it, so the first arc uses the leading arc's state from two frames back and the
     * second arc uses it from one frame back.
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
	// The stroke is the ring width minus the gap on each side, so the arcs sit inside the
	// background ring; for example, a 10 px ring with a 2 px gap gives a 6 px stroke.
	paint.setStrokeWidth(back_circle_ring_width - back_circle_ring_gap * 2);
	if (null == oval) {
	    // Square bounds around the centre with side 2×radius+1, built on the first draw and
	    // cleared on detach.
	    oval = new RectF(round_rect_width / 2 - back_circle_radiu, round_rect_height / 2 - back_circle_radiu,
			     round_rect_width / 2 + back_circle_radiu + 1, round_rect_height / 2 + back_circle_radiu
									   + 1);
	}
	if (angle >= -90 && angle < 90) {// /第一阶段
	    startAngle = angle;//扇形旋转角度
	    // For example, at angle 0 the factor is 0.5, so the sweep is 60×0.5+10 = 40° and the arc
	    // runs from -20° to 20°.
	    sweepAngle = (MAX_ARC_ANGLE * factor + MIN_ARC_ANGLE);//扇形长度
	} else if (angle >= 90 && angle < 270) {// /第二阶段
	    startAngle = angle;//扇形旋转角度
	    // At angle 90 the factor restarts at 0, so the sweep jumps back to 70° and shrinks toward
	    // 10° as the angle nears 270; at exactly 270 neither branch runs and the start stays 0
	    // with a 10° sweep.
	    sweepAngle = (MAX_ARC_ANGLE - MAX_ARC_ANGLE * factor + MIN_ARC_ANGLE);//扇形长度
	}
	if (sweepAngle <= 0) {
	    sweepAngle = MIN_ARC_ANGLE;
	}
	thirdLastArc.setLastOval(oval);
	thirdLastArc.setLastSweepAngle(sweepAngle);
	thirdLastArc.setLastStartAngle(startAngle);
	// Subtracting half the sweep centres the arc on startAngle instead of starting it there.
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
	if (angle >= -90 && angle < 90) {// /第一阶段
	    // For example, at angle 0 the offset is 0.5×0.9×60 = 27, so this arc is centred at -27°,
	    // behind the leading arc.
	    float f = factor * SECOND_ARC_OFFSET_FACTOR * MAX_ARC_ANGLE;// 偏移角从0°~54°
	    startAngle = angle - f;
	    sweepAngle = lastArc.getLastSweepAngle();
	} else if (angle >= 90 && angle < 270) {// /第二阶段
	    float f = MAX_ARC_ANGLE * SECOND_ARC_OFFSET_FACTOR - factor * SECOND_ARC_OFFSET_FACTOR * MAX_ARC_ANGLE;// 偏移角从54°~0°
	    startAngle = angle - f;
	    sweepAngle = lastArc.getLastSweepAngle();
	}
	// The shallow clone shares the RectF with thirdLastArc, and only the angles are copied.
	secondLastArc = (LastArc) thirdLastArc.clone();
	// Draws within the bounds stored by the previous drawThirdArc; before the first one, these are
	// the zero-size RectF that LastArc starts with.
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
	if (angle >= -90 && angle < 90) {// /第一阶段
	    float f = factor * SECOND_ARC_OFFSET_FACTOR * MAX_ARC_ANGLE;
	    // Trails 1.8 times as far as the second arc: at angle 0 the offset is 27×1.8 = 48.6°,
	    // which centres this arc at -48.6°.
	    startAngle = angle - f * FIRST_ARC_OFFSET_FACTOR;
	    sweepAngle = lastArc.getLastSweepAngle();
	} else if (angle >= 90 && angle < 270) {// /第二阶段
	    float f = MAX_ARC_ANGLE * SECOND_ARC_OFFSET_FACTOR - factor * SECOND_ARC_OFFSET_FACTOR * MAX_ARC_ANGLE;
	    startAngle = angle - f * FIRST_ARC_OFFSET_FACTOR;
	    sweepAngle = lastArc.getLastSweepAngle();
	}
	canvas.drawArc(lastArc.getLastOval(), startAngle - sweepAngle / 2, sweepAngle, false, paint);
    }

    private void initThirdAnimaor() {
	// The target is a new view that belongs to no layout, and only the values the update listener
	// receives are used for drawing.
	animator = ObjectAnimator.ofFloat(new View(getContext()), "Rotation", new float[] { -90, 270f});// 改变view的rotation属性值
	animator.setInterpolator(new AccelerateDecelerateInterpolator());
	animator.setDuration((long) (1000 * SECOND_OF_ANIMATOR));
	// 1 is the restart repeat mode, so each cycle jumps back to -90 instead of running in reverse.
	animator.setRepeatMode(1);// 设置播放模式
	animator.setRepeatCount(Integer.MAX_VALUE);// 设置循环次数,循环
	animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

	    @Override
	    public void onAnimationUpdate(ValueAnimator animation) {
		LoadingViewForHightBuild.this.angle = (Float) animation.getAnimatedValue();
		if (angle >= -90 && angle < 90) {// /第一阶段
		    // Each half turn maps to its own 0 to 1 progress: angle 0 gives 0.5, and angle 90
		    // gives 0 again.
		    LoadingViewForHightBuild.this.factor = (angle + 90) / 180;// 转换为进度[0,1]
		} else if (angle >= 90 && angle < 270) {// /第二阶段
		    LoadingViewForHightBuild.this.factor = (angle - 90) / 180;// 转换为进度[0,1]
		} else {
		    LoadingViewForHightBuild.this.factor = 0f;
		}
		// postInvalidate only queues the redraw, so it may be called from whichever thread runs
		// the listener.
		postInvalidate();
	    }
	});
	animator.start();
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
	// Centred in the view; this stroke uses the full ring width, wider than the arcs drawn over
	// it.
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
	// The parameters shadow the fields of the same names, and onDraw passes those fields.
	RectF rectF = new RectF(0f, 0f, round_rect_width, round_rect_height); // 设置个新的长方形
	paint.reset();
	paint.setColor(round_rect_color);
	paint.setAntiAlias(true);// 设置画笔的锯齿效果
	canvas.drawRoundRect(rectF, round_rect_radiu, round_rect_radiu, paint); // 画圆角矩形
    }

    /**
     * Snapshot of one arc's bounds, start and sweep, carried between frames so the trailing arcs
     * can reuse an earlier sweep.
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
	    // Reassigns the same reference the shallow copy already holds, so the original and the
	    // copy share one RectF.
	    lastArc.lastOval = lastOval;
	    return lastArc;
	}
    }

}
