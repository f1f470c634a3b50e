package com.pingan.e.a.a;

/**
 * Gateway request hm.getBoardcastByUserId; its answer is read into mo.
 */
public class jm extends com.pingan.e.b.c_2<com.pingan.e.a.b.mo> {

    public jm() {
        setMethodName("hm.getBoardcastByUserId");
    }

    @Override
    protected com.pingan.e.a.b.mo parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.mo(content);
    }
}
