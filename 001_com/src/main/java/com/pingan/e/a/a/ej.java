package com.pingan.e.a.a;

/**
 * Gateway request hm.newsSearch; its answer is read into fs.
 */
public class ej extends com.pingan.e.b.c_2<com.pingan.e.a.b.fs> {

    public ej(String key, int pageNo, int pageSize) {
        setMethodName("hm.newsSearch");
        put("key", key);
        put("pageNo", pageNo);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.e.a.b.fs parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.fs(content);
    }
}
