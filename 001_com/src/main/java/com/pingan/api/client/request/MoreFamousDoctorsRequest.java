package com.pingan.api.client.request;

import com.ixrovo.hm.sdk.android.entity.FamousDoctorQuery;

/**
 * Gateway request hm.getMoreFamousDoctors; its answer is read into MoreFamousDoctorsResponse.
 */
public class MoreFamousDoctorsRequest extends com.pingan.e.b.c_2<com.pingan.api.client.response.MoreFamousDoctorsResponse> {

    public MoreFamousDoctorsRequest(FamousDoctorQuery famousDoctorQuery) {
        setMethodName("hm.getMoreFamousDoctors");
        put("famousDoctorQuery", famousDoctorQuery);
    }

    @Override
    protected com.pingan.api.client.response.MoreFamousDoctorsResponse parseContent(String content) throws Exception {
        return new com.pingan.api.client.response.MoreFamousDoctorsResponse(content);
    }
}
