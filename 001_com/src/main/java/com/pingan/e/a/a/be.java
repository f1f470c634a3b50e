package com.pingan.e.a.a;

/**
 * Gateway request hm.userRenewal; its answer is read into bo.
 */
public class be extends com.pingan.e.b.c_2<com.pingan.e.a.b.bo> {

    public be(long serviceOrderItemId) {
        setMethodName("hm.userRenewal");
        put("serviceOrderItemId", serviceOrderItemId);
    }

    @Override
    protected com.pingan.e.a.b.bo parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.bo(content);
    }
}
