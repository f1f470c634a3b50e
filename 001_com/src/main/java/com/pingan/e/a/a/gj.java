package com.pingan.e.a.a;

/**
 * Gateway request hm.getCommentsWithStartAndSize; its answer is read into iq.
 */
public class gj extends com.pingan.e.b.c_2<com.pingan.e.a.b.iq> {

    public gj(long subjectId, int size, long startTime) {
        setMethodName("hm.getCommentsWithStartAndSize");
        put("subjectId", subjectId);
        put("size", size);
        put("startTime", startTime);
    }

    @Override
    protected com.pingan.e.a.b.iq parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.iq(content);
    }
}
