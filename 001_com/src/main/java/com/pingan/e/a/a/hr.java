package com.pingan.e.a.a;

/**
 * Gateway request hm.buyerCloseOrder; its answer is read into ay.
 */
public class hr extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public hr(long bizOrderId) {
        setMethodName("hm.buyerCloseOrder");
        put("bizOrderId", bizOrderId);
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}
