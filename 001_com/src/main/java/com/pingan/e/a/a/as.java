package com.pingan.e.a.a;

/**
 * Gateway request hm.agreeConsulting; its answer is read into bo.
 */
public class as extends com.pingan.e.b.c_2<com.pingan.e.a.b.bo> {

    public as(long serviceOrderItemId) {
        setMethodName("hm.agreeConsulting");
        put("serviceOrderItemId", serviceOrderItemId);
    }

    @Override
    protected com.pingan.e.a.b.bo parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.bo(content);
    }
}
