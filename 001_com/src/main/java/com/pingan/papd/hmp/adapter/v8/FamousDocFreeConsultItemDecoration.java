/*
 * Item decoration that gives every child in the horizontal consult list a right gap of spacing
 * pixels and no other offset.
 */
package com.pingan.papd.hmp.adapter.v8;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FamousDocFreeConsultItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Width in pixels; the delegate passes 6dp converted for the display.
     */
    private int spacing;

    public FamousDocFreeConsultItemDecoration(int space) {
        spacing = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        parent.getChildAdapterPosition(view);
        outRect.left = 0;
        // Every card, including the last, is followed by this gap; at density 3 the delegate
        // passes 18, giving 18px.
        outRect.right = spacing;
        outRect.bottom = 0;
        outRect.top = 0;
    }
}
