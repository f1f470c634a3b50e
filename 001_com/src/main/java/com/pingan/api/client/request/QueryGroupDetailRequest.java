package com.pingan.api.client.request;

/**
 * Gateway request actcenter.queryGroupDetail; its answer is read into ActGroupResponse.
 */
public class QueryGroupDetailRequest extends com.pingan.e.b.c_2<com.pingan.api.client.response.ActGroupResponse> {

    public QueryGroupDetailRequest(long groupId) {
        setMethodName("actcenter.queryGroupDetail");
        put("groupId", groupId);
    }

    @Override
    protected com.pingan.api.client.response.ActGroupResponse parseContent(String content) throws Exception {
        return new com.pingan.api.client.response.ActGroupResponse(content);
    }
}
