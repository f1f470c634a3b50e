package com.pingan.e.a.a;

/**
 * Gateway request hm.sickSearch; its answer is read into gc.
 */
public class el extends com.pingan.e.b.c_2<com.pingan.e.a.b.gc> {

    public el(String key, int pageNo, int pageSize) {
        setMethodName("hm.sickSearch");
        put("key", key);
        put("pageNo", pageNo);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.e.a.b.gc parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.gc(content);
    }
}
