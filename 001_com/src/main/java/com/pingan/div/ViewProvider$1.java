package com.pingan.div;

/**
 * The RecycleItemView that ViewProvider hands out; the work is AbsRecycleItemView's.
 */
class ViewProvider$1 extends AbsRecycleItemView {
    ViewProvider$1(ViewProvider provider, DiView itemView) {
        this.provider = provider;
        this.itemView = itemView;
    }
}
