/*
 * Maps int view types to item delegates and forwards holder creation, binding and type lookup to
 * them for a RecyclerView adapter. Delegates are registered up front. When looping is on, every
 * incoming position is reduced modulo the list size, so an adapter can report far more positions
 * than it has items.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hc.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.util.Log;
import android.view.ViewGroup;

import com.pingan.views.recycler.BaseViewHolder;
import com.pingan.views.recycler.IItemInfo;
import com.pingan.views.recycler.IItemViewDelegate;

import java.util.List;

public class LoopDelegateManager<T extends IItemInfo, VH extends BaseViewHolder, D extends IItemViewDelegate> {
    private final SparseArrayCompat<D> delegates = new SparseArrayCompat<>();

    private boolean looping = false;

    public LoopDelegateManager() {
    }

    /**
     * put replaces any delegate already stored under viewType.
     */
    public LoopDelegateManager registerDelegate(int viewType, D delegate) {
        delegates.put(viewType, delegate);
        return this;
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
        // The delegate is chosen by the type RecyclerView recorded on the holder, the same one
        // that createViewHolder received.
        int viewType = holder.getItemViewType();
        D delegate = delegates.get(viewType);
        if (delegate == null) {
            Log.w("DelegateManager", "onBindViewHolder()--->: viewType=" + viewType);
            return;
        }
        // For example, with 3 items, adapter position 7 binds item 7 % 3 = 1.
        if (looping) {
            delegate.onBindItemViewHolder(holder, items, position % items.size());
        } else {
            delegate.onBindItemViewHolder(holder, items, position);
        }
    }

    public int getItemViewType2(List<T> items, int position) {
        IItemInfo t = null;
        if (looping) {
            t = items.get(position % items.size());
        } else {
            t = items.get(position);
        }
        // -1 is returned both for a null item and for a type with no registered delegate;
        // createViewHolder then logs it and returns null.
        if (t == null) {
            Log.w("DelegateManager", "getItemViewType()--->: t maybe not null!");
            return -1;
        }
        int viewType = t.getDelegateType();
        D delegate = delegates.get(viewType);
        if (delegate == null) {
            return -1;
        }
        return viewType;
    }

    /**
     * If true, positions are taken modulo the item count so the items repeat.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }
}
