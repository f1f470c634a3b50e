package com.pingan.protocol.api.request;

/**
 * Gateway request hm.getGroup; its answer is read into DiabloGroupResponse.
 */
public class GetGroupRequest extends com.pingan.e.b.c_2<com.pingan.protocol.api.response.DiabloGroupResponse> {

    public GetGroupRequest(long groupId) {
        setMethodName("hm.getGroup");
        put("groupId", groupId);
    }

    @Override
    protected com.pingan.protocol.api.response.DiabloGroupResponse parseContent(String content) throws Exception {
        return new com.pingan.protocol.api.response.DiabloGroupResponse(content);
    }
}
