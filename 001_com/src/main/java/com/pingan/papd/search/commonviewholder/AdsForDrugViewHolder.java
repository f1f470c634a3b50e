/*
 * Shows a drug advertisement as a search-result row and, on tap, reports the click and opens the
 * product detail page. bindData hands the ad, a lazily built AdsForDrugImageView and layout params
 * to the AdCommonImageView, which is the item view itself. onClick first calls the ad view's click
 * handling, then sends a SearchClickItem when a StupidCutdown is bound, then calls openDetail.
 * openDetail reports a SearchData event, builds a shop URL whose query carries URL-encoded JSON
 * with the search key and ad trace data, adds the product route and page_source, and starts the
 * matching Activity. bindData must run before a click, because the click path reads item,
 * statsHelper and pageInfo, which bindData sets.
 */
package com.pingan.papd.search.commonviewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixrovo.advertmodule.newData.image.AdCommonImageView;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.search.androidutils.ExTextUtils;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.configue.Contants;
import com.pingan.papd.search.data.SearchClickItem;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_Item;
import com.pingan.papd.search.entity.WrapperAdsData4Drug;
import com.pingan.papd.search.widget.AdsForDrugImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsForDrugViewHolder extends BaseRecycleViewHolder<WrapperAdsData4Drug, StupidCutdown> implements View.OnClickListener{
    /**
     * The item view itself, kept from construction; every bind and click goes through it.
     */
    private AdCommonImageView adImageView;
    /**
     * Product data from the bound wrapper; openDetail reads its ids, tags and ad creative from
     * here.
     */
    private Api_SKYDIVE_Item item;
    /**
     * Created on the first bind and reused by later binds of this holder; only its data is
     * rebound.
     */
    private AdsForDrugImageView imageView;
    private WrapperAdsData4Drug adData;

    public AdsForDrugViewHolder(AdCommonImageView itemView) {
        super(itemView);
        adImageView = itemView;
    }

    @Override
    public void bindData(WrapperAdsData4Drug dada, int position, StupidCutdown stupidCutdown, ViewPageInfo pageInfo) {
        adData = dada;
        item = dada.srcData;
        statsHelper = stupidCutdown;
        this.pageInfo = pageInfo;
        // Built once per holder with the base holder's context, then kept across rebinds.
        if (imageView == null) {
            imageView = new AdsForDrugImageView(context);
        }
        imageView.bind(adData, stupidCutdown);
        // Width fills the parent row and height follows the content.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adImageView.setBoothCode(adData.adMatched.booth.code);
        adImageView.setADData(adData.adMatched, adData.isDataFromNet, imageView, params, 0);
        // Cleared after use so that later binds of the same wrapper, for example when the row
        // scrolls back into view, pass false to setADData.
        adData.isDataFromNet = false;
    }

    @Override
    public void onClick(View v) {
        // Ad-module click handling runs first and runs even when no StupidCutdown is bound.
        adImageView.imageClickEvent();
        // Statistics are skipped when no StupidCutdown was bound, but the detail page still opens.
        if(statsHelper != null) {
            new SearchClickItem().service(statsHelper.service).category(statsHelper.category).channelCode(statsHelper.channelCode)
                    .productId(item.productId)
                    .keyword(statsHelper.keyword)
                    .clickType(1)
                    .send();
        }

        openDetail();
    }

    /**
     * 跳转到商品详情页
     */
    private void openDetail() {
        if (statsHelper != null) {
            new SearchData()
                    .reset()
                    .eventName("pajk_search_result_detail")
                    .keyword(statsHelper.keyword)
                    .channelCode(statsHelper.channelCode)
                    .keywordCategory(Contants.medicalType)
                    .source(statsHelper.pageSource).resultPage(pageInfo.pageIndex+"")
                    .resultLoc(pageInfo.pageName)
                    .sortBy(statsHelper.sortBy)
                    .filterBy(statsHelper.filterBy)
                    .spuId(item.productId + "")
                    .topicId(item.adId)
                    .topicName(item.adName)
                    .hasResult(item.hasresult)
                    .recTag(item.rectag)
                    .recTag2(item.rectag2)
                    .eventTag(SearchSpmEvent.searchResultMall + item.index)
                    .report(context);
        }
        // Business info for the shop page: searchkey falls back to NoSearchKey when there is no
        // keyword, and planId and keyword are added only when the item has an ad creative.
        JSONObject jo = new JSONObject();
        try {
            if (statsHelper != null && !TextUtils.isEmpty(statsHelper.keyword)) {
                jo.put("searchkey", statsHelper.keyword);
            } else {
                jo.put("searchkey", "NoSearchKey");
            }
            if (item.adCreative != null) {
                jo.put("planId", item.adCreative.traceId);
                jo.put("keyword", item.adCreative.keyword);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This stays joEncodeFail only if UTF-8 encoding throws, and Java never does that because
        // every platform must support UTF-8. Encoding keeps the JSON braces, quotes and colons
        // from breaking the query, e.g. {"searchkey":"cold"} becomes
        // %7B%22searchkey%22%3A%22cold%22%7D.
        String bizinfo = "joEncodeFail";
        try {
            bizinfo = URLEncoder.encode(jo.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuilder url = new StringBuilder();
        // O2O items use the yao-h5 page with the #/yao-detail/ route; all other items use the shop
        // page with the #/item/ route, and both get the same app, outBizInfo and outBizType query.
        if (item.isO2O) {
            url.append("https://www.shop-site.example/yao-h5/index.html")
                    .append("?")
                    .append("app=PAJK")
                    .append("&")
                    .append("outBizInfo=" + bizinfo)
                    .append("&")
                    .append("outBizType=ADSE");
            url.append("#/yao-detail/");
        } else {
            url.append("https://www.shop-site.example/shop/")
                    .append("?")
                    .append("app=PAJK")
                    .append("&")
                    .append("outBizInfo=" + bizinfo)
                    .append("&")
                    .append("outBizType=ADSE");

            url.append("#/item/");
        }
        // product id, followed by the pharmacy merchant id when there is one
        if (!ExTextUtils.isEmptyOrNull(item.pharmacyMerchantId) && statsHelper != null && !ExTextUtils.isEmptyOrNull(statsHelper.pageSource))  {
            url.append(String.valueOf(item.productId)).append("/").append(item.pharmacyMerchantId);
        } else if (ExTextUtils.isEmptyOrNull(item.pharmacyMerchantId) && statsHelper != null && !ExTextUtils.isEmptyOrNull(statsHelper.pageSource)) {
            url.append(String.valueOf(item.productId));
        } else {
            url.append(String.valueOf(item.productId));
        }
        // The page source is URL-encoded and prefixed with search_, so home becomes search_home;
        // without one, NoPageSource is used without the prefix.
        String pageSource = "NoPageSource";
        if(statsHelper != null && !TextUtils.isEmpty(statsHelper.pageSource)) {
            try {
                pageSource = "search_" + URLEncoder.encode(statsHelper.pageSource, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // This is added after the fragment route, so page_source sits inside the fragment, e.g.
        // ...#/item/123/m1?page_source=search_home.
        url.append("?").append("page_source=").append(pageSource);
        String urlS = url.toString();

        if(!TextUtils.isEmpty(urlS)) {
            try {
                // Logged in decoded form so the nested JSON is readable in debug output.
                PajkLogger.debug(URLDecoder.decode(urlS, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (urlS != null) {
            // SchemeItem maps the URL to an Intent; Android requires FLAG_ACTIVITY_NEW_TASK when
            // an Activity is started from a non-Activity context.
            Intent intent = SchemeItem.getIntent(context, urlS, null);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                // Any launch failure is caught and ignored, so a tap that cannot open a page does
                // nothing visible.
                context.startActivity(intent);
            } catch (Exception e) {

            }
        }
    }
}
