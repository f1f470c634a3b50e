/*
 * Requests home page floor and booth content from the resourcecenter API, either by one booth code
 * or by a list of them.
 */
package com.pingan.papd.health.repository;

import com.alibaba.fastjson.JSON;
import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfoList;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

import java.util.List;

public class ResourceCenterApiService {

    // 获取主页楼层信息
    public static Observable<ApiResponse<RCMainPageInfoList>> getMainPageModule(String boothCode) {
        // The booth code is sent unchanged as the only parameter.
        Request request = new Request.Builder()
                .apiName("resourcecenter.getMainPageModule")
                .param("boothCode", boothCode)
                .build();
        return JKSyncRequest.requestApiObservable(request, RCMainPageInfoList.class);
    }

    // 获取多个分区内容
    public static Observable<ApiResponse<RCBoothList>> getMultiBooths(List<String> boothCodeList) {
        // The list is serialized with fastjson to JSON array text and sent under boothCodes, e.g.
        // the two codes A and B become ["A","B"].
        Request request = new Request.Builder()
                .apiName("resourcecenter.getMultiBooths")
                .param("boothCodes", JSON.toJSONString(boothCodeList))
                .build();
        return JKSyncRequest.requestApiObservable(request, RCBoothList.class);
    }
}
