package com.pingan.api.client.request;

/**
 * Gateway request actcenter.getBatchPostsByForumId.
 */
public class BatchPostsByForumIdRequest extends com.pingan.e.b.c_2<Object> {

    public BatchPostsByForumIdRequest(long forumId, int pageNo, int pageSize) {
        setMethodName("actcenter.getBatchPostsByForumId");
        put("forumId", forumId);
        put("pageNo", pageNo);
        put("pageSize", pageSize);
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return content;
    }
}
