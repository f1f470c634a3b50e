package com.pingan.papd.repository;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_UserBO_New;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.anydoor.Api_USER_MamcResp;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

/**
 * Gateway calls about the signed-in user: the user as the gateway holds it, and the AnyDoor
 * (mamc) sign-in of the user.
 */
public class UserApiService {

    public Observable<ApiResponse<Api_USER_UserBO_New>> getUserInfo() {
        Request.Builder builder = new Request.Builder();
        builder.setApiName("user.getUserInfo");
        return JKSyncRequest.requestApiObservable(builder.build(), Api_USER_UserBO_New.class);
    }

    public Observable<ApiResponse<Api_USER_MamcResp>> mamcLogin() {
        Request.Builder builder = new Request.Builder();
        builder.setApiName("user.mamcLogin");
        return JKSyncRequest.requestApiObservable(builder.build(), Api_USER_MamcResp.class);
    }
}
