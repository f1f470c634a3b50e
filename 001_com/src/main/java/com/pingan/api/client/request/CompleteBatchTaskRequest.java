package com.pingan.api.client.request;

/**
 * Gateway request hm.completeBatchTask; its answer is read into ResultResponse.
 */
public class CompleteBatchTaskRequest extends com.pingan.e.a.a.e_2 {

    public CompleteBatchTaskRequest(String taskIds, boolean isSuccess) {
        setMethodName("hm.completeBatchTask");
        put("taskIds", taskIds);
        put("isSuccess", isSuccess);
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return new com.pingan.api.client.response.ResultResponse(content);
    }
}
