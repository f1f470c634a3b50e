package com.pingan.e.a.a;

/**
 * Gateway request hm.getUserHealthGold; its answer is read into gf.
 */
public class eq extends com.pingan.e.b.c_2<com.pingan.e.a.b.gf> {

    public eq() {
        setMethodName("hm.getUserHealthGold");
    }

    @Override
    protected com.pingan.e.a.b.gf parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.gf(content);
    }
}
