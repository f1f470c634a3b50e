package com.pingan.protocol.api.request;

/**
 * Gateway request hm.getTaskDetailById.
 */
public class TaskDetailByIdRequest extends com.pingan.api.client.request.GetTaskDetailByIdRequest {

    public TaskDetailByIdRequest(long ids) {
        setMethodName("hm.getTaskDetailById");
        put("ids", ids);
    }
}
