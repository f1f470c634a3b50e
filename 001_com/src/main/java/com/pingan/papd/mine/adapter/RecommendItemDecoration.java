/*
 * Spaces grid cells evenly: each side gets half the spacing and the bottom gets the full spacing.
 */
package com.pingan.papd.mine.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecommendItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    public RecommendItemDecoration(int spacing)  {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The two halves meet between adjacent cells, for example spacing 12 gives 6 + 6.
        outRect.left = this.spacing / 2;
        outRect.right = this.spacing / 2;
        outRect.bottom = this.spacing;
    }
}
