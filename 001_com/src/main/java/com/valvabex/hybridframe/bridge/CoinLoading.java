/*
 * Draws a loading indicator made of four grey circles, each centred on a corner of a square around
 * the view's centre and clipped to a circle, with alphas that fade out and back in on a 1200 ms
 * cycle. onMeasure fixes the geometry. onDraw clips the canvas and paints the circles with alphas
 * recomputed from the wall clock. A HandlerThread keeps posting CoinLoadingRunnable, which calls
 * postInvalidate every 50 ms to keep frames coming. The thread is started in init, quit on detach
 * and recreated on the next attach, and visibility changes add or remove the pending runnable.
 */
package com.valvabex.hybridframe.bridge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading view.
 * Draws four circles whose alpha changes over time, clipped to a round area.
 */
public class CoinLoading extends View {

    Context context;
    /**
     * Half a lap in milliseconds; a circle's alpha reaches zero when its phase within the lap
     * equals this value.
     */
    static final int mathTime = 600;
    static final int lapTime = mathTime * 2;

    /**
     * Half of the smaller measured side, so the clip circle always fits inside the view.
     */
    int radius;
    int laceRadius;
    int origin_x;
    int origin_y;

    Paint backGroundP;
    Paint laceP;

    int mathLaceColorValueX;
    int mathLaceColorValueY;
    /**
     * Per-circle centre coordinates and alpha, indexed 0 to 3 as top-left, top-right, bottom-right
     * and bottom-left; the coordinates come from onMeasure and the alphas from mathLaceColor.
     */
    int[] lace_x_list;
    int[] lace_y_list;
    int[] lace_color_list;
    /**
     * mPath1 is reset and kept empty; mPath2 holds the round clip area.
     */
    Path mPath1, mPath2;// 用来将背景其约束在圆内

    long baseTime;
    long baseTime0;
    long baseTime1;
    long baseTime2;
    long baseTime3;

    /**
     * Null only between onDetachedFromWindow and the next attach; the runnable stops reposting
     * while it is null.
     */
    Handler mHandler;
    HandlerThread mThread;
    private int runTime = 0;
	/**
	 * One shared instance, so removeCallbacks(run) cancels exactly what post and postDelayed
	 * queued.
	 */
	Runnable run = new CoinLoadingRunnable(this);

    public CoinLoading(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CoinLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CoinLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getMeasuredWidth() and getMeasuredHeight() report the size just set by super.onMeasure.
        if (getMeasuredHeight() > getMeasuredWidth()) {
            radius = getMeasuredWidth() / 2;
        } else {
            radius = getMeasuredHeight() / 2;
        }
        // Integer division happens first: a radius of 50 gives 70, and a radius of 52 also gives
        // 10 * 7 = 70.
        laceRadius = radius / 5 * 7;
        origin_x = getMeasuredWidth() / 2;
        origin_y = getMeasuredHeight() / 2;

        // Each centre is offset by laceRadius on both axes from the view centre, so the four
        // circles sit diagonally and only their inner parts fall inside the clip circle.
        lace_x_list = new int[]{origin_x - laceRadius, origin_x + laceRadius, origin_x + laceRadius, origin_x - laceRadius};
        lace_y_list = new int[]{origin_y - laceRadius, origin_y - laceRadius, origin_y + laceRadius, origin_y + laceRadius};
    }

    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        // init has already started a thread, so a new one is created only after a detach has quit
        // the looper and cleared the handler.
        if(mHandler == null){
            mThread = new HandlerThread(CoinLoading.class.getSimpleName());
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
        }
        mHandler.post(run);
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(run);
        // Quitting the looper ends the HandlerThread; clearing mHandler stops the runnable from
        // posting itself again.
        mHandler.getLooper().quit();
        mHandler = null;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // When the view is detached there is no handler, so there is nothing to schedule or
        // cancel.
        if(mHandler != null){
            if(visibility == View.VISIBLE){
                mHandler.postDelayed(run,50);
            }else{
                mHandler.removeCallbacks(run);
            }
        }


    }

    private void init() {
        if (Build.VERSION.SDK_INT >= 11){
            // clipPath needs a software layer to clip correctly in
            // hardware-accelerated windows.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mThread = new HandlerThread(CoinLoading.class.getSimpleName());
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        mathLaceColorValueX = 306000;
        mathLaceColorValueY = 300;
        laceP = new Paint();
        laceP.setColor(Color.GRAY);
        mPath1 = new Path();
        mPath2 = new Path();

        lace_color_list = new int[4];
        // stagger the start time of each of the four circles
        baseTime = System.currentTimeMillis() - lapTime;
        // lapTime / 10 is 120 ms, so the circles start 120, 480, 840 and 1200 ms after baseTime,
        // 360 ms apart. Starting baseTime one lap in the past keeps every (now - baseTimeN)
        // non-negative, so the % in mathLaceColor stays within 0 to 1199.
        baseTime0 = baseTime + lapTime / 10;
        baseTime1 = baseTime + lapTime / 10 * 4;
        baseTime2 = baseTime + lapTime / 10 * 7;
        baseTime3 = baseTime + lapTime / 10 * 10;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Saving and restoring keeps the round clip from carrying over past this draw.
        canvas.save();
        drawBackground(canvas);
        clipRound(canvas);
        drawLace(canvas);
        canvas.restore();
    }

    private void clipRound(Canvas canvas) {
        mPath1.reset();
        mPath2.reset();
        mPath2.addCircle(origin_x, origin_y, radius, Path.Direction.CCW);
        canvas.clipPath(mPath2);
    }

    private void drawBackground(Canvas canvas) {
    }

    private void drawLace(Canvas canvas) {
        // The arrays exist only after the first onMeasure, so any draw before that paints nothing.
        if (lace_x_list == null || lace_y_list == null) {
            return;
        }

        mathLaceColor();
        changePaint(laceP, 0);
        canvas.drawCircle(lace_x_list[0], lace_y_list[0], laceRadius, laceP);
        changePaint(laceP, 1);
        canvas.drawCircle(lace_x_list[1], lace_y_list[1], laceRadius, laceP);
        changePaint(laceP, 2);
        canvas.drawCircle(lace_x_list[2], lace_y_list[2], laceRadius, laceP);
        changePaint(laceP, 3);
        canvas.drawCircle(lace_x_list[3], lace_y_list[3], laceRadius, laceP);

    }

    /**
     * For each circle, phase = (now - baseTimeN) % 1200, and alpha = ((phase - 600) / 37.5)
     * squared. Phase 0 gives 256, phase 300 gives 64 and phase 600 gives 0.
     */
    private void mathLaceColor() {
        // alpha is the squared distance from the middle of the lap, so each circle fades out and back in
        lace_color_list[0] = (int) Math.pow(((System.currentTimeMillis() - baseTime0) % lapTime - mathTime) / (lapTime / 32.0), 2);
        lace_color_list[1] = (int) Math.pow(((System.currentTimeMillis() - baseTime1) % lapTime - mathTime) / (lapTime / 32.0), 2);
        lace_color_list[2] = (int) Math.pow(((System.currentTimeMillis() - baseTime2) % lapTime - mathTime) / (lapTime / 32.0), 2);
        lace_color_list[3] = (int) Math.pow(((System.currentTimeMillis() - baseTime3) % lapTime - mathTime) / (lapTime / 32.0), 2);
    }

    private void changePaint(Paint paint, int i) {
        // All four circles share one Paint, so each changePaint must come directly before its own
        // drawCircle.
        paint.setAlpha(lace_color_list[i]);
    }

}
