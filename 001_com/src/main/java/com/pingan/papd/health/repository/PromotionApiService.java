/*
 * Requests the current user's activity information from the promotion API.
 */
package com.pingan.papd.health.repository;

import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.health.homepage.model.UserActivityInfo;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

public class PromotionApiService {

    // 获取用户活动信息
    public static Observable<ApiResponse<UserActivityInfo>> getUserActivityInfo() {
        // No parameters are sent; the reply is parsed as UserActivityInfo.
        Request request = new Request.Builder()
                .apiName("promotion.getUserActivityInfo")
                .build();
        return JKSyncRequest.requestApiObservable(request, UserActivityInfo.class);
    }
}
