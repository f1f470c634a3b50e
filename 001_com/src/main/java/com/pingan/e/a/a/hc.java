package com.pingan.e.a.a;

/**
 * Gateway request hm.pageGetCircleSubjects; its answer is read into io.
 */
public class hc extends com.pingan.e.b.c_2<com.pingan.e.a.b.io> {

    public hc(long circleId, int size, long startTime) {
        setMethodName("hm.pageGetCircleSubjects");
        put("circleId", circleId);
        put("size", size);
        put("startTime", startTime);
    }

    @Override
    protected com.pingan.e.a.b.io parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.io(content);
    }
}
