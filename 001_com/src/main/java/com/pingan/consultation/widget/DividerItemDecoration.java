/*
 * RecyclerView decoration that reserves space after each item and draws a divider drawable in it
 * when one is present. getItemOffsets adds the drawable's intrinsic size plus dividerHeight below
 * each item in vertical mode, or to its right in horizontal mode. onDraw paints the drawable just
 * past each child's bottom or right edge. Without the default divider, only blank dividerHeight
 * space is left, and that is 0 until setDividerHeight is called.
 */
package com.pingan.consultation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ItemDecoration;
import android.view.View;
import android.widget.LinearLayout;

/**
 * @desc：RecyclerView 分割线，可使用系统默认分割线（listDivider），也可只设置分割高度。
 */
public class DividerItemDecoration extends ItemDecoration {

    /**
     * The single theme attribute read for the platform list divider; its position here is index 0
     * in the TypedArray.
     */
    private static final int[] ATTRS = new int[] {
        android.R.attr.listDivider
    };

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL   = LinearLayout.VERTICAL;

    /**
     * Null when the default divider is not requested or the theme gives none; drawing is then
     * skipped.
     */
    private Drawable mDivider;
    private int      mOrientation;
    /**
     * Extra gap in pixels, stored already converted from dp.
     */
    private int dividerHeight = 0;// 默认分割线大小
    private Context context;

    /**
     *
     * @param context
     * @param orientation  可以水平、垂直方向
     * @param isUseDefaultDivider true为使用系统默认分割线
     */
    
    public DividerItemDecoration(Context context, int orientation, boolean isUseDefaultDivider) {
        this.context = context;
        if(isUseDefaultDivider){
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();// 使用之前 TypedArray 后，并回收。
        }
        // setOrientation throws IllegalArgumentException for any value other than HORIZONTAL or
        // VERTICAL, which are LinearLayout's constants.
        setOrientation(orientation);
    }
    
    // 默认布局与分割线
    public DividerItemDecoration(Context context, int orientation) {
    	 this(context, orientation,true);
    }
    
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    public void setDividerHeight(int height) {
        // height is in dp and is converted at the context's density; for example, 4dp at density 3
        // stores 12px. Offsets read it each time they are computed.
        this.dividerHeight = dip2px(this.context, height); // 设置分割高度
    }

      /**
     * dp 转 px
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 1.5dp at density 2 gives (int) 3.5 = 3.
        return (int) (dpValue * scale + 0.5f); // 四舍五入
    }
    
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
       // Without a drawable nothing is painted, and the offsets alone leave blank gaps.
       if (mDivider != null) {
            if (mOrientation == VERTICAL) {
                drawVertical(c, parent);
            } else {
                drawHorizontal(c, parent);
            }
        }
    }

    /**
     * Spans the parent width inside its padding and draws below every attached child, including
     * the last.
     */
    public void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // The child's margin is skipped so the divider sits in the reserved offset. getBottom
            // ignores translation, so during item animations the divider stays at the laid-out
            // position.
            final int top = child.getBottom() + params.bottomMargin;
            // Only the intrinsic height is painted; the extra dividerHeight below it stays blank.
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    /**
     * Same as drawVertical along x: full height inside padding, placed after each child's right
     * edge and margin.
     */
    public void drawHorizontal(Canvas cs, RecyclerView ps) {
        final int top = ps.getPaddingTop();
        final int bottom = ps.getHeight() - ps.getPaddingBottom();
        final int childCount = ps.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = ps.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(cs);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        // Every item, including the last, gets the space. For example, a 2px drawable with
        // dividerHeight 12 reserves 14px below each item.
        if (mOrientation == VERTICAL) {
            if(mDivider == null)
                outRect.set(0, 0, 0, dividerHeight);
            else{
                outRect.set(0, 0, 0,  mDivider.getIntrinsicHeight() + dividerHeight);
            }
            // 使用 intrinsic 方案可以不设置分割线的 高度，更灵活
        } else {
            // Horizontal lists reserve the space to the right of each item instead.
            if(mDivider == null)
                outRect.set(0, 0, dividerHeight, 0);
            else
                outRect.set(0, 0, mDivider.getIntrinsicWidth() + dividerHeight, 0);
        }
    }
}
