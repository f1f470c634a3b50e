package com.pingan.e.a.a;

/**
 * Gateway request hm.buyerConfirmGoodsDeliveried; its answer is read into ay.
 */
public class hs extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public hs(long bizOrderId) {
        setMethodName("hm.buyerConfirmGoodsDeliveried");
        put("bizOrderId", bizOrderId);
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}
