package com.pingan.e.a.a;

/**
 * Gateway request hm.addNewPraiseToSubject; its answer is read into ay.
 */
public class gb extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public gb(long subjectId) {
        setMethodName("hm.addNewPraiseToSubject");
        put("subjectId", subjectId);
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}
