package com.pingan.client.api.request;

/**
 * Gateway request hm.getOffineDoctorInfo; its answer is read into DotHandler.
 */
public class DoctorOfflineContextRequest extends com.pingan.e.b.c_2<com.pingan.client.api.response.DotHandler> {

    public DoctorOfflineContextRequest(long doctorId) {
        setMethodName("hm.getOffineDoctorInfo");
        put("doctorId", doctorId);
    }

    @Override
    protected com.pingan.client.api.response.DotHandler parseContent(String content) throws Exception {
        return new com.pingan.client.api.response.DotHandler(content);
    }
}
