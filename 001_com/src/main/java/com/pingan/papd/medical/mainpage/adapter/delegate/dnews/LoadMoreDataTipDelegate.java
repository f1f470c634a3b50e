/*
 * Shows the footer row at the end of the list, switching between a "more data" layout and a "no
 * more data" layout based on the item's haNext flag. The raw BaseDelegate callbacks cast through
 * to the typed createViewHolder and bindViewHolder.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.adapter.BaseDelegate;
import com.pingan.papd.medical.mainpage.ventity.listitem.EmptyItemInfo;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class LoadMoreDataTipDelegate extends BaseDelegate {

    public LoadMoreDataTipDelegate(Context context) {
        super(context);
    }

    /**
     * 创建ViewHolder
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dn_load_more_data_tip, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 绑定ViewHolder 数据
     */
    @Override
    public void onBindItemViewHolder(@NonNull BaseViewHolder holder, @NonNull List data, int position) {
        // Relies on the adapter pairing this delegate with holders created by createViewHolder and
        // with a list of EmptyItemInfo; any other holder type fails the cast.
        bindViewHolder((ViewHolder) holder, data, position);
    }

    public void bindViewHolder(ViewHolder holder, List<EmptyItemInfo> data, int position) {
        // A null item hides the whole row. A non-null item does not set the row's own visibility
        // back to visible here.
        EmptyItemInfo itemInfo = data.get(position);
        if (itemInfo == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // Exactly one of the two layouts is shown: haNext true shows the have-data layout, false
        // shows the no-data layout.
        if (itemInfo.haNext) {
            holder.noDataLayout.setVisibility(View.GONE);
            holder.haveDataLayout.setVisibility(View.VISIBLE);
        } else {
            holder.noDataLayout.setVisibility(View.VISIBLE);
            holder.haveDataLayout.setVisibility(View.GONE);
        }
    }


    static class ViewHolder extends BaseViewHolder {

        private LinearLayout haveDataLayout;
        private LinearLayout noDataLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            haveDataLayout = itemView.findViewById(R.id.load_more_have_data);
            noDataLayout = itemView.findViewById(R.id.load_more_no_data);
        }
    }
}
