package com.pingan.e.a.a;

/**
 * Gateway request hm.getHomePageList; its answer is read into jb.
 */
public class gm extends com.pingan.e.b.c_2<com.pingan.e.a.b.jb> {

    public gm() {
        setMethodName("hm.getHomePageList");
    }

    @Override
    protected com.pingan.e.a.b.jb parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.jb(content);
    }
}
