package com.pingan.api.model.request;

/**
 * Gateway request hm.completeTask; its answer is read into CompleteTaskResponse.
 */
public class CompleteTaskRequest extends com.pingan.e.b.c_2<com.pingan.api.model.response.CompleteTaskResponse> {

    public CompleteTaskRequest(long taskId, boolean isSuccess) {
        setMethodName("hm.completeTask");
        put("taskId", taskId);
        put("isSuccess", isSuccess);
    }

    @Override
    protected com.pingan.api.model.response.CompleteTaskResponse parseContent(String content) throws Exception {
        return new com.pingan.api.model.response.CompleteTaskResponse(content);
    }
}
