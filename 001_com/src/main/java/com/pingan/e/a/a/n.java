package com.pingan.e.a.a;

/**
 * Gateway request hm.getBatchTaskByUserId; its answer is read into au.
 */
public class n extends com.pingan.e.b.c_2<com.pingan.e.a.b.au> {

    public n(String type, int pageNo, int pageSize) {
        setMethodName("hm.getBatchTaskByUserId");
        put("type", type);
        put("pageNo", pageNo);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.e.a.b.au parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.au(content);
    }
}
