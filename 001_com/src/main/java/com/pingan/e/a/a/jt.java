package com.pingan.e.a.a;

/**
 * Gateway request hm.listCategoryMedia; its answer is read into mq.
 */
public class jt extends com.pingan.e.b.c_2<com.pingan.e.a.b.mq> {

    public jt() {
        setMethodName("hm.listCategoryMedia");
    }

    @Override
    protected com.pingan.e.a.b.mq parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.mq(content);
    }
}
