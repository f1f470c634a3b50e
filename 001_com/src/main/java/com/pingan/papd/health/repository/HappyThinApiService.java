/*
 * Builds the two parameterless apate floor requests, and both are parsed into the same
 * HappyThinModel.Api_APATE_SlimmingFloor type.
 */
package com.pingan.papd.health.repository;

import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.health.homepage.model.HappyThinModel;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

public class HappyThinApiService {

    // 获取瘦身楼层
    @Deprecated
    public static Observable<ApiResponse<HappyThinModel.Api_APATE_SlimmingFloor>> getSlimmingFloor() {
        // No parameters are added; only the API name is set.
        Request request = new Request.Builder()
                .apiName("apate.getSlimmingFloor")
                .build();
        return JKSyncRequest.requestApiObservable(request, HappyThinModel.Api_APATE_SlimmingFloor.class);
    }

    // 获取中端楼层
    public static Observable<ApiResponse<HappyThinModel.Api_APATE_SlimmingFloor>> getSlimmingCenterFloor() {
        // This has the same request shape and response type as getSlimmingFloor; only the API name
        // differs, so callers can switch between them without changing their parsing.
        Request request = new Request.Builder()
                .apiName("apate.getSlimmingCenterFloor")
                .build();
        return JKSyncRequest.requestApiObservable(request, HappyThinModel.Api_APATE_SlimmingFloor.class);
    }
}
