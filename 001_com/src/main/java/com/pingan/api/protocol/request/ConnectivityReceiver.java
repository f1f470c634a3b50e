package com.pingan.api.protocol.request;

/**
 * Gateway request hm.getConsultArchiveByUserId; its answer is read into HealthArchiveResponse.
 */
public class ConnectivityReceiver extends com.pingan.e.b.c_2<com.pingan.api.protocol.response.HealthArchiveResponse> {

    public ConnectivityReceiver(long personId, int pageNo, int pageSize) {
        setMethodName("hm.getConsultArchiveByUserId");
        put("personId", personId);
        put("pageNo", pageNo);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.api.protocol.response.HealthArchiveResponse parseContent(String content) throws Exception {
        return new com.pingan.api.protocol.response.HealthArchiveResponse(content);
    }
}
