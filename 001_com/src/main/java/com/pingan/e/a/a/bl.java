package com.pingan.e.a.a;

/**
 * Gateway request hm.initMensesBasic; its answer is read into ay.
 */
public class bl extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public bl(long startDate, int duration, int cycleLength) {
        setMethodName("hm.initMensesBasic");
        put("startDate", startDate);
        put("duration", duration);
        put("cycleLength", cycleLength);
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}
