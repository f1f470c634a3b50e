/*
 * An ImageView that the user drags with one finger and pinch-zooms with two, by changing its own
 * layout bounds inside the parent rather than transforming the drawable. onTouchEvent switches a
 * NONE/DRAG/ZOOM mode. setScale grows or shrinks the frame about its centre and sets isControlH or
 * isControlV when the frame covers the parent on that axis. onTouchMove drags only along a flagged
 * axis and clamps the bounds so no gap opens at the parent's edges. setImageBitmap derives the
 * width limits from the zoom multiples.
 */
package com.pingan.views.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class DragImageView extends ImageView {

    /**
     * Used for both multiples: the maximum width is 4 times the bitmap width and the minimum is a
     * quarter of it.
     */
    public static final int DEFAULT_ZOOM_MULTIPLE = 4;
    private MODE mode = MODE.NONE;
    /**
     * Each flag is true only while the frame covers the whole parent on that axis, and dragging
     * along that axis is allowed only then.
     */
    private boolean isControlV = false;
    private boolean isControlH = false;
    /**
     * Set when a shrink leaves the frame covering neither axis, and cleared when a second pointer
     * is lifted.
     */
    private boolean isScaleAnim = false;

    private int mBitmapWidth;   // 位图本身的宽度
    private int mBitmapHeight;   // 位图本身的高度

    private int mMaxWidth;  // 能缩放的最大宽度
    private int mMinWidth;  // 能缩放的最小宽度
    private int mMaxHeight; // 能缩放的最大高度
    private int mMinHeight; // 能缩放的最小高度

    // 首次布局时的边界
    private int mStartRight = -1;
    /**
     * -1 means not laid out yet. onLayout records the first layout's bounds here once and never
     * updates them.
     */
    private int mStartLeft = -1;
    private int mStartTop = -1;
    private int mStartBottom = -1;

    private int mMaxZoomMultiple = DEFAULT_ZOOM_MULTIPLE;   // 最大缩放倍数
    private int mMinZoomMultiple = DEFAULT_ZOOM_MULTIPLE;   // 最小缩放倍数

    // 拖拉照片模式
    private enum MODE {
        NONE,
        DRAG,   // 拖拽
        ZOOM    // 缩放
    }

    private int mCurrentLeft;
    private int mCurrentTop;
    private int mCurrentRight;
    private int mCurrentBottom;

    /**
     * mCurrentX/Y hold the raw screen position of the last touch, and mStartX/Y hold the grab
     * offset inside the view.
     */
    private int mStartX, mStartY, mCurrentX, mCurrentY;

    /* 用于照片的缩放 */
    private float mBeforeLenght, mAfterLenght;// 两触点距离
    private float mScaleTemp;
    private Activity mActivity;

    public DragImageView(Context context) {
        super(context);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // The bitmap must be non-null. Limits use the multiples current at this call, so later
        // setZoomMultiple calls only apply to the next bitmap. For example, a 600 px wide bitmap
        // with multiple 4 gives a maximum width of 2400 and a minimum of 150.
        mBitmapWidth = bitmap.getWidth();// 位图本身的宽度
        mBitmapHeight = bitmap.getHeight();// 位图本身的高度

        mMaxWidth = mBitmapWidth * mMaxZoomMultiple;
        mMaxHeight = mBitmapHeight * mMaxZoomMultiple;

        // Uses integer division by the minimum multiple, which therefore must be nonzero.
        mMinWidth = mBitmapWidth / mMinZoomMultiple;
        mMinHeight = mBitmapHeight / mMinZoomMultiple;
    }

    public void setZoomMultiple(int zoomMultiple) {
        setMaxZoomMultiple(zoomMultiple);
        setMinZoomMultiple(zoomMultiple);
    }

    public void setMaxZoomMultiple(int maxZoomMultiple) {
        this.mMaxZoomMultiple = maxZoomMultiple;
    }

    public void setMinZoomMultiple(int minZoomMultiple) {
        this.mMinZoomMultiple = minZoomMultiple;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mStartTop == -1) {
            mStartTop = top;
            mStartLeft = left;
            mStartBottom = bottom;
            mStartRight = right;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer index, so a second finger's down or up event matches
        // ACTION_POINTER_DOWN or ACTION_POINTER_UP.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
                mode = MODE.NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = MODE.NONE;
                if (isScaleAnim) {
                    doScaleAnim();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    void onTouchDown(MotionEvent event) {
        mode = MODE.DRAG;
        mCurrentX = (int) event.getRawX();
        mCurrentY = (int) event.getRawY();
        mStartX = (int) event.getX();
        mStartY = mCurrentY - getTop();
    }

    void onPointerDown(MotionEvent event) {
        // Zoom starts only when exactly two pointers are down; a third pointer leaves the mode
        // unchanged.
        if (event.getPointerCount() == 2) {
            mode = MODE.ZOOM;
            mBeforeLenght = getDistance(event);// 获取两点的距离
        }
    }

    void onTouchMove(MotionEvent event) {
        if (mode == MODE.DRAG) {
            // The new bounds put the grab offset under the last raw touch: with mCurrentX at 300
            // and mStartX at 100, the left edge becomes 200.
            int l = mCurrentX - mStartX;// l：imageview最新的left值
            int r = mCurrentX + getWidth() - mStartX;// r:imageview最新的right值
            int t = mCurrentY - mStartY;
            int b = mCurrentY - mStartY + getHeight();

            if (isControlH) {
                // Left may not rise above 0 and right may not fall inside the parent's width. The
                // right-edge check runs second, so it decides when both checks apply.
                if (l >= 0) {// 如果左移之后imageview的left的值大于0,不能让它左移
                    r = getWidth();
                    l = 0;
                }
                if (r <= getParentWidth()) {// 如果移动之后imageview的right值不超过父布局的宽度，固定在右边缘
                    l = getParentWidth() - getWidth();
                    r = getParentWidth();
                }
            } else {
                // An axis that does not cover the parent keeps its current bounds.
                l = getLeft();
                r = getRight();
            }
            if (isControlV) {
                if (t >= 0) {
                    b = getHeight();
                    t = 0;
                }
                if (b <= getParentHeight()) {
                    t = getParentHeight() - getHeight();
                    b = getParentHeight();
                }
            } else {
                t = getTop();
                b = getBottom();
            }

            // Nothing moves unless at least one axis is draggable.
            if (!isControlH && !isControlV) {
                // do nothing
            } else {
                setPosition(l, t, r, b);
            }
            mCurrentX = (int) event.getRawX();
            mCurrentY = (int) event.getRawY();
        }

        if (mode == MODE.ZOOM) {
            mAfterLenght = getDistance(event);// 获取两点的距离
            // Changes of 5 px or less are ignored. The baseline is updated only when a step is
            // applied, so small moves add up until they pass the threshold.
            if (Math.abs(mAfterLenght - mBeforeLenght) > 5f) {
                mScaleTemp = mAfterLenght / mBeforeLenght;
                setScale(mScaleTemp);
                mBeforeLenght = mAfterLenght;
            }
        }
    }

    float getDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void setPosition(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    void setScale(float temp) {
        // Each side shifts by a quarter of the size times |1 - ratio|, so the frame changes by
        // half of that difference overall. Width 800 at ratio 1.1 moves each side 20 px, giving
        // 840.
        int left = (int) (getWidth() * Math.abs((1 - temp)) / 4);
        int top = (int) (getHeight() * Math.abs((1 - temp)) / 4);

        // Growth is allowed while the width is still at most mMaxWidth, so the final step can end
        // slightly past the limit.
        if (temp > 1 && getWidth() <= mMaxWidth) {
            mCurrentLeft = getLeft() - left;
            mCurrentTop = getTop() - top;
            mCurrentRight = getRight() + left;
            mCurrentBottom = getBottom() + top;

            setFrame(mCurrentLeft, mCurrentTop, mCurrentRight, mCurrentBottom);

            // After growing, an axis becomes draggable only if the frame now fully covers the
            // parent on it.
            if (mCurrentTop <= 0 && mCurrentBottom >= getParentHeight()) {// 最后的不留白判断
                isControlV = true;
            } else {
                isControlV = false;
            }

            if (mCurrentLeft <= 0 && mCurrentRight >= getParentWidth()) {
                isControlH = true;
            } else {
                isControlH = false;
            }

        } else if (temp < 1 && getWidth() >= mMinWidth) {
            // A shrink is centred by default. While an axis is draggable, the checks below pin one
            // edge to the parent and take the whole shrink from the opposite edge.
            mCurrentLeft = getLeft() + left;
            mCurrentTop = getTop() + top;
            mCurrentRight = getRight() - left;
            mCurrentBottom = getBottom() - top;

            // When the top would move inside the parent, top is pinned to 0 and the bottom takes
            // both steps. If that exposes the parent's bottom, the bottom is pinned too and
            // vertical dragging ends.
            if (isControlV && mCurrentTop > 0) {
                mCurrentTop = 0;
                mCurrentBottom = getBottom() - 2 * top;
                if (mCurrentBottom < getParentHeight()) {
                    mCurrentBottom = getParentHeight();
                    isControlV = false;
                }
            }

            // This mirrors the top case for a bottom that would rise above the parent's height.
            if (isControlV && mCurrentBottom < getParentHeight()) {
                mCurrentBottom = getParentHeight();
                mCurrentTop = getTop() + 2 * top;
                if (mCurrentTop > 0) {
                    mCurrentTop = 0;
                    isControlV = false;
                }
            }

            // The same pinning applies horizontally, first for the left edge.
            if (isControlH && mCurrentLeft >= 0) {
                mCurrentLeft = 0;
                mCurrentRight = getRight() - 2 * left;
                if (mCurrentRight <= getParentWidth()) {
                    mCurrentRight = getParentWidth();
                    isControlH = false;
                }
            }

            // This mirrors the left-edge case for the right edge.
            if (isControlH && mCurrentRight <= getParentWidth()) {
                mCurrentRight = getParentWidth();
                mCurrentLeft = getLeft() + 2 * left;
                if (mCurrentLeft >= 0) {
                    mCurrentLeft = 0;
                    isControlH = false;
                }
            }

            // Both branches set the same frame. Only a shrink that leaves neither axis covering
            // the parent sets isScaleAnim.
            if (!isControlH && !isControlV) {
                setFrame(mCurrentLeft, mCurrentTop, mCurrentRight, mCurrentBottom);
                isScaleAnim = true;
            } else {
                setFrame(mCurrentLeft, mCurrentTop, mCurrentRight, mCurrentBottom);
            }
        }
    }

    public void doScaleAnim() {
        // This only clears the flag that the pointer-up handler checks.
        isScaleAnim = false;
    }

    private int getParentWidth() {
        // The parent is cast to View, and its size is used as the bounds for clamping.
        return ((View) getParent()).getWidth();
    }

    private int getParentHeight() {
        return ((View) getParent()).getHeight();
    }
}
