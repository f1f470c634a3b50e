package com.pingan.div;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Base for the providers here: makes the item views of one DiView type and the RecycleItemViews
 * that put them in a list.
 */
public abstract class ViewProvider<V extends DiView> {
    protected Context context;

    protected ViewProvider() {
    }

    protected ViewProvider(Context context) {
        this.context = context;
    }

    public abstract V createItemView();

    /**
     * For a list whose holders each get a new item view.
     */
    public RecycleItemView<V, AbsRecycleItemView.ViewHolder> createItemView(RecyclerView recyclerView) {
        return new ProviderRecycleItemView(this, null);
    }

    /**
     * For one holder showing the given item view.
     */
    public RecycleItemView<V, AbsRecycleItemView.ViewHolder> createRecycleItemView(RecyclerView recyclerView, V itemView) {
        return new ProviderRecycleItemView(this, itemView);
    }

    /**
     * The RecycleItemView that ViewProvider hands out; the work is AbsRecycleItemView's.
     */
    static class ProviderRecycleItemView extends AbsRecycleItemView {
        ProviderRecycleItemView(ViewProvider provider, DiView itemView) {
            this.provider = provider;
            this.itemView = itemView;
        }
    }
}
