package com.pingan.papd.mpd.adapter;

import com.pingan.views.recycler.IItemInfo;
import com.pingan.views.recycler.RecyclerViewAdapter;

import java.util.List;

/**
 * The main page list; its rows are drawn by the delegates of PDelegateManagerProvider.
 */
public class PDMainPageAdapter extends RecyclerViewAdapter<IItemInfo> {

    public PDMainPageAdapter(List<IItemInfo> items) {
        super(items);
    }

    /**
     * Shows the given rows in place of the ones shown.
     */
    public void setItems(List<? extends IItemInfo> items) {
        getDatas().clear();
        if (items != null) {
            getDatas().addAll(items);
        }
        notifyDataSetChanged();
    }
}
