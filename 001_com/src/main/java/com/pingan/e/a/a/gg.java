package com.pingan.e.a.a;

/**
 * Gateway request hm.deleteSubjectPraise; its answer is read into ay.
 */
public class gg extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public gg(long subjectId) {
        setMethodName("hm.deleteSubjectPraise");
        put("subjectId", subjectId);
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}
