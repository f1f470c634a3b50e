package com.pingan.e.a.a;

/**
 * Gateway request hm.getHomePageListV2; its answer is read into jb.
 */
public class gn extends com.pingan.e.b.c_2<com.pingan.e.a.b.jb> {

    public gn(String place) {
        setMethodName("hm.getHomePageListV2");
        put("place", place);
    }

    @Override
    protected com.pingan.e.a.b.jb parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.jb(content);
    }
}
