package com.pingan.e.a.a;

/**
 * Gateway request hm.evaluationSearch; its answer is read into fh.
 */
public class ea extends com.pingan.e.b.c_2<com.pingan.e.a.b.fh> {

    public ea(String key, int pageNo, int pageSize) {
        setMethodName("hm.evaluationSearch");
        put("key", key);
        put("pageNo", pageNo);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.e.a.b.fh parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.fh(content);
    }
}
