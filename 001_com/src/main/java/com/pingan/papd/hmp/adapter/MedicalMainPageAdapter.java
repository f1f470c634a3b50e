/*
 * RecyclerView adapter that puts header rows from a HeaderViewProvider ahead of the superclass's
 * items. Positions below the header count go to the provider, and later positions are shifted down
 * by that count before they reach the superclass.
 */
package com.pingan.papd.hmp.adapter;

import android.view.ViewGroup;

import com.pingan.views.recycler.BaseViewHolder;
import com.pingan.views.recycler.IItemInfo;
import com.pingan.views.recycler.RecyclerViewAdapter;

public class MedicalMainPageAdapter extends RecyclerViewAdapter<IItemInfo> {

    private HeaderViewProvider headerProvider;

    protected MedicalMainPageAdapter() {
        super(null);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header delegates are checked first, so a view type registered there wins over a body
        // type with the same value.
        if(getHeaderCount() > 0 && headerProvider.hasDelegate(viewType)){
            return headerProvider.createViewHolder(parent, viewType);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int headerCount = getHeaderCount();

        if(headerCount > 0 && position < headerCount){
            headerProvider.bindViewHolder(holder, position);
            return;
        }

        // Example: with 2 headers, adapter position 5 binds superclass item 3.
        super.onBindViewHolder(holder, position - headerCount);
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();

        if(headerCount > 0 && position < headerCount){
            return headerProvider.getViewType(position);
        }

        // Uses the same shift as binding, so type and bound item always refer to the same body
        // row.
        return super.getItemViewType(position - headerCount);
    }

    @Override
    public int getItemCount() {
        // Headers plus body rows; with no provider this is the superclass count.
        return super.getItemCount() + getHeaderCount();
    }

    /**
     * A missing provider counts as zero headers, which switches off every header branch above.
     */
    private int getHeaderCount(){
        return headerProvider == null? 0 : headerProvider.getItemCount();
    }

}
