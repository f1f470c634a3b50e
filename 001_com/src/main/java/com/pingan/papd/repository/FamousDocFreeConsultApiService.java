package com.pingan.papd.repository;

import com.ixrovo.hm.sdk.android.entity.FamousDocFreeConsult;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Gateway call for the free consults of famous doctors: the method and its parameters come from
 * the module's configuration.
 */
public class FamousDocFreeConsultApiService {

    public Observable<ApiResponse<FamousDocFreeConsult>> fetchFreeConsult(String methodName, Map<String, Object> params) {
        Request.Builder builder = new Request.Builder();
        builder.setApiName(methodName);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.param(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return JKSyncRequest.requestApiObservable(builder.build(), FamousDocFreeConsult.class);
    }
}
