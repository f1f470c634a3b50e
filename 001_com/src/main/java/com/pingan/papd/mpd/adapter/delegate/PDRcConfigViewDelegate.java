/*
 * Adapts list rows that hold an RcConfigItemInfo. Creating a row asks the injected
 * RcConfigViewProvider for an item view, wraps it in a recycle item view tied to the shared
 * RecyclerView, and builds the holder from that wrapper. Binding casts the generic holder back and
 * passes the item at the position to the wrapped view's bindData.
 */
package com.pingan.papd.mpd.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pingan.div.AbsRecycleItemView;
import com.pingan.papd.hmp.adapter.BaseDelegate;
import com.pingan.papd.mpd.action.ActionsCreator;
import com.pingan.papd.mpd.ventity.RcConfigItemInfo;
import com.pingan.papd.mpd.view.rc.RcConfigItemView;
import com.pingan.papd.mpd.view.rc.RcConfigViewProvider;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class PDRcConfigViewDelegate extends BaseDelegate {

    private Context context;
    private ActionsCreator actionsCreator;
    private RcConfigViewProvider viewProvider;
    private RecyclerView recyclerView;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List items, int position) {
        // The cast works only because onCreateItemViewHolder hands out
        // AbsRecycleItemView.ViewHolder instances. A holder of any other type would throw
        // ClassCastException here.
        bindItemView((AbsRecycleItemView.ViewHolder) holder, items, position);
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createItemViewHolder(parent);
    }

    public PDRcConfigViewDelegate(Context context, ActionsCreator actionsCreator
            , RecyclerView recyclerView, RcConfigViewProvider viewProvider) {
        super(context);
        this.context = context;
        this.actionsCreator = actionsCreator;
        this.viewProvider = viewProvider;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public AbsRecycleItemView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // div view + wrapper view
        RcConfigItemView itemView = viewProvider.createItemView();
        // The wrapper is built around the shared RecyclerView, but its holder is created against
        // the parent passed in for this row.
        return viewProvider.createRecycleItemView(recyclerView, itemView).createViewHolder(parent);
    }

    public void bindItemView(AbsRecycleItemView.ViewHolder holder, List<RcConfigItemInfo> info, int position) {
        // The raw list is read as RcConfigItemInfo without a check, and position must be inside
        // the list or get throws.
        holder.recycleItemView.getItemView().bindData(info.get(position));
    }

}
