package com.pingan.net.api.request;

import com.ixrovo.hm.sdk.android.entity.DMDoctorQuery;

/**
 * Gateway request hm.getFamousDoctor; its answer is read into FamousDoctorListResponse.
 */
public class FamousDoctorListRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.FamousDoctorListResponse> {

    public FamousDoctorListRequest(DMDoctorQuery dmDoctorQuery) {
        setMethodName("hm.getFamousDoctor");
        put("dmDoctorQuery", dmDoctorQuery);
    }

    @Override
    protected com.pingan.net.api.response.FamousDoctorListResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.FamousDoctorListResponse(content);
    }
}
