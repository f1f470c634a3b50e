package com.pingan.e.a.a;

/**
 * Gateway request hm.getTopSubject; its answer is read into jf.
 */
public class gw extends com.pingan.e.b.c_2<com.pingan.e.a.b.jf> {

    public gw() {
        setMethodName("hm.getTopSubject");
    }

    @Override
    protected com.pingan.e.a.b.jf parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.jf(content);
    }
}
