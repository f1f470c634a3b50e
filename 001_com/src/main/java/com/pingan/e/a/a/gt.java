package com.pingan.e.a.a;

/**
 * Gateway request hm.getSubjectDetail; its answer is read into ja.
 */
public class gt extends com.pingan.e.b.c_2<com.pingan.e.a.b.ja> {

    public gt(long subjectId) {
        setMethodName("hm.getSubjectDetail");
        put("subjectId", subjectId);
    }

    @Override
    protected com.pingan.e.a.b.ja parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ja(content);
    }
}
