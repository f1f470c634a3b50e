/*
 * Wraps two remote doctor lookups as RxJava Observables. Each method builds a Request that names
 * the API and adds a single doctorId parameter. It then hands the request to
 * JKSyncRequest.requestApiObservable, together with the result class that types the ApiResponse.
 */
package com.pingan.papd.medrn.imoperator.api;

import com.ixrovo.hm.sdk.android.entity.DoctorDetailResult;
import com.ixrovo.hm.sdk.android.entity.TargetImDoctorResult;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

public final class DoctorManagerApiService {
    public static Observable<ApiResponse<TargetImDoctorResult>> getTargetImByDoctorId(String doctorId) {
        return JKSyncRequest.requestApiObservable(
                new Request.Builder()
                        .setApiName("doctormanager.getTargetImByDoctorId")
                        .addParam("doctorId", doctorId)
                        .build(),
                TargetImDoctorResult.class);

    }

    /**
     * Follows the same pattern as getTargetImByDoctorId, but against a different API name. No
     * check is made on doctorId here, so null or empty values go into the request as given.
     */
    public static Observable<ApiResponse<DoctorDetailResult>> getDoctorDetail(String doctorId) {
        return JKSyncRequest.requestApiObservable(
                new Request.Builder()
                        .setApiName("ghibli.getDoctorDetail")
                        .addParam("doctorId", doctorId)
                        .build(),
                DoctorDetailResult.class);

    }
}
