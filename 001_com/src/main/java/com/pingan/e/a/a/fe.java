package com.pingan.e.a.a;

/**
 * Gateway request hm.fe; its answer is read into he.
 */
public class fe extends com.pingan.e.b.c_2<com.pingan.e.a.b.he> {

    public fe() {
        setMethodName("hm.fe");
    }

    @Override
    protected com.pingan.e.a.b.he parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.he(content);
    }
}
