/*
 * Builds a request to the sims.checkAppUpgrade API with the app id and current version, and hands
 * it to JKSyncRequest, whose observable emits the response with its data parsed as AppUpdateInfo.
 */
package com.ixrovo.hm.sdk.android.repository;

import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.entity.AppUpdateInfo;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

public class SimsApiService {

    public static Observable<ApiResponse<AppUpdateInfo>> checkAppUpgrade(int clearAppId, String version, String channel) {
        Request.Builder builder = new Request.Builder();
        builder.setApiName("sims.checkAppUpgrade");
        builder.addParam("clearAppid", String.valueOf(clearAppId));
        builder.addParam("version", version);
        // A null or empty channel is left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(channel)) {
            builder.addParam("channel", channel);
        }
        Request request = builder.build();
        return JKSyncRequest.requestApiObservable(request, AppUpdateInfo.class);
    }
}
