/*
 * A "more" row in the result list: the whole item view is clickable, and a tap first reports an
 * analytics event and then runs the MoreViewEntry's callback.
 */
package com.pingan.papd.search.headfootview;

import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;

@Instrumented
public class ItemMoreViewHolder extends BaseRecycleViewHolder<MoreViewEntry, StupidCutdown> implements View.OnClickListener {

    MoreViewEntry entry;

    public ItemMoreViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(MoreViewEntry entry, int position, StupidCutdown statsHelper, ViewPageInfo viewPageInfo) {
        // Both values are kept for onClick; statsHelper is the inherited field that the click
        // handler reads.
        this.entry = entry;
        this.statsHelper = statsHelper;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ItemMoreViewHolder.class);
        // Without a stats helper the event is skipped, but the more callback still runs.
        if(statsHelper != null) {
            SearchData searchData = new SearchData();
            // Sends pajk_search_result_list_more with the keyword, channel code and source from
            // the stats helper, and the row's title as the keyword category.
            searchData.reset().eventName("pajk_search_result_list_more")
                    .keyword(statsHelper.keyword)
                    .channelCode(statsHelper.channelCode)
                    .keywordCategory(entry.title)
                    .source(statsHelper.source)
                    .report(context);
        }

        if (entry.moreClickListener != null) {
            entry.moreClickListener.onMoreClick();
        }
    }
}
