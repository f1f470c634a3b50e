package com.pingan.views.recycler;

/**
 * An item of a delegate-driven RecyclerView list; its delegate type picks the view delegate.
 */
public interface IItemInfo {
    int getDelegateType();
}
