package com.pingan.e.a.a;

/**
 * Gateway request hm.getSubjectCount; its answer is read into iz.
 */
public class gs extends com.pingan.e.b.c_2<com.pingan.e.a.b.iz> {

    public gs() {
        setMethodName("hm.getSubjectCount");
    }

    @Override
    protected com.pingan.e.a.b.iz parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.iz(content);
    }
}
