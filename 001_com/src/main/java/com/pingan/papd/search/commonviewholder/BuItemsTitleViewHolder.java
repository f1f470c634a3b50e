/*
 * Shows the title text of a business-unit section header in search results; taps on it do nothing.
 * bindData stores the entry and its Api_SKYDIVE_BuTitle and sets the text from showTitleText.
 */
package com.pingan.papd.search.commonviewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pingan.papd.search.R;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.commonrecycleview.ItemsEntry;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_BuTitle;

public class BuItemsTitleViewHolder extends BaseRecycleViewHolder<ItemsEntry<Api_SKYDIVE_BuTitle>, StupidCutdown> implements View.OnClickListener {
    private TextView titleView;
    private Api_SKYDIVE_BuTitle title;
    private ItemsEntry itemsEntry;
    private Context itemContext;

    public BuItemsTitleViewHolder(View itemView) {
        super(itemView);
        itemContext = itemView.getContext();
        titleView = (TextView) itemView.findViewById(R.id.tv_bu_title);
    }

    @Override
    public void bindData(ItemsEntry<Api_SKYDIVE_BuTitle> dada, int position, StupidCutdown headViewHolderItemDecoration, ViewPageInfo pageInfo) {
        statsHelper = headViewHolderItemDecoration;
        this.pageInfo = pageInfo;
        itemsEntry = dada;
        // For a null entry, itemsEntry is already null from the previous line and title keeps the
        // earlier bind's value, so the old text stays.
        if (dada != null) {
            itemsEntry = dada;
            title = dada.data;
        }
        // A null title leaves the text view unchanged.
        if (title != null) {
            titleView.setText(title.showTitleText);
        }
    }

    /**
     * Required by View.OnClickListener; the header ignores taps.
     */
    @Override
    public void onClick(View v) {
    }
}
