/*
 * Implements the main page queries. Each builds a Request naming a consultAssist route, sends the
 * channel id as the serveFrom parameter, and hands the request to
 * JKSyncRequest.requestApiObservable with the response class to parse into.
 */
package com.pingan.papd.mpd.api;

import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.mpd.entity.DynamicModulesResp;
import com.pingan.papd.mpd.entity.HomePageInfoResp;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

public class MainPageApiServerImpl implements MainPageApiServer {

    @Override
    public Observable<ApiResponse<HomePageInfoResp>> queryHomePageInfo(String channelId) {
        Request request = new Request.Builder()
                .setApiName("consultAssist.queryHomePageInfo") //接口路由名
                .addParam("serveFrom", channelId) //请求参数
                .build();
        return JKSyncRequest.requestApiObservable(request, HomePageInfoResp.class);
    }

    @Override
    public Observable<ApiResponse<DynamicModulesResp>> queryDynamicModules(String channelId) {
        // Apart from the route name and response class, this is identical to queryHomePageInfo,
        // including the serveFrom parameter.
        Request request = new Request.Builder()
                .setApiName("consultAssist.queryHomePageDynamicModules") //接口路由名
                .addParam("serveFrom", channelId) //请求参数
                .build();
        return JKSyncRequest.requestApiObservable(request, DynamicModulesResp.class);
    }
}
