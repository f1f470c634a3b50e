/*
 * Delegate whose rows are bare TextViews hidden on every bind, so items of its type take no
 * visible space.
 */
package com.pingan.papd.hmp.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class TestDelegate extends BaseDelegate {

    /**
     * Passes a null context to BaseDelegate.
     */
    protected TestDelegate() {
        super(null);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List list, int position) {
        bindViewHolder((ViewHolder) holder, list, position);
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        // The TextView gets no text; only its visibility is ever changed.
        return new ViewHolder(new TextView(context));
    }

    public void bindViewHolder(ViewHolder holder, List<BaseModuleItem> items, int position) {
        // Ignores items and position; every bound row is set to GONE.
        holder.itemView.setVisibility(View.GONE);
    }


    public class ViewHolder extends BaseViewHolder<View>{
        public ViewHolder(View view) {
            super(view);
        }
    }
}
