/*
 * An ImageView that the user can pinch to resize and, once it covers its parent along an axis,
 * drag along that axis. onTouchEvent sorts events into modes: one finger down starts DRAG, a
 * second finger starts ZOOM, and lifting any finger returns to NONE. Dragging and zooming move the
 * view by changing its own frame inside the parent, not by scaling the drawn image. Zoom steps set
 * isControlH and isControlV, which decide whether later drags may move each axis.
 */
package com.ixrovo.video.goods.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class DragImageView extends ImageView {

    private Activity mActivity;

    /**
     * Raw screen coordinates of the last handled touch. A drag step uses the previous values and
     * updates them afterwards, so the frame follows one event behind the finger.
     */
    private int mCurrentX, mCurrentY;
    private int mStartX, mStartY;
    /**
     * -1 means not captured yet; onLayout fills these from the first layout only.
     */
    private int mStartTop = -1, mStartRight = -1, mStartBottom = -1, mStartLeft = -1;
    private float mBeforeLenght, mAfterLenght;// 两触点距离
    private float mScaleTemp;// 缩放比例
    private int mBitmapWidth, mBitmapHeight;
    private int mMaxWidth, mMaxHeight, mMinWidth, mMinHeight;
    private int mCurrentLeft, mCurrentTop, mCurrentRight, mCurrentBottom;// 放大缩小过程中的各个坐标
    public static final int DEFAULT_ZOOM_MULTIPLE = 4;//默认的图片缩放倍数
    private int mMaxZoomMultiple = DEFAULT_ZOOM_MULTIPLE;//最大缩放倍数
    private int mMinZoomMultiple = DEFAULT_ZOOM_MULTIPLE;//最小缩放倍数

    private enum MODE {
        NONE, DRAG, ZOOM
    };

    private MODE mode = MODE.NONE;
    /**
     * Set by setScale when the frame spans the parent vertically (isControlV) or horizontally
     * (isControlH); only then does a drag move that axis.
     */
    private boolean isControlV = false;
    private boolean isControlH = false;
    /**
     * Set when a shrink step leaves neither axis draggable, and cleared by doScaleAnim when one of
     * several fingers lifts.
     */
    private boolean isScaleAnim = false;

    public DragImageView(Context mContext) {
        super(mContext);

    }

    public DragImageView(Context mContext, AttributeSet set) {
        super(mContext, set);
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mBitmapWidth = bm.getWidth();
        mBitmapHeight = bm.getHeight();
        // Integer math: for a 400x300 bitmap with the default multiple 4, the maximum is 1600x1200
        // and the minimum 100x75. Changing the multiples later has no effect on these limits until
        // the next setImageBitmap call.
        mMaxWidth = mBitmapWidth * mMaxZoomMultiple;
        mMaxHeight = mBitmapHeight * mMaxZoomMultiple;
        mMinWidth = mBitmapWidth / mMinZoomMultiple;
        mMinHeight = mBitmapHeight / mMinZoomMultiple;
    }

    /**
     * set max zoom and min zoom
     */
    public void setZoomMultiple(int zoomMultiple) {
        setMaxZoomMultiple(zoomMultiple);
        setMinZoomMultiple(zoomMultiple);
    }

    /**
     * @param maxZoomMultiple default is DEFAULT_ZOOM_MULTIPLE
     */
    public void setMaxZoomMultiple(int maxZoomMultiple) {
        mMaxZoomMultiple = maxZoomMultiple;
    }

    /**
     * @param minZoomMultiple default is DEFAULT_ZOOM_MULTIPLE
     */
    public void setMinZoomMultiple(int minZoomMultiple) {
        mMinZoomMultiple = minZoomMultiple;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout is recorded; later layouts, including those from dragging or
        // zooming, leave these values alone.
        if (mStartTop == -1) {
            mStartTop = top;
            mStartLeft = left;
            mStartBottom = bottom;
            mStartRight = right;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                /** 手指压下屏幕 **/
                onTouchDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                /** 手指在屏幕上移动 **/
                onTouchMove(event);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                /** 多个触点中的一个手指离开屏幕 **/
                mode = MODE.NONE;
                if (isScaleAnim) {// 缩小且到达边界
                    doScaleAnim();
                }
                break;

            case MotionEvent.ACTION_UP:
                /** 手指离开屏幕 **/
                mode = MODE.NONE;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                /** 当屏幕上已经有触点(手指)，再有一个触点压下屏幕 **/
                onPointerDown(event);
                break;

        }
        // Returning true for every event keeps this view receiving the rest of each gesture,
        // including the second finger's events.
        return true;
    }

    /** 手指压下屏幕 **/
    void onTouchDown(MotionEvent event) {
        mode = MODE.DRAG;
        mCurrentX = (int) event.getRawX();
        mCurrentY = (int) event.getRawY();
        mStartX = (int) event.getX();
        // mStartX is the finger's offset inside the view; mStartY is the raw Y minus the view's
        // top in its parent.
        mStartY = mCurrentY - getTop();

    }

    /** 当屏幕上已经有触点(手指)，再有一个触点压下屏幕 **/
    void onPointerDown(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            mode = MODE.ZOOM;
            mBeforeLenght = getDistance(event);// 获取两点的距离
        }
    }

    /** 手指在屏幕上移动 **/
    void onTouchMove(MotionEvent event) {

        if (mode == MODE.DRAG) {
            // Example: a previous raw X of 500 and a touch offset of 100 give a new left of 400,
            // with the right edge at 400 plus the view width.
            int dragLeft = mCurrentX - mStartX;// 将要移动到的X坐标
            int dragRight = mCurrentX + getWidth() - mStartX;// 将要移动到的X坐标

            int dragTop = mCurrentY - mStartY;// 将要移动到的Y坐标
            int dragBottom = mCurrentY - mStartY + getHeight();// 将要移动到的Y坐标
            if (isControlH) {
                // Keeps both horizontal edges outside the parent: with width 2000 and parent width
                // 1080, left stays between -920 and 0. The right-edge check runs second, so it
                // wins if both apply.
                if (dragLeft >= 0) {
                    dragLeft = 0;
                    dragRight = getWidth();
                }

                if (dragRight <= getParentWidth()) {
                    dragRight = getParentWidth();
                    dragLeft = getParentWidth() - getWidth();
                }
            } else {
                // reset each time to support bitmap screen move
                dragLeft = getLeft();
                dragRight = getRight();
            }

            if (isControlV) {
                if (dragTop >= 0) {
                    dragTop = 0;
                    dragBottom = getHeight();
                }

                if (dragBottom <= getParentHeight()) {
                    dragBottom = getParentHeight();
                    dragTop = getParentHeight() - getHeight();
                }
            } else {
                // reset each time to support bitmap screen move
                dragTop = getTop();
                dragBottom = getBottom();
            }

            // When neither axis may move the frame stays put, though the stored raw coordinates
            // are still updated.
            if (isControlH || isControlV) {
                setPosition(dragLeft, dragTop, dragRight, dragBottom);
            }

            mCurrentX = (int) event.getRawX();
            mCurrentY = (int) event.getRawY();

        } else if (mode == MODE.ZOOM) {
            mAfterLenght = getDistance(event);// 获取两点的距离
            // Changes of 5 pixels or less in finger distance are ignored. Otherwise the ratio is
            // taken against the last accepted distance, so 200 then 220 gives 1.1 and the next
            // step starts from 220.
            if (Math.abs(mAfterLenght - mBeforeLenght) > 5f) {
                mScaleTemp = mAfterLenght / mBeforeLenght;// 求得缩放的比例
                setScale(mScaleTemp);
                mBeforeLenght = mAfterLenght;
            }

        }

    }

    /** 计算两个手指间的距离 **/
    float getDistance(MotionEvent event) {
        // Reads pointers 0 and 1, so at least two pointers must be down; ZOOM is entered only when
        // exactly two are.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /** 移动时的位置 **/
    private void setPosition(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    /** 缩放 **/
    void setScale(float temp) {
        // Each side moves a quarter of the size times the ratio's distance from 1, after integer
        // truncation: width 1000 and ratio 1.1 give 100 / 4 = 25 per side, so the width becomes
        // 1050.
        int change = (int) (getWidth() * Math.abs(1 - temp)) / 4;// 图片实际放大和缩小的值
        int height = (int) (getHeight() * Math.abs(1 - temp)) / 4;
        // The limit is checked before growing, so one step can end beyond mMaxWidth; shrinking
        // against mMinWidth works the same way.
        if (temp > 1 && getWidth() <= mMaxWidth) {
            mCurrentLeft = getLeft() - change;
            mCurrentTop = getTop() - height;
            mCurrentRight = getRight() + change;
            mCurrentBottom = getBottom() + height;
            setFrame(mCurrentLeft, mCurrentTop, mCurrentRight, mCurrentBottom);

            if (mCurrentTop <= 0 && mCurrentBottom >= getParentHeight())// 当放大后的图片纵向覆盖父控件时，允许上下拖动
                this.isControlV = true;
            else
                this.isControlV = false;

            if (mCurrentLeft <= 0 && mCurrentRight >= getParentWidth())// 当放大后的图片横向覆盖父控件时，允许左右拖动
                this.isControlH = true;
            else
                this.isControlH = false;

        } else if (temp < 1 && getWidth() >= mMinWidth) {
            mCurrentLeft = getLeft() + change;
            mCurrentTop = getTop() + height;
            mCurrentRight = getRight() - change;
            mCurrentBottom = getBottom() - height;

            // 纵向放大超过屏幕，纵向到达屏幕边沿缩放时不能移动
            if (isControlV) {
                // If shrinking pulls the top edge below the parent's top, the top is pinned at 0
                // and the whole vertical shrink is taken from the bottom. If that lifts the bottom
                // above the parent's bottom, the bottom is pinned there too and vertical dragging
                // stops.
                if (mCurrentTop > 0) {
                    mCurrentTop = 0;
                    mCurrentBottom = getBottom() - 2 * height;
                    if (mCurrentBottom < getParentHeight()) {
                        mCurrentBottom = getParentHeight();
                        isControlV = false;
                    }
                }
            }

            // 纵向放大超过屏幕，纵向到达屏幕边沿缩放时不能移动
            if (isControlV) {
                // The mirror case for the bottom edge: pin it to the parent's height and take the
                // whole shrink from the top.
                if (mCurrentBottom < getParentHeight()) {
                    mCurrentBottom = getParentHeight();
                    mCurrentTop = getTop() + height * 2;
                    if (mCurrentTop > 0) {
                        mCurrentTop = 0;
                        isControlV = false;
                    }
                }

            }

            // 横向放大超过屏幕，横向到达屏幕边沿缩放时不能移动
            if (isControlH) {
                if (mCurrentLeft >= 0) {
                    mCurrentLeft = 0;
                    mCurrentRight = getRight() - 2 * change;
                    if (mCurrentRight <= getParentWidth()) {
                        mCurrentRight = getParentWidth();
                        isControlH = false;
                    }
                }
            }

            // 横向放大超过屏幕，横向到达屏幕边沿缩放时不能移动
            if (isControlH) {
                if (mCurrentRight <= getParentWidth()) {
                    mCurrentRight = getParentWidth();
                    mCurrentLeft = getLeft() + 2 * change;
                    if (mCurrentLeft >= 0) {
                        mCurrentLeft = 0;
                        isControlH = false;
                    }

                }
            }

            // Both branches set the same frame; they differ only in that isScaleAnim is raised
            // when neither axis remains draggable.
            if (isControlH || isControlV) {
                setFrame(mCurrentLeft, mCurrentTop, mCurrentRight,
                        mCurrentBottom);

            } else {
                setFrame(mCurrentLeft, mCurrentTop, mCurrentRight,
                        mCurrentBottom);
                isScaleAnim = true;

            }

        }

    }

    /** 缩小结束后重置标记 **/
    public void doScaleAnim() {

        isScaleAnim = false;

    }

    /** 获取父控件的高度 **/
    private int getParentHeight() {
        // The parent is cast to View, so this view must sit inside a ViewGroup.
        return ((View) getParent()).getHeight();
    }

    /** 获取父控件的宽度 **/
    private int getParentWidth() {
        return ((View) getParent()).getWidth();
    }

}
