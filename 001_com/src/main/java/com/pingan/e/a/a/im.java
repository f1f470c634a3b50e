package com.pingan.e.a.a;

/**
 * Gateway request hm.joinIm; its answer is read into ay.
 */
public class im extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public im(long roomId) {
        setMethodName("hm.joinIm");
        put("roomId", roomId);
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}
