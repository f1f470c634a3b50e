/*
 * Draws a horizontal divider over the home list after its children are drawn, taking the color and
 * thickness from resources. For each visible child, the adapter's view type at that position
 * decides whether the line is drawn.
 */
package com.pingan.papd.health.homepage.widget.bottomheadline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pingan.papd.R;
import com.pingan.papd.health.homepage.HealthHomeRvAdapter;

public class HomeBottomHealthLinearItemDecoration extends RecyclerView.ItemDecoration {

    private final HealthHomeRvAdapter adapter;
    private Drawable divider;
    private final int strokeWidth;

    public HomeBottomHealthLinearItemDecoration(Context context, HealthHomeRvAdapter adapter) {
        this.adapter = adapter;
        this.divider = new ColorDrawable(
                context.getResources().getColor(R.color.jigsaw_mall_falls_item_decoration));
        this.strokeWidth = context.getResources().getDimensionPixelOffset(R.dimen.jigsaw_mall_falls_item_decoration_stroke_width);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawDividers(c, parent);
    }

    public void drawDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);

            // 只在占位项或非普通项下方画分割线
            if (!isPlaceholderItem(pos) && isNormalItem(pos)) {
                // Rows are skipped only when they are not placeholders and their view type is
                // below 1073741823. Type -2 is also below that value, so placeholders need their
                // own check to still get a line.
                continue;
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int left = child.getLeft() - params.leftMargin;
            // The right edge is extended by one stroke width past the child's margin.
            int right = child.getRight() + params.rightMargin + strokeWidth;

            // The line is centered on the child's bottom edge: with bottom 100, no margin and
            // stroke 3, top is 100 - 1 = 99 and bottom is 102.
            int top = child.getBottom() + params.bottomMargin - strokeWidth / 2;
            int bottom = top + strokeWidth;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private boolean isNormalItem(int position) {
        // With no adapter, both checks return false, so every visible child gets a divider.
        if (adapter == null) {
            return false;
        }

        return adapter.getItemViewType(position) < 1073741823;
    }

    private boolean isPlaceholderItem(int position) {
        if (adapter == null) {
            return false;
        }
        return adapter.getItemViewType(position) == -2;
    }
}
