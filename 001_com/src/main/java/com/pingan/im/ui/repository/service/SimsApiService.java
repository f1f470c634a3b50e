package com.pingan.im.ui.repository.service;

import com.ixrovo.hm.sdk.android.entity.BooleanResp;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

/**
 * Gateway calls of the user's account (sims): bind the chosen family doctor as the user's
 * adviser, and read the user's profile.
 */
public class SimsApiService {

    public Observable<ApiResponse<BooleanResp>> bindAdviser(long doctorId) {
        Request request = new Request.Builder()
                .setApiName("sims.bindAdviser")
                .addParam("doctorId", String.valueOf(doctorId))
                .build();
        return JKSyncRequest.requestApiObservable(request, BooleanResp.class);
    }

    public Observable<ApiResponse<UserProfile>> getUserProfile() {
        Request request = new Request.Builder()
                .setApiName("sims.getUserProfile")
                .build();
        return JKSyncRequest.requestApiObservable(request, UserProfile.class);
    }
}
