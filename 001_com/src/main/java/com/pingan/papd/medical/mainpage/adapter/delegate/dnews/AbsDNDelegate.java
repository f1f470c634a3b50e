/*
 * Base delegate that casts the recycler's holder to its own holder type and lets that holder bind
 * the item at the given position.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews;

import android.content.Context;

import com.pingan.papd.medical.mainpage.adapter.BaseDelegate;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public abstract class AbsDNDelegate<T extends AbsItemInfo<?>, VH extends AbsDNViewHolder> extends BaseDelegate {
    public AbsDNDelegate(Context context) {
        super(context);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List items, int position) {
        VH vh = (VH) holder;
        bindItemAt(vh, items, position);
    }

    public void bindItemAt(VH viewHolder, List<T> items, int position) {
        // Binds items.get(position) with the same index, so the index must lie within the list.
        viewHolder.bindData(items.get(position), position);

    }
}
