/*
 * Turns an ad-router reply into at most one search-result row. onSuccess keeps only matches with a
 * non-null first creative and a non-empty booth code, and remembers the last one coded "SE001" and
 * the last coded "SE010", ignoring case. An "SE001" match wins over an "SE010" one. The winner is
 * wrapped in an AdsViewEntry inside an ItemsEntry and posted to the controller as message
 * 159523362. A null or empty reply, no qualifying match, or onError posts nothing.
 */
package com.pingan.papd.search.controller;

import android.text.TextUtils;

import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.GsonUtil;
import com.pingan.papd.search.commonrecycleview.BizType;
import com.pingan.papd.search.commonrecycleview.ItemsEntry;
import com.pingan.papd.search.headfootview.AdsViewEntry;

import java.util.Arrays;

class SearchController$18 implements OnADResultListener {
    SearchController controller;
    SearchController$18(SearchController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(ADNewModel.Api_ADROUTER_AdAppResponse data) {
        if (data != null && data.adResponse != null && data.adResponse.size() > 0) {
            ADNewModel.Api_ADROUTER_AdMatched searchAds = null;
            ADNewModel.Api_ADROUTER_AdMatched nativeAds = null;
            // Later matches overwrite earlier ones with the same code: for [SE010 A, SE001 B,
            // SE001 C], searchAds ends as C and nativeAds as A, so C is shown.
            for (ADNewModel.Api_ADROUTER_AdMatched testMath : data.adResponse) {
                if (testMath.creatives != null && testMath.creatives.size() > 0 && testMath.creatives.get(0) != null && testMath.booth != null && !TextUtils.isEmpty(testMath.booth.code)) {
                    if ("SE001".equalsIgnoreCase(testMath.booth.code)) {
                        searchAds = testMath;
                    }
                    else if ("SE010".equalsIgnoreCase(testMath.booth.code)) {
                        nativeAds = testMath;
                    }
                    PajkLogger.debug("testAds-SearchController", GsonUtil.toJson2(testMath));
                }
            }
            AdsViewEntry adsViewEntry = new AdsViewEntry();
            if (searchAds != null){
                adsViewEntry.adMatched = searchAds;
                adsViewEntry.keywords = Arrays.<String> asList("SE001");
                adsViewEntry.hasAd = true;
                ItemsEntry itemsEntry = new ItemsEntry();
                itemsEntry.data = adsViewEntry;
                // The item type follows the chosen booth, and keywords carries that same code.
                itemsEntry.type = BizType.ITEM_TYPE_Ads;
                controller.sendMessage(159523362, 0, 0, itemsEntry);
            } else if (nativeAds != null){
                adsViewEntry.adMatched = nativeAds;
                adsViewEntry.keywords = Arrays.<String> asList("SE010");
                adsViewEntry.hasAd = true;
                ItemsEntry itemsEntry = new ItemsEntry();
                itemsEntry.data = adsViewEntry;
                itemsEntry.type = BizType.ITEM_TYPE_NativeAds;
                controller.sendMessage(159523362, 0, 0, itemsEntry);
            }
        }
    }

    @Override
    public void onError(String msg) {
    }
}
