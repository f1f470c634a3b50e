package com.pingan.im.ui.repository.service;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfoList;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

/**
 * Gateway calls for the family doctors: the doctors the user may bind (hm.getRecommendHomeDoctor,
 * as NetManager.doGetAvaliableFamilyDoctors asks) and one doctor's profile (hm.getDoctorInfo).
 */
public class DMApiService {

    public Observable<ApiResponse<DoctorInfoList>> fetchDoctorList(int pageIndex, int pageSize) {
        Request request = new Request.Builder()
                .setApiName("hm.getRecommendHomeDoctor")
                .addParam("pageIndex", String.valueOf(pageIndex))
                .addParam("pageSize", String.valueOf(pageSize))
                .build();
        return JKSyncRequest.requestApiObservable(request, DoctorInfoList.class);
    }

    public Observable<ApiResponse<DoctorInfoList>> getDoctorList(int pageIndex, int pageSize) {
        return fetchDoctorList(pageIndex, pageSize);
    }

    public Observable<ApiResponse<DoctorInfo>> fetchDoctorInfo(long doctorId) {
        Request request = new Request.Builder()
                .setApiName("hm.getDoctorInfo")
                .addParam("doctorId", String.valueOf(doctorId))
                .build();
        return JKSyncRequest.requestApiObservable(request, DoctorInfo.class);
    }
}
