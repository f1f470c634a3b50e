package com.ixrovo.modulevip.ui.fragments.mine.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.hm.sdk.android.entity.RCBooth;

import java.io.Serializable;
import java.util.List;

/**
 * The doctor-services row of the VIP mine list (ITEM_TYPE_YYFW): the showcases of the
 * PRIVATE_MINE_DOCTOR_SERVICES_BODY booth in a grid, through MedicalServicesItemAdapter. A row
 * without a booth is hidden.
 */
public class MedicalServicesDelegate implements IMineDelegate {
    private static final int SPAN_COUNT = 5;

    private Context context;

    public MedicalServicesDelegate(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecycleViewHolder createViewHolder(ViewGroup viewGroup, int position) {
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        grid.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        grid.setNestedScrollingEnabled(false);
        return new MedicalServicesViewHolder(context, grid);
    }

    @Override
    public void bindViewHolder(BaseRecycleViewHolder viewHolder, List entries, int position) {
        ((MedicalServicesViewHolder) viewHolder).bind((List<MineItemEntry>) entries, position, null);
    }

    static class MedicalServicesViewHolder extends BaseRecycleViewHolder<List<MineItemEntry>, Void> {
        private final MedicalServicesItemAdapter adapter;

        MedicalServicesViewHolder(Context context, RecyclerView grid) {
            super(context, grid);
            adapter = new MedicalServicesItemAdapter(context);
            grid.setAdapter(adapter);
        }

        @Override
        public void bind(List<MineItemEntry> entries, int position, Void extra) {
            Serializable data = entries.get(position).data;
            if (data instanceof RCBooth && ((RCBooth) data).showcases != null
                    && !((RCBooth) data).showcases.isEmpty()) {
                adapter.setItems(((RCBooth) data).showcases);
                rootView.setVisibility(View.VISIBLE);
            } else {
                adapter.setItems(null);
                rootView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
        }
    }
}
