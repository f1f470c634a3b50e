package com.pingan.e.a.a;

/**
 * Gateway request hm.loadConsultUsersByUserId; its answer is read into kg.
 */
public class ii extends com.pingan.e.b.c_2<com.pingan.e.a.b.kg> {

    public ii() {
        setMethodName("hm.loadConsultUsersByUserId");
    }

    @Override
    protected com.pingan.e.a.b.kg parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.kg(content);
    }
}
