package com.pingan.e.a.a;

/**
 * Gateway request hm.getGeneItems; its answer is read into ey.
 */
public class dt extends com.pingan.e.b.c_2<com.pingan.e.a.b.ey> {

    public dt(int pageNo, int pageSize) {
        setMethodName("hm.getGeneItems");
        put("pageNo", pageNo);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.e.a.b.ey parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ey(content);
    }
}
