package com.pingan.e.a.a;

/**
 * Gateway request hm.lotteryPromotion; its answer is read into ay.
 */
public class es extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public es() {
        setMethodName("hm.lotteryPromotion");
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}
