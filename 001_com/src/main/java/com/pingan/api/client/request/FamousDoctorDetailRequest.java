package com.pingan.api.client.request;

/**
 * Gateway request hm.getFamousDoctorDetail; its answer is read into FamousDoctorDetailResponse.
 */
public class FamousDoctorDetailRequest extends com.pingan.e.b.c_2<com.pingan.api.client.response.FamousDoctorDetailResponse> {

    public FamousDoctorDetailRequest(long doctorId) {
        setMethodName("hm.getFamousDoctorDetail");
        put("doctorId", doctorId);
    }

    @Override
    protected com.pingan.api.client.response.FamousDoctorDetailResponse parseContent(String content) throws Exception {
        return new com.pingan.api.client.response.FamousDoctorDetailResponse(content);
    }
}
