package com.pingan.e.a.a;

/**
 * Gateway request hm.getCircleDetail; its answer is read into il.
 */
public class gi extends com.pingan.e.b.c_2<com.pingan.e.a.b.il> {

    public gi(long circleId) {
        setMethodName("hm.getCircleDetail");
        put("circleId", circleId);
    }

    @Override
    protected com.pingan.e.a.b.il parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.il(content);
    }
}
