/*
 * RecyclerView adapter over IItemInfo items. Creation, binding and view types all pass straight to
 * RecyclerViewAdapter. The only added behaviour is replaceData, which swaps the contents of the
 * list held by the base class.
 */
package com.pingan.papd.medical.mainpage.adapter;

import android.view.ViewGroup;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.views.recycler.BaseViewHolder;
import com.pingan.views.recycler.IItemInfo;
import com.pingan.views.recycler.RecyclerViewAdapter;

import java.util.List;

public class MedicalPageAdapter extends RecyclerViewAdapter<IItemInfo> {


    public MedicalPageAdapter(List<IItemInfo> datas) {
        super(datas);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Clears the base class's list and copies the new items into it, so the list object itself
     * stays the same. A full refresh follows.
     */
    public void replaceData(List<AbsItemInfo<?>> data) {
        getDatas().clear();
        getDatas().addAll(data);
        notifyDataSetChanged();
    }
}
