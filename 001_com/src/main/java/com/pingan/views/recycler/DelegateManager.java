package com.pingan.views.recycler;

import android.support.v4.util.SparseArrayCompat;
import android.util.Log;
import android.view.ViewGroup;

import java.util.List;

/**
 * Maps view types to delegates.
 */
public class DelegateManager<T extends IItemInfo, VH extends BaseViewHolder, D extends IItemViewDelegate> {
    private final SparseArrayCompat<D> delegates = new SparseArrayCompat<>();

    public DelegateManager() {
    }

    public DelegateManager addDelegate(int viewType, D delegate) {
        delegates.put(viewType, delegate);
        return this;
    }

    public DelegateManager registerDelegate(int viewType, D delegate) {
        return addDelegate(viewType, delegate);
    }

    public boolean hasDelegate(int viewType) {
        return delegates.get(viewType) != null;
    }

    public VH createViewHolder(ViewGroup parent, int viewType) {
        D delegate = delegates.get(viewType);
        if (delegate == null) {
            Log.w("DelegateManager", "onCreateViewHolder()--->: viewType=" + viewType);
            return null;
        }
        return (VH) delegate.onCreateItemViewHolder(parent);
    }

    public void bindViewHolder(VH holder, List<T> items, int position) {
        int viewType = holder.getItemViewType();
        D delegate = delegates.get(viewType);
        if (delegate == null) {
            Log.w("DelegateManager", "onBindViewHolder()--->: viewType=" + viewType);
            return;
        }
        delegate.onBindItemViewHolder(holder, items, position);
    }

    /**
     * -1 for a null item or a type with no registered delegate.
     */
    public int getItemViewType(List<T> items, int position) {
        IItemInfo t = items.get(position);
        if (t == null) {
            Log.w("DelegateManager", "getItemViewType()--->: t maybe not null!");
            return -1;
        }
        int viewType = t.getDelegateType();
        if (delegates.get(viewType) == null) {
            return -1;
        }
        return viewType;
    }
}
