package com.pingan.e.a.a;

/**
 * Gateway request hm.aa; its answer is read into ai.
 */
public class aa extends com.pingan.e.b.c_2<com.pingan.e.a.b.ai> {

    public aa() {
        setMethodName("hm.aa");
    }

    @Override
    protected com.pingan.e.a.b.ai parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ai(content);
    }
}
