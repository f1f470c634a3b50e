/*
 * Wraps the doctor-info remote call: the query parameters are turned into JSON and sent as one
 * request parameter named "request", and the reply arrives as an Observable of ApiResponse
 * carrying a DoctorInfoResponse.
 */
package com.ixrovo.modulemessage.im.consult.api;

import com.ixrovo.modulemessage.im.consult.entity.DoctorInfoResponse;
import com.ixrovo.modulemessage.im.consult.entity.QueryDoctorParam;
import com.ixrovo.support.util.GsonUtil;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

public class FurureDoctorApi {
    public static Observable<ApiResponse<DoctorInfoResponse>> getDoctorInfo(QueryDoctorParam param) {
        Request request = new Request.Builder()
                .setApiName("futuredoctor.getDoctorInfo")
                .addParam("request", GsonUtil.toJson2(param))
                .build();
        // The class argument tells the request layer which type to build from the response body.
        return JKSyncRequest.requestApiObservable(request, DoctorInfoResponse.class);
    }
}
