package com.pingan.e.a.a;

/**
 * Gateway request hm.shareCard; its answer is read into jw.
 */
public class hx extends com.pingan.e.b.c_2<com.pingan.e.a.b.jw> {

    public hx(String cardNo) {
        setMethodName("hm.shareCard");
        put("cardNo", cardNo);
    }

    @Override
    protected com.pingan.e.a.b.jw parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.jw(content);
    }
}
