package com.pingan.protocol.api.request;

/**
 * Gateway request hm.getTaskDetailById.
 */
public class TaskDetailByIdRequest extends com.pingan.api.client.request.GetTaskDetailByIdRequest {

    public TaskDetailByIdRequest(long ids) {
        setMethodName("hm.getTaskDetailById");
        put("ids", ids);
    }

    /** The answer as NetManager reads it: a TaskDetailResponse holding the detail's JSON. */
    @Override
    protected Object parseContent(String content) throws Exception {
        return new com.pingan.protocol.api.response.TaskDetailResponse(content);
    }
}
