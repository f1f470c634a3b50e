package com.pingan.e.a.a;

/**
 * Gateway request hm.getArbitrary; its answer is read into e_2.
 */
public class j extends com.pingan.e.b.c_2<com.pingan.e.a.b.e_2> {

    public j() {
        setMethodName("hm.getArbitrary");
    }

    @Override
    protected com.pingan.e.a.b.e_2 parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.e_2(content);
    }
}
