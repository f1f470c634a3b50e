/*
 * Row holder that captures its item view's context, binds no data and lets CrashTrail record
 * clicks without any other action.
 */
package com.pingan.papd.search.commonviewholder;

import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.headfootview.EmptyViewEntry;

@Instrumented
public class TestViewHolder extends BaseRecycleViewHolder<EmptyViewEntry,StupidCutdown> implements View.OnClickListener{
    public TestViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    /**
     * Binding stores nothing, not even the helper or the page info, so the view keeps the layout
     * it was inflated with.
     */
    @Override
    public void bindData(EmptyViewEntry data, int position, StupidCutdown helper, ViewPageInfo pageInfo) {

    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, TestViewHolder.class);
    }
}
