/*
 * Title and tap callback that ItemMoreViewHolder reads when its row is clicked.
 */
package com.pingan.papd.search.headfootview;

public class MoreViewEntry {
    public String title;
    public OnMoreClickListener moreClickListener;

    public interface OnMoreClickListener {
        void onMoreClick();
    }
}
