/*
 * Placeholder delegate that renders nothing: each holder wraps a bare View with no layout, and
 * every bind sets it to GONE. onCreateItemViewHolder and onBindItemViewHolder forward to the typed
 * createViewHolder and bindViewHolder, and the list and position are ignored.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.papd.hmp.adapter.BaseDelegate;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

/**
 * @description: 占位使用
 */
public class DefaultDelegate extends BaseDelegate {

    public DefaultDelegate(Context context) {
        super(context);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        View itemView = new View(context);
        return new ViewHolder(itemView);
    }

    public void bindViewHolder(ViewHolder holder, List<BaseModuleItem> list, int position) {
        // GONE is set on every bind, so a recycled holder stays hidden whatever row it is reused
        // for.
        holder.itemView.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder baseViewHolder, List list, int index) {
        // The holder must come from createViewHolder, or the cast throws.
        bindViewHolder((ViewHolder) baseViewHolder, list, index);
    }

    public class ViewHolder extends BaseViewHolder<View> {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
