/*
 * Item decoration for grid lists that reserves a gap to the right and below each item and draws
 * lines through the middle of those gaps between the attached children's columns and rows. Other
 * layout managers get no offsets and no lines.
 */
package com.pingan.views.recycler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DepartmentGridRecyclerViewSpace extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() != null) {
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                // Only the right and bottom sides get space.
                outRect.set(0, 0, spacing, spacing);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        if (parent.getLayoutManager() != null) {
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                drawDividers(canvas, parent);
            }
        }
    }


    private void drawVerticalDividers(Canvas canvas, RecyclerView parent,
                                      int columnCount, int rowCount, int childWidth) {
        for (int i = 0; i < columnCount; i++) {
            if (i < columnCount - 1) {
                // With childWidth 100 and spacing 10, the lines fall at 105 and 215; no line is
                // drawn after the last column.
                float x = (i + 1) * childWidth + i * spacing + (spacing / 2.0f);
                canvas.drawLine(x, 0, x, parent.getHeight() * 1.0f, paint);
            }
        }
    }

    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent,
                                        int rowCount, int childHeight) {
        for (int i = 0; i < rowCount; i++) {
            if (i < rowCount - 1) {
                // Each row's line sits half a gap below the first child of that row, at index i
                // times the span count; the last row gets none.
                float y = parent.getChildAt(i * ((GridLayoutManager) parent.getLayoutManager()).getSpanCount()).getBottom() + (spacing / 2.0f);
                canvas.drawLine(0, y, parent.getWidth() * 1.0f, y, paint);
            }
        }
    }

    private void drawDividers(Canvas canvas, RecyclerView parent) {
        GridLayoutManager lm = ((GridLayoutManager) parent.getLayoutManager());
        int viewCount = parent.getChildCount();
        int columnCount = lm.getSpanCount();
        // Ceiling division: 7 children in 3 columns gives 3 rows.
        int rowCount = viewCount % columnCount == 0 ? viewCount / columnCount : (viewCount / columnCount) + 1;
        if (rowCount == 0) {
            return;
        }
        // Column spacing uses the first child's width as the width of every column.
        View child = parent.getChildAt(0);
        int childWidth = child.getWidth();
        int childHeight = child.getHeight();

        drawHorizontalDividers(canvas, parent, rowCount, childHeight);
        drawVerticalDividers(canvas, parent, columnCount, rowCount, childWidth);
    }
}
