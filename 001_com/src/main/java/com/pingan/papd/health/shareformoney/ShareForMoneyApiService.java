/*
 * Builds requests for three remote share-for-money API methods and hands them to JKSyncRequest.
 * Two methods return an Observable of ApiResponse typed to their response model, and one sends
 * without returning anything. Method names and parameter keys come from the two nested constant
 * holders, so callers pass only a parameter map or a share type.
 */
package com.pingan.papd.health.shareformoney;

import android.text.TextUtils;

import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.health.shareformoney.model.ItemShareMaterial;
import com.pingan.papd.health.shareformoney.model.ItemShareWords;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

import java.util.Map;

public class ShareForMoneyApiService {

    /**
     * The caller's map supplies every parameter, since no keys are added here, and the result is
     * parsed into ItemShareMaterial.
     */
    public static Observable<ApiResponse<ItemShareMaterial>> downloadItemShareMaterial(Map<String, String> params) {
        Request request = new Request.Builder()
                .setApiName(ShareForMoneyApiMethod.METHOD_DOWNLOAD_ITEM_SHARE_MATERIAL)
                .params(params)
                .build();
        return JKSyncRequest.requestApiObservable(request, ItemShareMaterial.class);
    }

    /**
     * Same pattern as the material download, but the response is parsed into ItemShareWords.
     */
    public static Observable<ApiResponse<ItemShareWords>> getItemShareWords(Map<String, String> params) {
        Request request = new Request.Builder()
                .setApiName(ShareForMoneyApiMethod.METHOD_GET_ITEM_SHARE_WORDS)
                .params(params)
                .build();
        return JKSyncRequest.requestApiObservable(request, ItemShareWords.class);
    }

    public static void addMyShareTimes(String shareType) {
        // A null or empty share type returns early, so no request is built or sent.
        if (TextUtils.isEmpty(shareType)) {
            return;
        }
        Request request = new Request.Builder()
                .setApiName(ShareForMoneyApiMethod.METHOD_ADD_MY_SHARE_TIMES)
                .addParam(AddMyShareTimesApiParam.SHARE_TYPE, shareType)
                .build();
        // The method returns nothing, so the caller never sees a result or error from this
        // request.
        JKSyncRequest.sendAndForget(request);
    }

    /**
     * The key under which the share type is sent.
     */
    public static class AddMyShareTimesApiParam {
        static final String SHARE_TYPE = "shareType";
    }

    public static class ShareForMoneyApiMethod {
        static final String METHOD_DOWNLOAD_ITEM_SHARE_MATERIAL = "mercenary.downloadItemShareMaterial";
        static final String METHOD_GET_ITEM_SHARE_WORDS = "mercenary.getItemShareWords";
        static final String METHOD_ADD_MY_SHARE_TIMES = "mercenary.addMyShareTimes";
    }
}
