/*
 * ViewHolder typed by its item view, whose findView looks up a child by id and casts it to the
 * type the caller assigns.
 */
package com.pingan.views.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder<CV extends View> extends RecyclerView.ViewHolder {

    public BaseViewHolder(CV itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V> V findView(@NonNull View parent, int id) {
        return (V) parent.findViewById(id);
    }
}
