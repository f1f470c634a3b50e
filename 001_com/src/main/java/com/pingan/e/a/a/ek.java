package com.pingan.e.a.a;

/**
 * Gateway request hm.searchTip; its answer is read into fy.
 */
public class ek extends com.pingan.e.b.c_2<com.pingan.e.a.b.fy> {

    public ek(String page) {
        setMethodName("hm.searchTip");
        put("page", page);
    }

    @Override
    protected com.pingan.e.a.b.fy parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.fy(content);
    }
}
