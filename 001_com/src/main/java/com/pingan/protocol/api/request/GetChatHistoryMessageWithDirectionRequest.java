package com.pingan.protocol.api.request;

/**
 * Gateway request hm.getChatHistoryMessageWithDirection; its answer is read into ChatMessageListResponse.
 */
public class GetChatHistoryMessageWithDirectionRequest extends com.pingan.e.b.c_2<com.pingan.protocol.api.response.ChatMessageListResponse> {

    public GetChatHistoryMessageWithDirectionRequest(long toUserId, long msgId, int direction, int limitSize) {
        setMethodName("hm.getChatHistoryMessageWithDirection");
        put("toUserId", toUserId);
        put("msgId", msgId);
        put("direction", direction);
        put("limitSize", limitSize);
    }

    @Override
    protected com.pingan.protocol.api.response.ChatMessageListResponse parseContent(String content) throws Exception {
        return new com.pingan.protocol.api.response.ChatMessageListResponse(content);
    }
}
