package com.pingan.e.a.a;

/**
 * Gateway request hm.getChatOfflineMessage; its answer is read into cn_2.
 */
public class bv extends com.pingan.e.b.c_2<com.pingan.e.a.b.cn_2> {

    public bv(long lastId, int direction, int pageSize) {
        setMethodName("hm.getChatOfflineMessage");
        put("lastId", lastId);
        put("direction", direction);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.e.a.b.cn_2 parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.cn_2(content);
    }
}
