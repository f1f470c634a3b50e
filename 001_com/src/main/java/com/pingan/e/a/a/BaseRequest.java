package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.ChatGroupTagQuery;

/**
 * Gateway request hm.getChatGroupTags; its answer is read into ChatGroupTagResponse.
 */
public class BaseRequest extends com.pingan.e.b.c_2<com.pingan.e.a.b.ChatGroupTagResponse> {

    public BaseRequest(ChatGroupTagQuery query) {
        setMethodName("hm.getChatGroupTags");
        put("query", query);
    }

    @Override
    protected com.pingan.e.a.b.ChatGroupTagResponse parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ChatGroupTagResponse(content);
    }
}
