package com.pingan.protocol.api.request;

/**
 * Gateway request hm.exitGroup; its answer is read into BoolResponse.
 */
public class ExitGroupRequest extends com.pingan.e.b.c_2<com.pingan.protocol.api.response.BoolResponse> {

    public ExitGroupRequest(long groupId) {
        setMethodName("hm.exitGroup");
        put("groupId", groupId);
    }

    @Override
    protected com.pingan.protocol.api.response.BoolResponse parseContent(String content) throws Exception {
        return new com.pingan.protocol.api.response.BoolResponse(content);
    }
}
