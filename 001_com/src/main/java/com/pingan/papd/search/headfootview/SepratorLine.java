/*
 * Divider row whose height is set on every bind from a SepratorLineEntry, with dp converted to
 * pixels by DisplayUtil.
 */
package com.pingan.papd.search.headfootview;

import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;

@Instrumented
public class SepratorLine extends BaseRecycleViewHolder<SepratorLineEntry, StupidCutdown> implements View.OnClickListener {

    public SepratorLine(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(SepratorLineEntry entry, int position, StupidCutdown statsHelper, ViewPageInfo viewPageInfo) {
        // The existing layout params are edited in place and then set back so that the new height
        // takes effect.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
       if (entry != null) {
           // -1 is the SepratorLineEntry default and means no height was given. For example,
           // height 8 gives an 8dp line, while the default gives a 0.5dp hairline.
           if(entry.height != -1) {
               layoutParams.height = DisplayUtil.dpToPx(itemView.getContext(), entry.height);
               itemView.setLayoutParams(layoutParams);
           } else {
               layoutParams.height = DisplayUtil.dpToPx(itemView.getContext(), 0.5f);
               itemView.setLayoutParams(layoutParams);
           }
        } else {
           // A null entry gets the same 0.5dp fallback as the -1 case.
           layoutParams.height = DisplayUtil.dpToPx(itemView.getContext(), 0.5f);
           itemView.setLayoutParams(layoutParams);
       }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SepratorLine.class);
    }
}
