/*
 * Implements a draggable GIF button that tells a tap from a drag and, when released, snaps to the
 * nearer side of the screen. During a drag, onTouchEvent moves the view with layout(). On release,
 * resetTucaoBtnPosition animates it to the edge through the two setters that ObjectAnimator finds
 * by property name. A tap passes the TuchaoInfo given to initData to the registered TuCaoListener,
 * and with no info set the view is hidden.
 */
package com.pingan.anydoor.hybird.activity.view.tucao;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.pingan.anydoor.hybird.model.pluginad.TuchaoInfo;
import com.pingan.anydoor.sdk.common.utils.Tools;

import pl.droidsonroids.gif.GifImageView;

public class TuCaoView extends GifImageView {

    /**
     * Display size in pixels, read once in the constructor; every snap target is computed against
     * it.
     */
    private int sWidth;
    private int sHeight;

    /**
     * Touch position at ACTION_DOWN in view-local coordinates. Each move shifts the view itself by
     * dx, so the finger stays near this local point. Each move's delta is therefore incremental
     * and this value never needs updating.
     */
    private int lastX;
    private int lastY;
    /**
     * View position at ACTION_DOWN, compared on release to decide whether the view really moved.
     */
    private int lastLeft;
    private int lastTop;
    /**
     * Edge gap and tap threshold, both converted through Tools.dip2px in the constructor.
     */
    private int boundMargin;
    private int moveOffset;
    long curTime = 0;
    /**
     * Set once the gesture has become a drag, so that later small moves keep following the finger.
     */
    private boolean isDraw = false;
    public TuCaoListener tuCaoListener;
    private TuchaoInfo tuchaoInfo;

    public TuCaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sWidth = getScreenWidth(context);
        sHeight = getScreenHeight(context);
        boundMargin = Tools.dip2px(context, 20);
        moveOffset = Tools.dip2px(context, 4);
    }

    public void initData(TuchaoInfo tuchaoInfo) {
        this.tuchaoInfo = tuchaoInfo;
        if (tuchaoInfo == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    public int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                lastLeft = getLeft();
                lastTop = getTop();
                curTime = System.currentTimeMillis();
                isDraw = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = x - lastX;
                int dy = y - lastY;
                // 移动距离很小且时间很短时视为点击，不拖动
                if (isDraw || Math.abs(dx) > moveOffset || Math.abs(dy) > moveOffset
                        || System.currentTimeMillis() - curTime > 500) {
                    layout(getLeft() + dx, getTop() + dy, getRight() + dx, getBottom() + dy);
                    isDraw = true;
                }

                break;
            case MotionEvent.ACTION_UP:
                resetTucaoBtnPosition();
                // A tap needs the view to have moved less than moveOffset on both axes and the
                // press to have lasted under 500 ms.
                if (Math.abs(getLeft() - lastLeft) < moveOffset && Math.abs(getTop() - lastTop) < moveOffset
                        && (System.currentTimeMillis() - curTime) < 500) {
                    if (tuCaoListener != null) {
                        tuCaoListener.onTuCaoClick(tuchaoInfo);
                    }
                }
                break;
        }
        // Always consumes the event, so the later MOVE and UP events of the gesture reach this
        // view.
        return true;

    }

    private void resetTucaoBtnPosition() {

        // Snaps to whichever side holds the view's centre. Example: on a 1080px screen, a 120px
        // view at left 400 has its centre at 460, which is less than 540, so it slides to
        // boundMargin. Vertically the view is only clamped when it lies within boundMargin of the
        // top or bottom.
        if (getLeft() + getMeasuredWidth() / 2 < sWidth / 2) {
            ObjectAnimator.ofInt(this, "tucaoBtnXTransAnim", getLeft(), boundMargin).start();
        } else {
            ObjectAnimator.ofInt(this, "tucaoBtnXTransAnim", getLeft(), sWidth - boundMargin - getMeasuredWidth())
                    .start();
        }

        if (getTop() < boundMargin) {
            ObjectAnimator.ofInt(this, "tucaoBtnYTransAnim", getTop(), boundMargin).start();
        } else if (getTop() > sHeight - boundMargin - getMeasuredHeight()) {
            ObjectAnimator.ofInt(this, "tucaoBtnYTransAnim", getTop(), sHeight - boundMargin - getMeasuredHeight())
                    .start();
        }
    }

    /**
     * Animation setter found by the name "tucaoBtnXTransAnim"; it keeps the measured width, so the
     * view slides without resizing.
     */
    public void setTucaoBtnXTransAnim(int value) {
        layout(value, getTop(), value + getMeasuredWidth(), getBottom());
    }

    public void setTucaoBtnYTransAnim(int value) {
        layout(getLeft(), value, getRight(), value + getMeasuredHeight());
    }

    public interface TuCaoListener {
        void onTuCaoClick(TuchaoInfo tuchaoInfo);
    }

    public void setTuCaoListener(TuCaoListener tuCaoListener) {
        this.tuCaoListener = tuCaoListener;
    }
}
