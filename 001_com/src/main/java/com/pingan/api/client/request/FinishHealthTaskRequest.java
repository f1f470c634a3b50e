package com.pingan.api.client.request;

/**
 * Gateway request actcenter.finishHealthTask.
 */
public class FinishHealthTaskRequest extends com.pingan.e.b.c_2<Object> {

    public FinishHealthTaskRequest(long taskId, long groupId) {
        setMethodName("actcenter.finishHealthTask");
        put("taskId", taskId);
        put("groupId", groupId);
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return content;
    }
}
