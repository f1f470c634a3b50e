package com.pingan.net.api.request;

/**
 * Gateway request hm.getDoctorInfo; its answer is read into FamousDoctorInfoResponse.
 */
public class FamousDoctorInfoRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.FamousDoctorInfoResponse> {

    public FamousDoctorInfoRequest(long doctorId) {
        setMethodName("hm.getDoctorInfo");
        put("doctorId", doctorId);
    }

    @Override
    protected com.pingan.net.api.response.FamousDoctorInfoResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.FamousDoctorInfoResponse(content);
    }
}
