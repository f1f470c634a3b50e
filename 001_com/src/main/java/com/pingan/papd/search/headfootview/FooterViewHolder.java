/*
 * Footer row that only looks up the tv_loading text view and exposes it publicly; binding does
 * nothing with its argument.
 */
package com.pingan.papd.search.headfootview;

import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.papd.search.R;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;

@Instrumented
public class FooterViewHolder extends BaseRecycleViewHolder<FooterViewHolder, StupidCutdown> implements View.OnClickListener {
    public TextView loadingText;
    public FooterViewHolder(View itemView) {
        super(itemView);
        loadingText = (TextView) itemView.findViewById(R.id.tv_loading);
    }

    /**
     * Empty body: the view keeps its layout content unless loadingText is changed elsewhere.
     */
    @Override
    public void bindData(FooterViewHolder entry, int position, StupidCutdown statsHelper, ViewPageInfo viewPageInfo) {

    }

    @Override
    public void onClick(View v) {
        // The constructor sets no listener, so this runs only if other code registers the holder
        // on a view.
        CrashTrail.getInstance().onClickEventEnter(v, FooterViewHolder.class);
    }
}
