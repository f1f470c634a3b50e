package com.pingan.e.a.a;

/**
 * Gateway request hm.activeCard; its answer is read into ay.
 */
public class hq extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public hq(String cardPassword) {
        setMethodName("hm.activeCard");
        put("cardPassword", cardPassword);
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}
