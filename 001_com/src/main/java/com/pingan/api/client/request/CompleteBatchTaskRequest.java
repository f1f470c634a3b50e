package com.pingan.api.client.request;

/**
 * Gateway request hm.completeBatchTask.
 */
public class CompleteBatchTaskRequest extends com.pingan.e.a.a.e_2 {

    public CompleteBatchTaskRequest(String taskIds, boolean isSuccess) {
        setMethodName("hm.completeBatchTask");
        put("taskIds", taskIds);
        put("isSuccess", isSuccess);
    }
}
