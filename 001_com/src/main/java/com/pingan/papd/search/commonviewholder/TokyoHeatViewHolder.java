/*
 * Binds one image-only banner row in the search results and handles taps on it. bindData stores
 * the stats helper, page info and item in fields, then loads a thumbnail sized to the screen width
 * by 130dp. onClick reads those same fields to send a click report and a result-detail event, then
 * opens the item's link. bindData must run before a click, or onClick returns early on a null
 * item.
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
import com.ixrovo.support.util.DisplayUtil;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.search.R;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.data.SearchClickItem;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_Item;

/**
 * 搜索结果页东京热插入项ViewHodler
 */
@Instrumented
public class TokyoHeatViewHolder extends BaseRecycleViewHolder<Api_SKYDIVE_Item, StupidCutdown> implements View.OnClickListener {
    private ImageView imageView;
    Api_SKYDIVE_Item item;
    private Context context13;

    public TokyoHeatViewHolder(View itemView) {
        super(itemView);
        context13 = itemView.getContext();
        imageView = (ImageView) itemView.findViewById(R.id.iv_search_ads);
    }

    @Override
    public void bindData(Api_SKYDIVE_Item itemBean, int position, StupidCutdown statsHelper, ViewPageInfo pageInfo) {
        // A null statsHelper keeps the helper from an earlier bind instead of clearing it, while
        // pageInfo below is replaced on every call.
        if(statsHelper != null) {
            this.statsHelper = statsHelper;
        }
        this.pageInfo = pageInfo;
        // On a null item the item field keeps its earlier value, so a click still acts on the last
        // bound item.
        if(itemBean == null) {
            return;
        }
        this.item = itemBean;
        if(itemBean.imgOnly != null && !TextUtils.isEmpty(itemBean.imgOnly.pic)) {
            // The size string is width x height in pixels. For example, a 1080px screen at density
            // 3 gives 130dp = 390px, so the string is "1080x390".
            String url = ImageUtils.getThumbnailFullPath(itemBean.imgOnly.pic, DisplayUtil.getScreenWidth(context13) + "x" + DisplayUtil.dpToPx(context13, 130));
            ImageLoaderUtil.loadImage(context13, imageView, url, R.drawable.ground_liebiaomoren);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter( v, TokyoHeatViewHolder.class );
        if(item == null) {
            return;
        }
        // Both reports need statsHelper, and this one reads item, which is non-null here.
        if(statsHelper != null)
        new SearchClickItem()
                .sessionId(statsHelper.sessionId)
                .requestId(statsHelper.requestId)
                .channelCode(statsHelper.channelCode)
                .productId(item.productId)
                .keyword(statsHelper.keyword)
                .clickType(2)
                .report();//点击上报

        // adId feeds both the string item id and the topic id. Page index and page name become
        // null when pageInfo is absent.
        if(statsHelper != null){
            new SearchData().reset()
                    .eventName("pajk_search_result_detail")
                    .keyword(statsHelper.keyword)
                    .channelCode(statsHelper.channelCode)
                    .keywordCategory("tokyoheat")
                    .source(statsHelper.pageSource)
                    .resultPage(pageInfo != null ? pageInfo.pageIndex + "" : null)
                    .resultLoc(pageInfo != null ? pageInfo.pageName : null)
                    .itemIdSetter(item.adId + "")
                    .topicId(item.adId)
                    .topicName(item.adName)
                    .eventTag(SearchSpmEvent.TAG_TOKYO_HEAT)
                    .report(context13);
        }

        // The link is opened only after both reports, and only when imgOnly carries a non-empty
        // url, which is separate from the pic used for the image.
        if(item.imgOnly != null && !TextUtils.isEmpty(item.imgOnly.url)) {
            SchemaBridgeHelper.openSchema(context13, item.imgOnly.url);
        }
    }
}
