/*
 * Row shown when a search returns nothing: it puts an EmptyViewEntry's text onto the tv_loading
 * view and turns taps on that view into the entry's error callback. onClick reads the entry that
 * bindData saved, so a tap does nothing until an entry with a listener has been bound.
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

/**
 * 当搜索结果为空的时候，会显示一个没有结果的提示
 */
@Instrumented
public class FooterEmptyViewHolder extends BaseRecycleViewHolder<EmptyViewEntry, StupidCutdown> implements View.OnClickListener {

    private EmptyViewEntry entry;

    private TextView loadingText;

    public FooterEmptyViewHolder(View itemView) {
        super(itemView);
        loadingText = (TextView) itemView.findViewById(R.id.tv_loading);
        loadingText.setOnClickListener(this);
    }

    @Override
    public void bindData(EmptyViewEntry entry, int position, StupidCutdown statsHelper, ViewPageInfo viewPageInfo) {
        // A null entry keeps the one bound before, so a later tap still reaches that entry's
        // callback.
        if (entry != null) {
            this.entry = entry;
        }

        // Empty text leaves whatever the TextView already shows.
        if (entry != null && loadingText != null && !TextUtils.isEmpty(entry.text)) {
            loadingText.setText(entry.text);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, FooterEmptyViewHolder.class);

        if (entry != null && entry.errorClickListener != null) {
            entry.errorClickListener.onErrorClick();
        }
    }
}
