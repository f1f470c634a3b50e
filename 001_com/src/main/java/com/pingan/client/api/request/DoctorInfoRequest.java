package com.pingan.client.api.request;

/**
 * Gateway request hm.getOtherOnlinePersonalDoctor; its answer is read into DoctorInfoResponse.
 */
public class DoctorInfoRequest extends com.pingan.e.b.c_2<com.pingan.client.api.response.DoctorInfoResponse> {

    public DoctorInfoRequest() {
        setMethodName("hm.getOtherOnlinePersonalDoctor");
    }

    @Override
    protected com.pingan.client.api.response.DoctorInfoResponse parseContent(String content) throws Exception {
        return new com.pingan.client.api.response.DoctorInfoResponse(content);
    }
}
