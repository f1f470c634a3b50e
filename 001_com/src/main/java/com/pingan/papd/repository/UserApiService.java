package com.pingan.papd.repository;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_UserBO_New;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.anydoor.Api_USER_MamcResp;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

/**
 * The "user" gateway calls of the home: the raw ApiResponse is returned, and callers unwrap it
 * with RxApiResponseHelper.
 */
public class UserApiService {

    /** the AnyDoor (mamc) sign-in fields of the logged-in user */
    public Observable<ApiResponse<Api_USER_MamcResp>> mamcLogin() {
        Request request = new Request.Builder()
                .setApiName("user.mamcLogin")
                .build();
        return JKSyncRequest.requestApiObservable(request, Api_USER_MamcResp.class);
    }

    /** the logged-in user's profile */
    public Observable<ApiResponse<Api_USER_UserBO_New>> getUserInfo() {
        Request request = new Request.Builder()
                .setApiName("user.getUserInfo")
                .build();
        return JKSyncRequest.requestApiObservable(request, Api_USER_UserBO_New.class);
    }
}
