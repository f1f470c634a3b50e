package com.pingan.protocol.api.request;

/**
 * Gateway request hm.isFullWithGroup; its answer is read into BoolResponse.
 */
public class IsFullWithGroupRequest extends com.pingan.e.b.c_2<com.pingan.protocol.api.response.BoolResponse> {

    public IsFullWithGroupRequest(long groupId) {
        setMethodName("hm.isFullWithGroup");
        put("groupId", groupId);
    }

    @Override
    protected com.pingan.protocol.api.response.BoolResponse parseContent(String content) throws Exception {
        return new com.pingan.protocol.api.response.BoolResponse(content);
    }
}
