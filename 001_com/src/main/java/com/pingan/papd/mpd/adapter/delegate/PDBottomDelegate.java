/*
 * Supplies the view holder for list rows backed by EmptyItemInfo items. onCreateItemViewHolder
 * inflates the pd_main_item_empty layout through the host context and wraps it in a plain
 * ViewHolder. onBindItemViewHolder casts the holder and list and forwards them to bindViewHolder,
 * which writes nothing into the view.
 */
package com.pingan.papd.mpd.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.BaseDelegate;
import com.pingan.papd.mpd.ventity.EmptyItemInfo;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class PDBottomDelegate extends BaseDelegate{
    /**
     * Set from the constructor and read by createViewHolder, so it is available before any holder
     * is created.
     */
    private Context hostContext;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List list, int position) {
        bindViewHolder((PDBottomDelegate.ViewHolder) holder, (List<EmptyItemInfo>) list, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }
    public PDBottomDelegate(Context context) {
        super(context);
        this.hostContext = context;
    }

    @NonNull
    public PDBottomDelegate.ViewHolder createViewHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false lets the parent supply layout params while the
        // RecyclerView stays in charge of attaching the row.
        View rootView = LayoutInflater.from(hostContext).inflate(R.layout.pd_main_item_empty,parent,false);
        return new PDBottomDelegate.ViewHolder(rootView);
    }

    public void bindViewHolder(PDBottomDelegate.ViewHolder holder, List<EmptyItemInfo> list, int position) {

    }

    /**
     * Keeps no child view references, since binding reads nothing from the row.
     */
    public static class ViewHolder extends BaseViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
