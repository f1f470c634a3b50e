package com.pingan.e.a.a;

/**
 * Gateway request hm.queryBizOrderForBuyer; its answer is read into lq.
 */
public class ig extends com.pingan.e.b.c_2<com.pingan.e.a.b.lq> {

    public ig(long bizOrderId) {
        setMethodName("hm.queryBizOrderForBuyer");
        put("bizOrderId", bizOrderId);
    }

    @Override
    protected com.pingan.e.a.b.lq parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.lq(content);
    }
}
