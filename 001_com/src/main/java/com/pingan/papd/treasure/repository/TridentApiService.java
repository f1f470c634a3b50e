/*
 * Static factories for three "trident" API calls, each building a Request and handing it to
 * JKSyncRequest together with the class its response body is parsed into. None of them subscribes
 * or picks threads, so callers apply their own response handling and schedulers.
 */
package com.pingan.papd.treasure.repository;

import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.health.homepage.model.TridentGiftPackage;
import com.pingan.papd.health.homepage.model.WelcomeBooth;
import com.pingan.papd.treasure.model.Api_TRIDENT_InviteInfo;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

public class TridentApiService {
	
    /**
     * The share source is fixed to "BOXOPEN"; callers cannot pass another value.
     */
    public static Observable<ApiResponse<Api_TRIDENT_InviteInfo>> fetchWalkManShareInfo() {
        Request request = new Request.Builder()
                .setApiName("trident.getWalkManShareInfo")
                .addParam("shareSource", "BOXOPEN")
                .build();
        return JKSyncRequest.requestApiObservable(request, Api_TRIDENT_InviteInfo.class);
    }
    
    /**
     * Sends no parameters at all; the same holds for fetchWelcomeBooth below.
     */
    public static Observable<ApiResponse<TridentGiftPackage>> fetchGiftPackage() {
        Request request = new Request.Builder()
                .setApiName("trident.getGiftByUserId")
                .build();
        return JKSyncRequest.requestApiObservable(request, TridentGiftPackage.class);
    }
    
    public static Observable<ApiResponse<WelcomeBooth>> fetchWelcomeBooth() {
        Request request = new Request.Builder()
                .setApiName("trident.getWelcomeBooth")
                .build();
        return JKSyncRequest.requestApiObservable(request, WelcomeBooth.class);
    }
}
