package com.pingan.api.client.request;

/**
 * Gateway request hm.getTaskDetailById.
 */
public class GetTaskDetailByIdRequest extends com.pingan.e.b.c_2<Object> {

    public GetTaskDetailByIdRequest() {
        setMethodName("hm.getTaskDetailById");
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return content;
    }
}
