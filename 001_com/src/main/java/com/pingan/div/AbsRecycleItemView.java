package com.pingan.div;

import com.pingan.views.recycler.BaseViewHolder;

public abstract class AbsRecycleItemView<V extends DiView, VH extends BaseViewHolder> implements RecycleItemView<V, VH>{

    public static class ViewHolder<V extends DiView, VH extends BaseViewHolder> extends BaseViewHolder {
        protected ViewHolder() {
            // Passes null to BaseViewHolder instead of an item view.
            super(null);
        }
    }

}
