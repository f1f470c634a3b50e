package com.pingan.div;

import android.view.View;
import android.view.ViewGroup;

import com.pingan.views.recycler.BaseViewHolder;

public abstract class AbsRecycleItemView<V extends DiView, VH extends BaseViewHolder> implements RecycleItemView<V, VH>{

    /**
     * Makes the item views of the holders when this one wraps no view of its own.
     */
    protected ViewProvider<V> provider;
    protected V itemView;

    @Override
    public V getItemView() {
        return itemView;
    }

    /**
     * A wrapped view goes into one holder; otherwise each holder gets a new view of the provider.
     */
    @Override
    public VH createViewHolder(ViewGroup parent) {
        if (itemView != null) {
            return (VH) new ViewHolder<V, VH>(itemView.getView(), this);
        }
        return (VH) provider.createRecycleItemView(null, provider.createItemView()).createViewHolder(parent);
    }

    @Override
    public void bindViewHolder(VH holder, Object data, int position) {
        ((ViewHolder<V, VH>) holder).recycleItemView.getItemView().bindData(data);
    }

    public static class ViewHolder<V extends DiView, VH extends BaseViewHolder> extends BaseViewHolder {
        public RecycleItemView<V, VH> recycleItemView;

        protected ViewHolder() {
            // Passes null to BaseViewHolder instead of an item view.
            super(null);
        }

        public ViewHolder(View view, RecycleItemView<V, VH> recycleItemView) {
            super(view);
            this.recycleItemView = recycleItemView;
        }
    }

}
