/*
 * Section title row that binds a SubTitleEntry's background colour, title and subtitle onto
 * item_tag_tv and item_tag_tv_des.
 */
package com.pingan.papd.search.headfootview;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.papd.search.R;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;

@Instrumented
public class SubTitleViewHolder extends BaseRecycleViewHolder<SubTitleEntry, StupidCutdown> implements View.OnClickListener {

    private String tag = "SubTitleViewHolder";

    private TextView titleView;

    private TextView subtitleView;


    public SubTitleViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.item_tag_tv);
        subtitleView = (TextView) itemView.findViewById(R.id.item_tag_tv_des);
    }

    @Override
    public void bindData(SubTitleEntry entry, int position, StupidCutdown statsHelper, ViewPageInfo viewPageInfo) {
        // Only the color field of the background is applied. With no background the view keeps
        // whatever colour it had, which on a recycled row may come from an earlier entry.
        if(entry != null && entry.background != null) {
            itemView.setBackgroundColor(entry.background.color);
        }

        // An empty title likewise leaves the previous text in place.
        if (!TextUtils.isEmpty(entry.title)) {
            titleView.setText(entry.title);
        }

        // Subtitle visibility follows whether the text is empty, not the entry's showSubtitle
        // flag; GONE also removes the view's space from the layout.
        if (!TextUtils.isEmpty(entry.subtitle)) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(entry.subtitle);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SubTitleViewHolder.class);
    }
}
