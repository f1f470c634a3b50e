package com.pingan.views.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that hands creation, binding and view types to a DelegateManager.
 */
public class RecyclerViewAdapter<T extends IItemInfo> extends RecyclerView.Adapter<BaseViewHolder> {

    private List<T> datas;
    private DelegateManager<T, BaseViewHolder, IItemViewDelegate> delegateManager;

    public RecyclerViewAdapter(List<T> datas) {
        this.datas = datas;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegateManager.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        delegateManager.bindViewHolder(holder, getDatas(), position);
    }

    @Override
    public int getItemViewType(int position) {
        return delegateManager.getItemViewType(getDatas(), position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public void setDelegateManager(DelegateManager<T, BaseViewHolder, IItemViewDelegate> delegateManager) {
        this.delegateManager = delegateManager;
    }

    public DelegateManager<T, BaseViewHolder, IItemViewDelegate> getDelegateManager() {
        return delegateManager;
    }

    /**
     * Never null: an empty list is made on first use.
     */
    public List<T> getDatas() {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        return datas;
    }
}
