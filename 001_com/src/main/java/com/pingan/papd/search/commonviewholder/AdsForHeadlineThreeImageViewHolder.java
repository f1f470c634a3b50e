/*
 * Shows a three-image health headline ad in search results and, on tap, reports the click and
 * opens the headline detail page. bindData builds a new AdsForHeadlineThreeImageView on each bind
 * and passes it, with full-width and wrap-height params, to the AdCommonImageView that serves as
 * the item view. onClick depends on infoEntity, statsHelper and pageInfo, which bindData stores.
 * The reported event also carries hasResult and an eventTag built from the headline's index.
 */
package com.pingan.papd.search.commonviewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixrovo.advertmodule.newData.image.AdCommonImageView;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.configue.Contants;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_InfoAndVideoEntity;
import com.pingan.papd.search.entity.Wrapper_Ads_Data;
import com.pingan.papd.search.widget.AdsForHeadlineThreeImageView;

public class AdsForHeadlineThreeImageViewHolder extends BaseRecycleViewHolder<Wrapper_Ads_Data, StupidCutdown> implements View.OnClickListener{
    private Api_SKYDIVE_InfoAndVideoEntity infoEntity;
    private AdCommonImageView adImageView;

    public AdsForHeadlineThreeImageViewHolder(AdCommonImageView itemView) {
        super(itemView);
        // Context is taken from the item view here so that bindData can build the inner view with
        // it.
        context = itemView.getContext();
        adImageView = itemView;
    }

    @Override
    public void bindData(Wrapper_Ads_Data data, int position, StupidCutdown stupidCutdown, ViewPageInfo pageInfo) {
        infoEntity = data.infoAndVideoEntity;
        statsHelper = stupidCutdown;
        this.pageInfo = pageInfo;
        // A fresh inner view is built on each bind rather than reused.
        AdsForHeadlineThreeImageView adsForHeadlineOneImageView = new AdsForHeadlineThreeImageView(context);
        adsForHeadlineOneImageView.setData(data);
        // Width fills the parent row and height follows the three-image content.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adImageView.setBoothCode(data.adMatched.booth.code);
        adImageView.setADData(data.adMatched, data.isDataFromNet, adsForHeadlineOneImageView, params);
        // Cleared after use so that later binds of the same wrapper pass false to setADData.
        data.isDataFromNet = false;
    }

    @Override
    public void onClick(View v) {
        adImageView.imageClickEvent();
        // The event is reported only when a StupidCutdown is bound; navigation happens either way.
        if(statsHelper != null) {

            // The eventTag is string concatenation, so index 3 gives searchResultHl's value
            // followed by 3.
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
                    .hasResult(infoEntity.hasresult)
                    .eventTag(SearchSpmEvent.searchResultHl + infoEntity.index)
                    .report(context);
        }
        // The page source is not URL-encoded: home becomes search_home, and the fallback keeps the
        // search_ prefix.
        String pageSource = "search_NoPageSource";
        if(statsHelper != null && !TextUtils.isEmpty(statsHelper.pageSource)) {
            pageSource = "search_" + statsHelper.pageSource;
        }

        StringBuilder url = new StringBuilder();
        // For headline 42 the result is
        // base?channel=pajk&business=search&position=result&page_source=search_home#/detail/42,
        // where the base is the HealthHeadLineHomeURL config value.
        url.append(EnvWrapper.getConfigContent("HealthHeadLineHomeURL"))
                .append("?")
                .append("channel=pajk").append("&").append("business=search").append("&").append("position=result")
                .append("&")
                .append("page_source=").append(pageSource);
        url.append("#/detail/").append(String.valueOf(infoEntity.headlineId));
        String urlS = url.toString();
        if (!TextUtils.isEmpty(urlS)) {
            // SchemaBridgeHelper opens the URL directly, without building an Intent here.
            SchemaBridgeHelper.openSchema(context, urlS);
        }
    }
}
