package com.pingan.e.a.a;

/**
 * Gateway request hm.deleteSubject; its answer is read into jb.
 */
public class hj extends com.pingan.e.b.c_2<com.pingan.e.a.b.jb> {

    public hj(long subjectId) {
        setMethodName("hm.deleteSubject");
        put("subjectId", subjectId);
    }

    @Override
    protected com.pingan.e.a.b.jb parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.jb(content);
    }
}
