package com.pingan.e.a.a;

/**
 * Gateway request hm.enterChatRoom; its answer is read into mu.
 */
public class jj extends com.pingan.e.b.c_2<com.pingan.e.a.b.mu> {

    public jj(long roomId) {
        setMethodName("hm.enterChatRoom");
        put("roomId", roomId);
    }

    @Override
    protected com.pingan.e.a.b.mu parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.mu(content);
    }
}
