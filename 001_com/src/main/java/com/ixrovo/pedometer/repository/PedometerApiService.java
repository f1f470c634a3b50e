/*
 * Builds step-counter backend calls, each as a named API request with string parameters, and
 * returns the Observable from JKSyncRequest.requestApiObservable, typed by the response class
 * passed in. Every numeric or boolean argument is turned into its decimal or "true"/"false" text
 * before it is added. The methods keep no state, so callers choose threads and handle errors on
 * the returned stream.
 */
package com.ixrovo.pedometer.repository;

import com.ixrovo.hm.sdk.android.entity.Model;
import com.ixrovo.hm.sdk.android.entity.liveshow.Api_BoolResp;
import com.ixrovo.hm.sdk.android.entity.shopmall.PedometerInviteContact;
import com.ixrovo.pedometer.model.HealthCenterSolutionResp;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

public class PedometerApiService {

    /**
     * 保存用户身高体重信息
     */
    public static Observable<ApiResponse<Api_BoolResp>> saveUserInfo(int height, int weight, long birth) {
        // All three values go out as plain numbers in text, and the reply is parsed as a boolean
        // result type.
        return JKSyncRequest.requestApiObservable(new Request.Builder()
                .setApiName("healthcenter.saveOrUpdateUserInfo")
                .addParam("height", String.valueOf(height))
                .addParam("weight", String.valueOf(weight))
                .addParam("birth", String.valueOf(birth))
                .build(), Api_BoolResp.class);
    }

    /**
     * Takes no parameters and expects an array of category records.
     */
    public static Observable<ApiResponse<Model.Api_FEEDBACK_CategoryVO_ArrayResp>> getTopCategoryList() {
        return JKSyncRequest.requestApiObservable(new Request.Builder()
                .setApiName("feedback.getTopCategoryList")
                .build(), Model.Api_FEEDBACK_CategoryVO_ArrayResp.class);
    }

    public static Observable<ApiResponse<HealthCenterSolutionResp>> getSolutions(String model, String brand,
                                                                                 String androidVersion, String osVersion, boolean hasStepChip, int entrance) {
        // The device fields are passed as given, hasStepChip as "true" or "false" and entrance as
        // its decimal text, so entrance 20 is sent as "20".
        return JKSyncRequest.requestApiObservable(new Request.Builder()
                .setApiName("healthcenter.getSolutions")
                .addParam("model", model)
                .addParam("brand", brand)
                .addParam("androidVersion", androidVersion)
                .addParam("osVersion", osVersion)
                .addParam("hasStepChip", String.valueOf(hasStepChip))
                .addParam("entrance", String.valueOf(entrance))
                .build(), HealthCenterSolutionResp.class);
    }

    /**
     * Invites a phone contact by mobile number; bizCode and from name the campaign and the entry.
     */
    public static Observable<ApiResponse<PedometerInviteContact>> inviteContact(String mobile, String bizCode, String from) {
        // The strings are added unchanged, and the reply is parsed into an invite-contact record.
        return JKSyncRequest.requestApiObservable(new Request.Builder()
                .setApiName("healthcenter.inviteContact")
                .addParam("mobile", mobile)
                .addParam("bizCode", bizCode)
                .addParam("from", from)
                .build(), PedometerInviteContact.class);
    }

}
