package com.pingan.api.client.request;

/**
 * Gateway request hm.queryHealthTaskDetail; its answer is read into HealthTaskDetailResponse.
 */
public class QueryHealthTaskDetailRequest extends com.pingan.e.b.c_2<com.pingan.api.client.response.HealthTaskDetailResponse> {

    public QueryHealthTaskDetailRequest(long taskId, long groupId, long date) {
        setMethodName("hm.queryHealthTaskDetail");
        put("taskId", taskId);
        put("groupId", groupId);
        put("date", date);
    }

    @Override
    protected com.pingan.api.client.response.HealthTaskDetailResponse parseContent(String content) throws Exception {
        return new com.pingan.api.client.response.HealthTaskDetailResponse(content);
    }
}
