package com.pingan.protocol.api.request;

/**
 * Gateway request hm.joinTempGroup; its answer is read into BoolResponse.
 */
public class JoinTempGroupRequest extends com.pingan.e.b.c_2<com.pingan.protocol.api.response.BoolResponse> {

    public JoinTempGroupRequest(long groupId) {
        setMethodName("hm.joinTempGroup");
        put("groupId", groupId);
    }

    @Override
    protected com.pingan.protocol.api.response.BoolResponse parseContent(String content) throws Exception {
        return new com.pingan.protocol.api.response.BoolResponse(content);
    }
}
