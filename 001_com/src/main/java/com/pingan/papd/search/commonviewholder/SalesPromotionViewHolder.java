/*
 * Displays a sales-promotion banner image from a tag payload and reports taps to the click
 * listener carried by the bound entry. The holder registers itself as the row's click listener in
 * its constructor, so no outside wiring is needed for clicks.
 */
package com.pingan.papd.search.commonviewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.search.R;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.commonrecycleview.ItemsEntry;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_Tag;

@Instrumented
public class SalesPromotionViewHolder extends BaseRecycleViewHolder<ItemsEntry, StupidCutdown> implements View.OnClickListener{

    private ImageView imageView;
    private Api_SKYDIVE_Tag promotionTag;
    /**
     * Kept across binds. An entry without a listener leaves the previous listener in place.
     */
    private ItemsEntry.OnItemClickListener itemClickListener = null;
    private Context itemContext;

    public SalesPromotionViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemContext=itemView.getContext();
        this.imageView=(ImageView)itemView.findViewById(R.id.iv_sales_promotion);
    }

    @Override
    public void bindData(ItemsEntry data, int position, StupidCutdown statsHelper, ViewPageInfo pageInfo) {
        // Page info is stored before the null checks, so it updates even when the entry or its
        // payload is missing.
        this.pageInfo = pageInfo;
        if(data==null){
            return;
        }

        if(data.data == null){
            return;
        }
        // The payload is cast to a tag without a check, so the adapter must supply one.
        promotionTag = (Api_SKYDIVE_Tag)data.data;
        if(data.clickListener != null) {
            itemClickListener = data.clickListener;
        }
        // An empty picture skips loading and leaves whatever the image view already shows.
        // Otherwise a 340x32 thumbnail is requested, with a default list drawable as the
        // placeholder.
        if(!TextUtils.isEmpty(promotionTag.filterPic)) {
            ImageLoaderUtil.loadImage(itemContext, imageView, ImageUtils.getThumbnailFullPath(promotionTag.filterPic,"340x32"), R.drawable.ground_liebiaomoren);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SalesPromotionViewHolder.class);
        if(itemClickListener != null) {
            // The listener gets an empty string, so no item detail travels with the tap.
            itemClickListener.onItemClick("");
        }
    }
}
