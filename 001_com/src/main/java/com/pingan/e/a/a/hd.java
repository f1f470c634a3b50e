package com.pingan.e.a.a;

/**
 * Gateway request hm.pageGetCirclesOrderedByWeight; its answer is read into in.
 */
public class hd extends com.pingan.e.b.c_2<com.pingan.e.a.b.in> {

    public hd(int pageSize) {
        setMethodName("hm.pageGetCirclesOrderedByWeight");
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.e.a.b.in parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.in(content);
    }
}
