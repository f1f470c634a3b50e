/*
 * Spaces the children of a horizontal RecyclerView: each item gets the gap, in pixels, as its
 * right inset and nothing on the other sides, except the item at the last adapter position, which
 * gets 15dp instead. setGap changes the value used from the next layout pass.
 */
package com.pingan.papd.hmp.adapter.v9;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;

public class DynamicHorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private int gap;

    public DynamicHorizontalItemDecoration(int gap) {
        this.gap = gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        outRect.left = 0;
        PajkLogger.log("hyy","position ="+itemPosition);
        PajkLogger.log("hyy","count ="+parent.getAdapter().getItemCount());
        // With 5 items, positions 0 to 3 get gap and position 4 gets 15dp.
        if(itemPosition == parent.getAdapter().getItemCount() - 1){
            outRect.right = DisplayUtil.dpToPx(view.getContext(),15.0F);
        } else {
            outRect.right = gap;
        }
        outRect.bottom = 0;
        outRect.top = 0;
    }
}
