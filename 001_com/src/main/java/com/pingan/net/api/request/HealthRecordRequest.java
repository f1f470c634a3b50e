package com.pingan.net.api.request;

/**
 * Gateway request hm.healthRecordSearch; its answer is read into HealthRecordResponse.
 */
public class HealthRecordRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.HealthRecordResponse> {

    public HealthRecordRequest(String key, int pageNo, int pageSize) {
        setMethodName("hm.healthRecordSearch");
        put("key", key);
        put("pageNo", pageNo);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.net.api.response.HealthRecordResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.HealthRecordResponse(content);
    }
}
