/*
 * Shows a single-image health headline ad in search results and, on tap, reports the click and
 * opens the headline detail page. bindData wraps the ad data in a new AdsForHeadlineOneImageView
 * on every bind and passes it to the AdCommonImageView that serves as the item view. onClick reads
 * infoEntity, statsHelper and pageInfo, which bindData stores, so a bind must come before any tap.
 */
package com.pingan.papd.search.commonviewholder;

import android.text.TextUtils;
import android.view.View;

import com.ixrovo.advertmodule.newData.image.AdCommonImageView;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.configue.Contants;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_InfoAndVideoEntity;
import com.pingan.papd.search.entity.Wrapper_Ads_Data;
import com.pingan.papd.search.widget.AdsForHeadlineOneImageView;

public class AdsForHeadlineOneImageViewHolder extends BaseRecycleViewHolder<Wrapper_Ads_Data, StupidCutdown> implements View.OnClickListener{
    /**
     * Headline from the bound wrapper; its headlineId is reported and selects the detail page.
     */
    private Api_SKYDIVE_InfoAndVideoEntity infoEntity;
    private AdCommonImageView adImageView;

    public AdsForHeadlineOneImageViewHolder(AdCommonImageView itemView) {
        super(itemView);
        adImageView = itemView;
    }

    @Override
    public void bindData(Wrapper_Ads_Data data, int position, StupidCutdown stupidCutdown, ViewPageInfo pageInfo) {
        infoEntity = data.infoAndVideoEntity;
        statsHelper = stupidCutdown;
        this.pageInfo = pageInfo;
        // A fresh inner view is built on every bind rather than reused.
        AdsForHeadlineOneImageView adsForHeadlineOneImageView = new AdsForHeadlineOneImageView(context);
        adsForHeadlineOneImageView.setData(data);
        adImageView.setBoothCode(data.adMatched.booth.code);
        adImageView.setADData(data.adMatched, data.isDataFromNet, adsForHeadlineOneImageView);
        // Cleared after use so that later binds of the same wrapper pass false to setADData.
        data.isDataFromNet = false;
    }


    @Override
    public void onClick(View v) {
        adImageView.imageClickEvent();
        // The event is reported only when a StupidCutdown is bound; the page opens either way.
        if(statsHelper != null) {

            new SearchData()
                    .reset()
                    .eventName("pajk_search_result_detail")
                    .keyword(statsHelper.keyword)
                    .channelCode(statsHelper.channelCode)
                    .keywordCategory(Contants.headlineType)
                    .source(statsHelper.pageSource)
                    .resultPage(pageInfo.pageIndex+"")
                    .resultLoc(pageInfo.pageName)
                    .sortBy(statsHelper.sortBy)
                    .filterBy(statsHelper.filterBy)
                    .headlineId(infoEntity.headlineId + "")
                    .headlineType(infoEntity.headLineType + "")
                    .report(context);
        }
        // Unlike the drug holder, the page source is not URL-encoded here: home becomes
        // search_home, and the fallback keeps the search_ prefix.
        String pageSource = "search_NoPageSource";
        if(statsHelper != null && !TextUtils.isEmpty(statsHelper.pageSource)) {
            pageSource = "search_" + statsHelper.pageSource;
        }

        StringBuilder url = new StringBuilder();
        // The base URL comes from the environment config key HealthHeadLineHomeURL. For headline
        // 42 and page source home the result is
        // base?channel=pajk&business=search&position=result&page_source=search_home#/detail/42.
        url.append(EnvWrapper.getConfigContent("HealthHeadLineHomeURL"))
                .append("?")
                .append("channel=pajk").append("&").append("business=search").append("&").append("position=result")
                .append("&")
                .append("page_source=").append(pageSource);
        url.append("#/detail/").append(String.valueOf(infoEntity.headlineId));
        String urlS = url.toString();
        if (!TextUtils.isEmpty(urlS)) {
            // SchemaBridgeHelper opens the URL directly; no Intent is built in this holder.
            SchemaBridgeHelper.openSchema(context, urlS);
        }
    }
}
