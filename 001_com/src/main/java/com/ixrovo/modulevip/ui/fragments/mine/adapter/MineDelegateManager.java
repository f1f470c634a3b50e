/*
 * Maps integer view types to delegates and forwards holder creation, binding and type lookup to
 * them. addDelegate fills the map and replaces any delegate already stored under that type. The
 * other methods look the type up and, when none is found, log a warning instead of failing.
 */
package com.ixrovo.modulevip.ui.fragments.mine.adapter;

import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.List;

public class MineDelegateManager<VH extends BaseRecycleViewHolder, I extends MineItemEntry, D extends IMineDelegate> {
    private SparseArray<D> delegates = new SparseArray<>();

    public MineDelegateManager() {
    }

    /**
     * Returns null for an unregistered type. The cast to VH is unchecked.
     */
    public VH createViewHolder(ViewGroup parent, int viewType) {
        D delegate = delegates.get(viewType);
        if (null == delegate) {
            Log.w("MineDelegateManager", "onCreateViewHolder()--->: viewType="+viewType);
            return null;
        }

        return (VH)delegate.createViewHolder(parent, viewType);
    }

    public void bindViewHolder(VH holder, List<I> entries, int position) {
        // Uses the type the holder was created with, not the entry at position, so the delegate
        // that built the holder also binds it.
        int viewType = holder.getItemViewType();
        D delegate = delegates.get(viewType);
        if (null == delegate) {
            Log.w("MineDelegateManager", "onBindViewHolder()--->: viewType="+viewType);
            return;
        }

        delegate.bindViewHolder(holder, entries, position);
    }

    /**
     * Returns the entry's own type only when a delegate is registered for it, otherwise -1.
     */
    public int getItemViewType2(I item) {
        if (item != null) {
            int viewType = item.getViewType();
            D delegate = this.delegates.get(viewType);
            if (delegate != null) {
                return viewType;
            }
        }
        Log.w("MineDelegateManager", "getItemViewType()--->: delegate does not exist!");
        return -1;
    }

    public MineDelegateManager addDelegate(D iDelegate, int viewType) {
        delegates.put(viewType, iDelegate);
        return this;
    }
}
