package com.pingan.div;

/**
 * Declares no members beyond ViewProvider, its DiView bound and the nested RawRecycleItemView.
 */
public abstract class MultiViewProvider<V extends DiView> extends ViewProvider<V> {
    /**
     * Extends AbsRecycleItemView as a raw type and adds no members.
     */
    static class RawRecycleItemView extends AbsRecycleItemView {
    }
}
