package com.pingan.papd.ui.activities.liveshow.views;

import android.view.View;
import android.widget.AdapterView;

import com.ixrovo.hm.sdk.android.entity.liveshow.MediaVO;
import com.pingan.papd.ui.activities.liveshow.adapters.CategoryMediaAdapter;

/**
 * A show of a category row's grid: passes the show to the row's click listener.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    private final LSCategoryItemView itemView;
    private final CategoryMediaAdapter adapter;

    CategoryItemClickListener(LSCategoryItemView itemView, CategoryMediaAdapter adapter) {
        this.itemView = itemView;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemView.itemClickListener != null) {
            itemView.itemClickListener.onMediaClick((MediaVO) adapter.getItem(position));
        }
    }
}
