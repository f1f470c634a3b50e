/*
 * Adds a pull effect at the bottom of a NestedScrollView. When content is scrolled to its end and
 * the finger keeps moving up, the view is translated by a third of the finger travel. An optional
 * header view is stretched at the same time, in proportion to half the travel divided by
 * targetHeight. On release or cancel, spring animations return the translation to 0 and the header
 * scale to 1. Scroll changes are also forwarded to an optional listener.
 */
package com.ixrovo.usercenter.views;

import android.content.Context;
import android.support.animation.SpringAnimation;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SpringScrollView extends NestedScrollView {

    private ScrollViewListener scrollListener = null;
    private float touchStartY;
    private View targetView = null;
    private int targetHeight = 0;

    /**
     * Springs the whole view's translationY back to 0, and is started on release.
     */
    private SpringAnimation translationAnimation = new SpringAnimation(this, SpringAnimation.TRANSLATION_Y, 0f);
    private SpringAnimation scaleAnimation;

    public SpringScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A damping ratio above 1 makes the spring overdamped, so the view settles back without
        // bouncing.
        translationAnimation.getSpring().setStiffness(1000f);
        translationAnimation.getSpring().setDampingRatio(2f);
    }

    /**
     * 头部的缩放动画
     * @param view
     */
    public void setView(View view){
        this.targetView = view;
        // The scale spring is built only once, for the first non-null view. A later setView
        // changes targetView for the drag, but the spring still returns the first view to scale 1.
        if (scaleAnimation == null && view != null){
            scaleAnimation = new SpringAnimation(targetView, SpringAnimation.SCALE_Y, 1f);
            scaleAnimation.getSpring().setStiffness(1000f);
            scaleAnimation.getSpring().setDampingRatio(2f);
        }

    }

    /**
     * Sets the height used to turn drag distance into a scale factor. While it is 0, the drag only
     * translates the view and does not scale the header.
     */
    public void setheight(int height){
        this.targetHeight = height;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {


        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Springs back only if a drag left an offset, so an ordinary tap or scroll does
                // not start the animations.
                if (getTranslationY() != 0) {
                    translationAnimation.start();

                    if (scaleAnimation != null){
                        scaleAnimation.start();
                    }
                }
                // A value of 0 means no drag start is recorded, so the next pulled move records a
                // fresh one.
                touchStartY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // 如果已经下拉到最底部
                if (getScrollY() > 0 && getScrollY() + getHeight() >= getChildAt(0).getMeasuredHeight()) {
                    if (touchStartY == 0) {
                        touchStartY = ev.getRawY();
                    }
                    float multiplier = 3;
                    float scaleMultiplier = 2;
                    // A positive delta means the finger went back below the point where the pull
                    // started, so the pull is dropped and the view and header are reset at once.
                    if (ev.getRawY() - touchStartY > 0) {
                        touchStartY = 0;
                        translationAnimation.cancel();
                        if (scaleAnimation != null){
                            scaleAnimation.cancel();
                        }
                        setTranslationY(0);
                        if (targetView != null){
                            targetView.setScaleY(1f);
                        }
                    } else {
                        // Finger travel is damped. For example, a rawY 90 px above touchStartY
                        // gives a translationY of -30 and a transY of -45, and with a targetHeight
                        // of 300 the scale is 1 - 45/300 = 0.85.
                        setTranslationY((ev.getRawY() - touchStartY) / multiplier);
                        if (targetView != null){
                            float v = targetView.getY();
                            float transY = (ev.getRawY() - touchStartY) / scaleMultiplier;
                            if (targetHeight != 0){   //getheight和gety都能获取到0
                                float rate = 1f + transY / targetHeight;
                                targetView.setScaleY(rate);
                            }

                        }
                        // Consumes the move so the NestedScrollView does not also scroll during
                        // the pull.
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface ScrollViewListener {
        void onScrolled(SpringScrollView springScrollView, int x, int y, int oldX, int oldY);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, x, y, oldX, oldY);
        }
    }
}
