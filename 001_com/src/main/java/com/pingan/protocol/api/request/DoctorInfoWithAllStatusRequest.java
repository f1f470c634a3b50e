package com.pingan.protocol.api.request;

/**
 * Gateway request hm.getDoctorInfoWithAllStatus; its answer is read into DoctorInfoResponse.
 */
public class DoctorInfoWithAllStatusRequest extends com.pingan.e.b.c_2<com.pingan.protocol.api.response.DoctorInfoResponse> {

    public DoctorInfoWithAllStatusRequest(long doctorId) {
        setMethodName("hm.getDoctorInfoWithAllStatus");
        put("doctorId", doctorId);
    }

    @Override
    protected com.pingan.protocol.api.response.DoctorInfoResponse parseContent(String content) throws Exception {
        return new com.pingan.protocol.api.response.DoctorInfoResponse(content);
    }
}
