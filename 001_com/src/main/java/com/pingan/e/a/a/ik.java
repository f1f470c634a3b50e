package com.pingan.e.a.a;

/**
 * Gateway request hm.getServiceOrderDetail; its answer is read into li.
 */
public class ik extends com.pingan.e.b.c_2<com.pingan.e.a.b.li> {

    public ik(long createOrderParam) {
        setMethodName("hm.getServiceOrderDetail");
        put("createOrderParam", createOrderParam);
    }

    @Override
    protected com.pingan.e.a.b.li parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.li(content);
    }
}
