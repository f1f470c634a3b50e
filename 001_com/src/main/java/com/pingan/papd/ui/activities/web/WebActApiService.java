/*
 * Reports a successful share to the backend. sendShareResult serializes a ShareInfo to JSON text,
 * sends it as the shareInfo parameter of the actcenter.shareSuccessCallBack API, and returns an
 * Observable of the typed response.
 */
package com.pingan.papd.ui.activities.web;

import com.ixrovo.hm.sdk.android.entity.ShareInfo;
import com.ixrovo.hm.sdk.android.entity.ShareResult;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

import org.json.JSONException;

public class WebActApiService {
    public WebActApiService(){}
    public static class WebActApiMethod{

    }
    public static Observable<ApiResponse<ShareResult>> sendShareResult(ShareInfo shareInfo) {
        try {
            Request.Builder apiCall = new Request.Builder().setApiName("actcenter.shareSuccessCallBack");
            apiCall.addParam("shareInfo", shareInfo.serialize().toString());
            return JKSyncRequest.requestApiObservable(apiCall.build(), ShareResult.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
