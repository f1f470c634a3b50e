/*
 * Row holder typed by a list of MineItemEntry; it passes only the view to its base, ignores the
 * context and does nothing on click.
 */
package com.pingan.papd.mine.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

public class RecommendListViewHolder extends BaseRecycleViewHolder<List<MineItemEntry>, String> {

    public RecommendListViewHolder(Context context, View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
    }
}
