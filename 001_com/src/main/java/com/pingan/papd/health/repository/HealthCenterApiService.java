/*
 * Requests the basic information of the user's profile from the healthcenter API.
 */
package com.pingan.papd.health.repository;

import com.ixrovo.hm.sdk.android.entity.HealthCenterUserInfo;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

public class HealthCenterApiService {

    // 获取用户档案的基础信息
    public static Observable<ApiResponse<HealthCenterUserInfo>> getUserInfo() {
        // No parameters are sent; the reply is parsed as HealthCenterUserInfo.
        Request request = new Request.Builder()
                .apiName("healthcenter.getUserInfo")
                .build();
        return JKSyncRequest.requestApiObservable(request, HealthCenterUserInfo.class);
    }

}
