/*
 * Declares the main page queries. Each takes a channel id and returns an RxJava Observable of a
 * wrapped ApiResponse.
 */
package com.pingan.papd.mpd.api;

import com.pingan.api.response.ApiResponse;
import com.pingan.papd.mpd.entity.DynamicModulesResp;
import com.pingan.papd.mpd.entity.HomePageInfoResp;

import io.reactivex.Observable;

/**
 * 首页api接口层
 */

public interface MainPageApiServer {

    Observable<ApiResponse<HomePageInfoResp>> queryHomePageInfo(String channelId);
    /***
     * 查询动态入口模块
     */
    Observable<ApiResponse<DynamicModulesResp>> queryDynamicModules(String channelId);
}
