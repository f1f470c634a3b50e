/*
 * Header row holding a loading text and a loading icon, looked up from tv_loading and iv_loading
 * and left public so other code can update them directly.
 */
package com.pingan.papd.search.headfootview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.papd.search.R;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;

@Instrumented
public class HeadViewHolder extends BaseRecycleViewHolder<HeadViewEntry, StupidCutdown> implements View.OnClickListener {
    public TextView loadingText;
    public ImageView loadingIcon;
    public HeadViewHolder(View itemView) {
        super(itemView);
        loadingText = (TextView) itemView.findViewById(R.id.tv_loading);
        loadingIcon = (ImageView) itemView.findViewById(R.id.iv_loading);
    }

    /**
     * HeadViewEntry carries no fields, so there is nothing to bind.
     */
    @Override
    public void bindData(HeadViewEntry entry, int position, StupidCutdown statsHelper, ViewPageInfo viewPageInfo) {

    }

    @Override
    public void onClick(View v) {
        // This only reports the click to CrashTrail; the constructor sets no listener, so it runs
        // only if other code registers the holder.
        CrashTrail.getInstance().onClickEventEnter(v, HeadViewHolder.class);
    }
}
