package com.pingan.e.a.a;

/**
 * Gateway request hm.getGroupChatOfflineMessage; its answer is read into cr.
 */
public class bx extends com.pingan.e.b.c_2<com.pingan.e.a.b.cr> {

    public bx(long lastId, int direction, int pageSize) {
        setMethodName("hm.getGroupChatOfflineMessage");
        put("lastId", lastId);
        put("direction", direction);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.e.a.b.cr parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.cr(content);
    }
}
