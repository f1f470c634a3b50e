/*
 * Converts search-result ad data into the ad-router model. A booth and one creative, taken either
 * from a product item or from an info/video entry, become an Api_ADROUTER_AdMatched that carries
 * the user's query keyword. Both public builders convert the booth first and then build the
 * creative. They return null as soon as either step yields null, so callers must handle a null
 * result. Both paths share convertCreative, which also copies the third-party monitors.
 */
package com.pingan.papd.search.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.pingan.papd.search.entity.Api_SKYDIVE_AdNativeCreative;
import com.pingan.papd.search.entity.Api_SKYDIVE_AdNativeResponseBooth;
import com.pingan.papd.search.entity.Api_SKYDIVE_InfoAndVideoEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_Item;
import com.pingan.papd.search.entity.Api_SKYDIVE_Thirmonitor;

import java.util.ArrayList;
import java.util.List;

public class ADBusinessUtils {
    /**
     * 构建广告信息模型类，转换为ADROUTER模型类
     *
     * @param booth 广告位
     * @param item java类中的Api_SKYDIVE_Item
     * @param keyword 用户查询关键字
     * @return 广告位或广告创意缺失时返回 null
     */
    public static ADNewModel.Api_ADROUTER_AdMatched buildAdMatchedFromItem(Api_SKYDIVE_AdNativeResponseBooth booth,
            Api_SKYDIVE_Item item, String keyword) {
        // The booth is checked first, so a null booth or one with an empty code ends the build
        // before the item is read.
        ADNewModel.Api_ADROUTER_AdResponseBooth adMatchedBooth = convertBooth(booth);
        if (adMatchedBooth == null) {
            return null;
        }
        List<ADNewModel.Api_ADROUTER_Creative> creatives = new ArrayList<>();
        ADNewModel.Api_ADROUTER_Creative adCreative = buildCreativeFromItem(item, keyword);
        if (adCreative == null) {
            return null;
        }
        // A returned result therefore always holds exactly one creative.
        creatives.add(adCreative);
        ADNewModel.Api_ADROUTER_AdMatched adMatched = new ADNewModel.Api_ADROUTER_AdMatched();
        adMatched.booth = adMatchedBooth;
        adMatched.creatives = creatives;
        return adMatched;
    }

    /**
     * Returns null when the item or its creative is missing. Otherwise it writes the item's
     * productId into the creative's spuId in place, which changes the caller's item object. That
     * spuId then reaches the router creative through convertCreative.
     */
    private static ADNewModel.Api_ADROUTER_Creative buildCreativeFromItem(Api_SKYDIVE_Item item, String keyword) {
        if (item == null || item.adCreative == null) {
            return null;
        }
        Api_SKYDIVE_AdNativeCreative creativeInItem = item.adCreative;
        creativeInItem.spuId = item.productId; // 插入SPUID字段
        return convertCreative(item.adCreative, keyword);
    }

    /**
     * Follows the same flow as buildAdMatchedFromItem but takes the creative from an info/video
     * entity. Here spuId is copied as it already stands on the creative and is not set from any
     * product id.
     */
    public static ADNewModel.Api_ADROUTER_AdMatched buildAdMatchedFromInfoVideo(
            Api_SKYDIVE_AdNativeResponseBooth booth, Api_SKYDIVE_InfoAndVideoEntity infoAndVideoEntity, String keyword) {
        ADNewModel.Api_ADROUTER_AdResponseBooth adMatchedBooth = convertBooth(booth);
        if (adMatchedBooth == null) {
            return null;
        }
        List<ADNewModel.Api_ADROUTER_Creative> creatives = new ArrayList<>();
        ADNewModel.Api_ADROUTER_Creative adCreative = buildCreativeFromInfoVideo(infoAndVideoEntity, keyword);
        if (adCreative == null) {
            return null;
        }
        creatives.add(adCreative);
        ADNewModel.Api_ADROUTER_AdMatched adMatched = new ADNewModel.Api_ADROUTER_AdMatched();
        adMatched.booth = adMatchedBooth;
        adMatched.creatives = creatives;
        return adMatched;
    }

    private static ADNewModel.Api_ADROUTER_AdResponseBooth convertBooth(Api_SKYDIVE_AdNativeResponseBooth booth) {
        // A booth without a code is treated as missing, so both builders return null for it.
        if (booth == null || TextUtils.isEmpty(booth.code)) {
            return null;
        }
        ADNewModel.Api_ADROUTER_AdResponseBooth boothNew = new ADNewModel.Api_ADROUTER_AdResponseBooth();
        boothNew.code = booth.code;
        boothNew.closable = booth.closable;
        boothNew.frameNum = booth.frameNum;
        // The type is set to 2 for every converted booth, whatever the source booth holds.
        boothNew.type = 2;
        return boothNew;
    }

    private static ADNewModel.Api_ADROUTER_Creative buildCreativeFromInfoVideo(Api_SKYDIVE_InfoAndVideoEntity infoAndVideoEntity,
                                                                    String keyword) {
        if (infoAndVideoEntity == null || infoAndVideoEntity.adCreative == null) {
            return null;
        }
        return convertCreative(infoAndVideoEntity.adCreative, keyword);
    }

    /**
     * Copies fields one by one onto a fresh router creative. The argument must be non-null, and
     * both callers check this beforehand. queryKeyword comes from the parameter, which is the
     * user's search, while keyword is the creative's own value.
     */
    private static ADNewModel.Api_ADROUTER_Creative convertCreative(@NonNull Api_SKYDIVE_AdNativeCreative skydiveAdCreative,
            String keyword) {
        ADNewModel.Api_ADROUTER_Creative adRouterCreative = new ADNewModel.Api_ADROUTER_Creative();
        adRouterCreative.frameNo = skydiveAdCreative.frameNo;
        adRouterCreative.adType = skydiveAdCreative.adType;
        adRouterCreative.dspId = skydiveAdCreative.dspId;
        adRouterCreative.traceId = skydiveAdCreative.traceId;
        adRouterCreative.thirdMonitors = convertThirdMonitors(skydiveAdCreative.thirdMonitors);
        // The cast narrows price to int and drops whatever an int cannot hold, such as a fraction
        // or the high bits of a wider integer.
        adRouterCreative.price = (int) skydiveAdCreative.price;
        adRouterCreative.keyword = skydiveAdCreative.keyword;
        adRouterCreative.sellMode = skydiveAdCreative.sellMode;
        adRouterCreative.queryKeyword = keyword;
        adRouterCreative.spuId = skydiveAdCreative.spuId;
        adRouterCreative.intelMatch = skydiveAdCreative.intelMatch;
        return adRouterCreative;
    }

    /**
     * Maps each monitor to a router monitor and skips null entries, so the result can be shorter
     * than the input. A null list yields null rather than an empty list, and an empty list yields
     * an empty list.
     */
    private static List<ADNewModel.Api_ADROUTER_ThirdMonitor> convertThirdMonitors(
            List<Api_SKYDIVE_Thirmonitor> skydiveMonitors) {
        if (skydiveMonitors == null) {
            return null;
        }
        List<ADNewModel.Api_ADROUTER_ThirdMonitor> adRouterThirdMonitors = new ArrayList<>();
        for (Api_SKYDIVE_Thirmonitor skydiveMonitor: skydiveMonitors) {
            if (skydiveMonitor == null) {
                continue;
            }
            ADNewModel.Api_ADROUTER_ThirdMonitor adMonitor = new ADNewModel.Api_ADROUTER_ThirdMonitor();
            adMonitor.clickUrl = skydiveMonitor.clickUrl;
            adMonitor.impUrl = skydiveMonitor.impUrl;
            adMonitor.vendor = skydiveMonitor.vendor;
            adRouterThirdMonitors.add(adMonitor);
        }
        return adRouterThirdMonitors;
    }
}
