/*
 * Requests the list of hot evaluations for a channel through the evaluate API.
 */
package com.pingan.papd.health.repository;

import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.health.homepage.model.EvaluateList;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

public class EvaluateApiService {

    // 获取热门测评
    public static Observable<ApiResponse<EvaluateList>> getHotEvaluations(String channelCode) {
        // channelCode is passed through unchanged as the only parameter, and the reply is parsed
        // as an EvaluateList.
        Request request = new Request.Builder()
                .apiName("evaluate.getHotEvaluations")
                .param("channelCode", channelCode)
                .build();
        return JKSyncRequest.requestApiObservable(request, EvaluateList.class);
    }
}
