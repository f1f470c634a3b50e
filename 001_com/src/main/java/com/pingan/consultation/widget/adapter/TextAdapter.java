/*
 * Lists CommonLabelOperation entries as text rows, each showing the entry's name in the text_name
 * view of text_item. setData replaces the whole list, and rows are then bound by position.
 */
package com.pingan.consultation.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.CommonLabelOperation;
import com.pingan.consultation.R;

import java.util.ArrayList;
import java.util.List;

public class TextAdapter extends RecyclerView.Adapter {

    private ArrayList<CommonLabelOperation> labelOperations = new ArrayList<CommonLabelOperation>();


    /**
     * The list is cleared first, so a null argument empties the list instead of keeping old rows.
     * notifyDataSetChanged runs in both cases.
     */
    public void setData(List<CommonLabelOperation> labelOperations) {
        this.labelOperations.clear();
        if (labelOperations != null) {
            this.labelOperations.addAll(labelOperations);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row is not attached here; the RecyclerView adds it
        // itself.
        View convertView = View.inflate(parent.getContext(), R.layout.text_item, null);
        TextHolder holder = new TextHolder(convertView);
        return holder;
    }

    /**
     * The cast always holds, because onCreateViewHolder creates only TextHolder. The position
     * indexes labelOperations directly.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextHolder) holder).bindData(labelOperations.get(position));
    }

    @Override
    public int getItemCount() {
        return labelOperations.size();
    }

    private static class TextHolder extends RecyclerView.ViewHolder {

        private TextView tagNameLabel;

        /**
         * Looks up the label view once per holder, so binding only has to set the text.
         */
        public TextHolder(View itemView) {
            super(itemView);
            tagNameLabel = (TextView) itemView.findViewById(R.id.text_name);
        }

        private void bindData(CommonLabelOperation labelOperation) {
            tagNameLabel.setText(labelOperation.name);
        }
    }
}
