package com.pingan.e.a.a;

/**
 * Gateway request hm.getPersonalWalkData; its answer is read into ev.
 */
public class dj extends com.pingan.e.b.c_2<com.pingan.e.a.b.ev> {

    public dj(long startday, long endday) {
        setMethodName("hm.getPersonalWalkData");
        put("startday", startday);
        put("endday", endday);
    }

    @Override
    protected com.pingan.e.a.b.ev parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ev(content);
    }
}
