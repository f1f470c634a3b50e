package com.pingan.e.a.a;

/**
 * Gateway request hm.getStepCounterNoticeList; its answer is read into gn.
 */
public class ep extends com.pingan.e.b.c_2<com.pingan.e.a.b.gn> {

    public ep() {
        setMethodName("hm.getStepCounterNoticeList");
    }

    @Override
    protected com.pingan.e.a.b.gn parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.gn(content);
    }
}
