package com.pingan.e.a.a;

/**
 * Gateway request hm.snsTopicAction; its answer is read into ir.
 */
public class hn extends com.pingan.e.b.c_2<com.pingan.e.a.b.ir> {

    public hn(String targetName, int actionType) {
        setMethodName("hm.snsTopicAction");
        put("targetName", targetName);
        put("actionType", actionType);
    }

    @Override
    protected com.pingan.e.a.b.ir parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ir(content);
    }
}
