package com.pingan.e.a.a;

/**
 * Gateway request hm.getCardByCardNoOrCardPass; its answer is read into jr.
 */
public class hz extends com.pingan.e.b.c_2<com.pingan.e.a.b.jr> {

    public hz(String cardNo, String cardPassword) {
        setMethodName("hm.getCardByCardNoOrCardPass");
        put("cardNo", cardNo);
        put("cardPassword", cardPassword);
    }

    @Override
    protected com.pingan.e.a.b.jr parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.jr(content);
    }
}
