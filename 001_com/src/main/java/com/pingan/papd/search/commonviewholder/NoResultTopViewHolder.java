/*
 * Shows the two title lines of the no-results header from the payload of the bound entry. Clicks
 * are only recorded by CrashTrail and trigger nothing else.
 */
package com.pingan.papd.search.commonviewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.papd.search.R;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.commonrecycleview.ItemsEntry;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_NoResult_Top;

@Instrumented
public class NoResultTopViewHolder extends BaseRecycleViewHolder<ItemsEntry<Api_SKYDIVE_NoResult_Top>, StupidCutdown> implements View.OnClickListener{

    /**
     * Payload of the last non-null entry. It is never cleared, so binding a null entry shows the
     * previous titles again.
     */
    private Api_SKYDIVE_NoResult_Top topEntity;

    private ItemsEntry itemsEntry;

    private Context itemContext;

    private TextView firstTitleView;
    private TextView secondTitleView;

    public NoResultTopViewHolder(View itemView) {
        super(itemView);
        this.itemContext=itemView.getContext();
        this.secondTitleView=(TextView)itemView.findViewById(R.id.tv_search_no_result_two);
        this.firstTitleView=(TextView)itemView.findViewById(R.id.tv_search_no_result_one);
    }

    @Override
    public void bindData(ItemsEntry<Api_SKYDIVE_NoResult_Top> data, int position, StupidCutdown helper, ViewPageInfo pageInfo) {
        this.statsHelper=helper;
        this.pageInfo = pageInfo;
        this.itemsEntry=data;

        // itemsEntry is already set above. This branch only adds the unwrapping of the payload.
        if(data !=null){
            this.itemsEntry = data;
            topEntity=data.data;
        }

        // A null payload leaves both title views unchanged.
        if(topEntity != null){
            firstTitleView.setText(topEntity.showfirstTitleText);
            secondTitleView.setText(topEntity.showsecondTitleText);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, NoResultTopViewHolder.class);
    }
}
