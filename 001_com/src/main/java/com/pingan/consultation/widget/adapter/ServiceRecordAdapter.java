/*
 * A RecyclerView adapter that inflates rows from inquiry_record_item into a plain
 * InquiryVideoHolder; the holder keeps no data and nothing is bound.
 */
package com.pingan.consultation.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.consultation.R;

public class ServiceRecordAdapter extends RecyclerView.Adapter {

    public ServiceRecordAdapter(Context context) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so it gets explicit wrap-content layout parameters
        // in both directions below.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.inquiry_record_item, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new InquiryVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 20;
    }

    /**
     * Only wraps the row view and keeps no references to child views.
     */
    public static class InquiryVideoHolder extends RecyclerView.ViewHolder {
        public InquiryVideoHolder(View itemView) {
            super(itemView);
        }
    }
}
