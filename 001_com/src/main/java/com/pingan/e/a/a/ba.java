package com.pingan.e.a.a;

/**
 * Gateway request hm.queryPrescribeByConsultId; its answer is read into bf.
 */
public class ba extends com.pingan.e.b.c_2<com.pingan.e.a.b.bf> {

    public ba(long consultOrderId) {
        setMethodName("hm.queryPrescribeByConsultId");
        put("consultOrderId", consultOrderId);
    }

    @Override
    protected com.pingan.e.a.b.bf parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.bf(content);
    }
}
