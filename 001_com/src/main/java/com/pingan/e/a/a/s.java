package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.ChatGroupTagQuery;

/**
 * Gateway request hm.getChatGroupsByTagId; its answer is read into g.
 */
public class s extends com.pingan.e.b.c_2<com.pingan.e.a.b.g> {

    public s(ChatGroupTagQuery chatGroupTagQuery) {
        setMethodName("hm.getChatGroupsByTagId");
        put("chatGroupTagQuery", chatGroupTagQuery);
    }

    @Override
    protected com.pingan.e.a.b.g parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.g(content);
    }
}
