/*
 * Builds requests for the headline APIs: the channel list of a route, pages of the recommended
 * feed, and a feed request that also carries an ad request. Three of the methods call
 * headline.getRecommendInfoList with different parameter sets and parse the reply as
 * Api_HEADLINE_HeadlineInfoWithAD. The others use their own API names and response types. Each
 * method is static, keeps no state and returns the Observable from
 * JKSyncRequest.requestApiObservable.
 */
package com.pingan.papd.health.repository;

import android.content.Context;

import com.google.gson.Gson;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.health.homepage.model.Api_HEADLINE_HeadlineInfoWithAD;
import com.pingan.papd.health.homepage.model.HeadLineModel;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

import java.util.ArrayList;

public class HeadlineApiService {

    /**
     * Sends routeCode unchanged, and sends needChannelUrl as the text true or false under the key
     * needChanelUrl, spelled as the code has it.
     */
    public static Observable<ApiResponse<HeadLineModel.HeadLineChannelArray>> getChannelsByRoute(String routeCode, boolean needChannelUrl) {
        Request request = new Request.Builder()
                .apiName("headline.getChannelsByRoute")
                .param("routeCode", routeCode)
                .param("needChanelUrl", String.valueOf(needChannelUrl))
                .build();

        return JKSyncRequest.requestApiObservable(request, HeadLineModel.HeadLineChannelArray.class);

    }

    /**
     * Builds the feed request with fixed appCode, routeCode, sceneCode and pageCode values;
     * pageSize and channelId are sent as decimal text.
     */
    public static Observable<ApiResponse<Api_HEADLINE_HeadlineInfoWithAD>> getRecommendInfoList(int pageSize, long refreshId,
                                                                                                 String channelCode, long channelId,
                                                                                                 String extraValue, String extraText) {
        Request request = new Request.Builder()
                .apiName("headline.getRecommendInfoList")
                .param("pageSize", String.valueOf(pageSize))
                .param("appCode", "APP_HAOYISHENG")
                .param("routeCode", "APP_MEDICINE")
                .param("sceneCode", "APP_MedicineHome_ContentFeed")
                .param("channelId", String.valueOf(channelId))
                .param("pageCode", "PAGE_HOME")
                .build();
        return JKSyncRequest.requestApiObservable(request, Api_HEADLINE_HeadlineInfoWithAD.class);

    }

    /**
     * The recommended headlines of one channel of a route: extraValue is the scene code and
     * extraText the route code, refreshId the id of the newest item shown (0 for the first page).
     */
    public static Observable<ApiResponse<Api_HEADLINE_HeadlineInfoWithAD>> requestHeadlines(int pageSize, long refreshId,
                                                                                             String channelCode, long channelId,
                                                                                             String extraValue, String extraText) {
        // Unlike getRecommendInfoList, this adds no appCode or pageCode. The route and scene codes
        // come from the caller, and a refreshId of 0 is sent as "0".
        Request request = new Request.Builder()
                .apiName("headline.getRecommendInfoList")
                .param("pageSize", String.valueOf(pageSize))
                .param("refreshId", String.valueOf(refreshId))
                .param("channelCode", channelCode)
                .param("channelId", String.valueOf(channelId))
                .param("sceneCode", extraValue)
                .param("routeCode", extraText)
                .build();
        return JKSyncRequest.requestApiObservable(request, Api_HEADLINE_HeadlineInfoWithAD.class);
    }

    /**
     * Only pageSize is sent, e.g. 10 as "10", and the reply is parsed as
     * HeadLineModel.HeadLineInfoList.
     */
    public static Observable<ApiResponse<HeadLineModel.HeadLineInfoList>> getRecommendHeadlinesForAppV2(int pageSize) {
        Request request = new Request.Builder()
                .apiName("headline.getRecommendHeadlinesForAppV2")
                .param("pageSize", String.valueOf(pageSize))
                .build();
        return JKSyncRequest.requestApiObservable(request, HeadLineModel.HeadLineInfoList.class);
    }

    public static Observable<ApiResponse<Api_HEADLINE_HeadlineInfoWithAD>> getAdRecommendInfoList(Context context, int pageSize, int listSize, int forwardNums) {
        // The ad request asks for a single booth, with srcId 0 and env 1 set as given here.
        ADNewModel.Api_ADROUTER_AdAppRequest adAppRequest = new ADNewModel.Api_ADROUTER_AdAppRequest();
        adAppRequest.booths = new ArrayList<>();
        adAppRequest.booths.add(new ADNewModel.Api_ADROUTER_AdRequestBooth("MP013"));
        // Device details are built from the passed Context.
        adAppRequest.device = new ADNewModel.Api_ADROUTER_Device(context);
        adAppRequest.srcId = 0;
        adAppRequest.env = 1;
        // Adds itemSize from listSize, lastAdIndex from forwardNums, and the ad request as Gson
        // JSON text, next to the fixed health-home feed codes.
        Request request = new Request.Builder()
                .apiName("headline.getRecommendInfoList")
                .param("pageSize", String.valueOf(pageSize))
                .param("appCode", "APP_HAOYISHENG")
                .param("routeCode", "APP_HEALTH")   // 健康
                .param("sceneCode", "App_HealthHome_HLFeed")   // 健康首页头条信息流
                .param("pageCode", "PAGE_HOME")
                .param("itemSize", String.valueOf(listSize))    //信息流总数
                .param("lastAdIndex", String.valueOf(forwardNums))     //上次广告的位置
                .param("adAppRequest", new Gson().toJson(adAppRequest))
                .build();
        return JKSyncRequest.requestApiObservable(request, Api_HEADLINE_HeadlineInfoWithAD.class);

    }
}
