/*
 * Builds a request for the healthcenter.getUserInfo API with no parameters. It returns
 * JKSyncRequest's Observable, with content parsed as HealthCenterUserInfo.
 */
package com.pingan.repository;

import com.ixrovo.hm.sdk.android.entity.HealthCenterUserInfo;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;

import io.reactivex.Observable;

public class HealthCenterApiService {
    public static Observable<ApiResponse<HealthCenterUserInfo>> getUserInfo() {
        Request request = new Request.Builder().setApiName("healthcenter.getUserInfo").build();
        return JKSyncRequest.requestApiObservable(request, HealthCenterUserInfo.class);
    }
}
