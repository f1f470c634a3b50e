package com.pingan.e.a.a;

/**
 * Gateway request hm.getVideoById; its answer is read into ng.
 */
public class jo extends com.pingan.e.b.c_2<com.pingan.e.a.b.ng> {

    public jo(long videoId) {
        setMethodName("hm.getVideoById");
        put("videoId", videoId);
    }

    @Override
    protected com.pingan.e.a.b.ng parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ng(content);
    }
}
