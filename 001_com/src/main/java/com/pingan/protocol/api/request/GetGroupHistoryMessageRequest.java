package com.pingan.protocol.api.request;

/**
 * Gateway request hm.getGroupHistoryMessage; its answer is read into GroupMessageListResponse.
 */
public class GetGroupHistoryMessageRequest extends com.pingan.e.b.c_2<com.pingan.protocol.api.response.GroupMessageListResponse> {

    public GetGroupHistoryMessageRequest(long groupId, long msgId, int limitSize) {
        setMethodName("hm.getGroupHistoryMessage");
        put("groupId", groupId);
        put("msgId", msgId);
        put("limitSize", limitSize);
    }

    @Override
    protected com.pingan.protocol.api.response.GroupMessageListResponse parseContent(String content) throws Exception {
        return new com.pingan.protocol.api.response.GroupMessageListResponse(content);
    }
}
