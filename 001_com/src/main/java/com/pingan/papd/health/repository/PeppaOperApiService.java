/*
 * Requests the operational slots of one virtual group from the peppaOper API.
 */
package com.pingan.papd.health.repository;

import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.health.homepage.model.OperationalModel;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

public class PeppaOperApiService {

    // 查询某个虚拟组的运营位
    public static Observable<ApiResponse<OperationalModel>> getOperationalByGroup() {
        // The group parameter is fixed to "4", so this method always queries that one group.
        Request request = new Request.Builder()
                .apiName("peppaOper.getOperationalByGroup")
                .param("group", "4")
                .build();
        return JKSyncRequest.requestApiObservable(request, OperationalModel.class);
    }
}
