package com.pingan.protocol.api.request;

/**
 * Gateway request hm.getChatHistoryMessage; its answer is read into ChatMessageListResponse.
 */
public class GetChatHistoryMessageRequest extends com.pingan.e.b.c_2<com.pingan.protocol.api.response.ChatMessageListResponse> {

    public GetChatHistoryMessageRequest(long toUserId, long msgId, int limitSize) {
        setMethodName("hm.getChatHistoryMessage");
        put("toUserId", toUserId);
        put("msgId", msgId);
        put("limitSize", limitSize);
    }

    @Override
    protected com.pingan.protocol.api.response.ChatMessageListResponse parseContent(String content) throws Exception {
        return new com.pingan.protocol.api.response.ChatMessageListResponse(content);
    }
}
