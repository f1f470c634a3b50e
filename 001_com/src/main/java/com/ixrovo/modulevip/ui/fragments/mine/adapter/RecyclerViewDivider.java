/*
 * Draws gaps between RecyclerView children as a decoration, filled with a themed drawable and
 * optionally with a solid colour. getItemOffsets reserves dividerSize pixels below every child.
 * Depending on orientation, onDraw paints either a bar to the right of each child spanning the
 * padded height or a bar under each child spanning the padded width. The two-argument constructor
 * reads the drawable from the theme and sets a 12dp size; the four-argument one then overrides the
 * size and adds a fill paint drawn on top of the drawable.
 */
package com.ixrovo.modulevip.ui.fragments.mine.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrovo.support.util.DisplayUtil;

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{16843284};
    private Drawable divider;
    private int orientation;
    private int dividerSize = 2;
    private Paint paint;

    public RecyclerViewDivider(Context context, int orientation) {
        // Only 0 and 1 are accepted; any other value throws.
        if (orientation == 1 || orientation == 0) {
            this.orientation = orientation;
            this.dividerSize = DisplayUtil.dpToPx(context, 12.0F);
            // The styled attribute array must be recycled after its single drawable is read.
            TypedArray a = context.obtainStyledAttributes(ATTRS);
            this.divider = a.getDrawable(0);
            a.recycle();
        } else {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
    }

    public RecyclerViewDivider(Context context, int orientation, int dividerSize, int dividerColor) {
        this(context, orientation);
        // Replaces the 12dp default with a raw pixel value, so the caller does any unit
        // conversion.
        this.dividerSize = dividerSize;
        this.paint = new Paint(1);
        this.paint.setColor(dividerColor);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The inset is always below the child, for either orientation. For example, with a 24px
        // size every child gets 24px of bottom space.
        outRect.set(0, 0, 0, this.dividerSize);

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Orientation 1 paints bars beside each child; 0 paints bars beneath each child.
        if (this.orientation == 1) {
            this.drawHorizontal(c, parent);
        } else {
            this.drawVertical(c, parent);
        }

    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // Here top and bottom hold the horizontal extent and left and right the vertical one.
        // setBounds receives them in (left, top, right, bottom) order, giving a bar across the
        // padded width that starts just below the child's bottom margin.
        int top = parent.getPaddingLeft();
        int bottom = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View view = parent.getChildAt(i);
            android.support.v7.widget.RecyclerView.LayoutParams params = (android.support.v7.widget.RecyclerView.LayoutParams) view.getLayoutParams();
            // For a child whose bottom is 300, with a 10px bottom margin and a 24px size, the bar
            // covers y from 310 to 334.
            int left = view.getBottom() + params.bottomMargin;
            int right = left + this.dividerSize;
            // Both fills can run; when both exist, the paint rectangle is drawn over the drawable.
            if (this.divider != null) {
                this.divider.setBounds(top, left, bottom, right);
                this.divider.draw(c);
            }

            if (this.paint != null) {
                c.drawRect((float) top, (float) left, (float) bottom, (float) right, this.paint);
            }
        }

    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View view = parent.getChildAt(i);
            android.support.v7.widget.RecyclerView.LayoutParams params = (android.support.v7.widget.RecyclerView.LayoutParams) view.getLayoutParams();
            // For a child ending at x=200, with no right margin and a 24px size, the bar covers x
            // from 200 to 224 over the padded height.
            int left = view.getRight() + params.rightMargin;
            int right = left + this.dividerSize;
            if (this.divider != null) {
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(c);
            }

            if (this.paint != null) {
                c.drawRect((float) left, (float) top, (float) right, (float) bottom, this.paint);
            }
        }

    }
}
