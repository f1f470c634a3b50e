package com.pingan.consultation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Dividers between the cells of a grid list: each cell but those of the last column is followed by
 * a vertical divider, each cell but those of the last row by a horizontal one. With includeEdge
 * the outer edges get dividers too.
 */
public class GridRecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final boolean includeEdge;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int horizontalHeight;
    private int verticalWidth;

    public GridRecyclerViewDivider(Context context, boolean includeEdge) {
        this.includeEdge = includeEdge;
        float density = context.getResources().getDisplayMetrics().density;
        horizontalHeight = Math.max(1, (int) density);
        verticalWidth = horizontalHeight;
        paint.setColor(0xFFEEEEEE);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Height of the dividers between rows and width of those between columns, in pixels.
     */
    public void setDividerHeight(int horizontalHeight, int verticalWidth) {
        this.horizontalHeight = horizontalHeight;
        this.verticalWidth = verticalWidth;
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        int column = position % spanCount;
        boolean lastColumn = column == spanCount - 1;
        int rows = (itemCount + spanCount - 1) / spanCount;
        boolean lastRow = position / spanCount == rows - 1;
        int left = includeEdge && column == 0 ? verticalWidth : 0;
        int top = includeEdge && position < spanCount ? horizontalHeight : 0;
        int right = !lastColumn || includeEdge ? verticalWidth : 0;
        int bottom = !lastRow || includeEdge ? horizontalHeight : 0;
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (horizontalHeight <= 0 && verticalWidth <= 0) {
            return;
        }
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            getItemOffsets(offsets, child, parent, state);
            int left = child.getLeft() - lp.leftMargin;
            int right = child.getRight() + lp.rightMargin;
            int top = child.getTop() - lp.topMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            if (offsets.bottom > 0) {
                c.drawRect(left, bottom, right + offsets.right, bottom + offsets.bottom, paint);
            }
            if (offsets.right > 0) {
                c.drawRect(right, top, right + offsets.right, bottom, paint);
            }
        }
    }
}
