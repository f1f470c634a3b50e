/*
 * Builds a call to the opm.getLiveHeadlinePageElement API and returns its observable response
 * parsed as OpmSimpleDoctorInfoResp. The public interface method only forwards to the private
 * builder, which does all the work.
 */
package com.pingan.views.compat.doctor.model;

import com.google.gson.Gson;
import com.pingan.views.compat.doctor.api.request.Request;
import com.pingan.views.compat.doctor.api.response.ApiResponse;
import com.pingan.views.compat.doctor.entity.opm.OpmSimpleDoctorInfoResp;
import com.pingan.views.compat.doctor.repository.JKSyncRequest;

import io.reactivex.Observable;

import java.util.Map;

public class DoctorWidgetModelImpl implements IDoctorWidgetModel {

    @Override
    public Observable<ApiResponse<OpmSimpleDoctorInfoResp>> requestGetDoctorInfo(Map<String, Object> params) {
        return getDoctorInfo(params);
    }

    private Observable<ApiResponse<OpmSimpleDoctorInfoResp>> getDoctorInfo(Map<String, Object> params) {
        Request request = new Request.Builder()
                .apiName("opm.getLiveHeadlinePageElement")
                .params("channelInfo", new Gson().toJson(params))
                .build();
        return JKSyncRequest.sendRequest(request, OpmSimpleDoctorInfoResp.class);
    }
}
