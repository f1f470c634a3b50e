package com.pingan.net.api.request;

/**
 * Gateway request hm.joinBatchTask.
 */
public class JoinBatchTaskRequest extends com.pingan.e.b.c_2<Object> {

    public JoinBatchTaskRequest(String taskIds) {
        setMethodName("hm.joinBatchTask");
        put("taskIds", taskIds);
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return content;
    }
}
