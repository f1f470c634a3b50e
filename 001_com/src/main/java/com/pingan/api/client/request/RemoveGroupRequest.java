package com.pingan.api.client.request;

/**
 * Gateway request actcenter.removeGroup; its answer is read into ResultResponse.
 */
public class RemoveGroupRequest extends com.pingan.e.b.c_2<com.pingan.api.client.response.ResultResponse> {

    public RemoveGroupRequest(long groupId) {
        setMethodName("actcenter.removeGroup");
        put("groupId", groupId);
    }

    @Override
    protected com.pingan.api.client.response.ResultResponse parseContent(String content) throws Exception {
        return new com.pingan.api.client.response.ResultResponse(content);
    }
}
