package com.pingan.api.model.request;

/**
 * Gateway request hm.getBatchPostsBySnsCircleId; its answer is read into PostsResponse.
 */
public class PostsRequest extends com.pingan.e.b.c_2<com.pingan.api.model.response.PostsResponse> {

    public PostsRequest(long snsCircleId, long pageQueryTime, int pageNo, int pageSize) {
        setMethodName("hm.getBatchPostsBySnsCircleId");
        put("snsCircleId", snsCircleId);
        put("pageQueryTime", pageQueryTime);
        put("pageNo", pageNo);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.api.model.response.PostsResponse parseContent(String content) throws Exception {
        return new com.pingan.api.model.response.PostsResponse(content);
    }
}
