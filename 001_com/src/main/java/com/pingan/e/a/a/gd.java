package com.pingan.e.a.a;

/**
 * Gateway request hm.webCastAddComments; its answer is read into ay.
 */
public class gd extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public gd(long videoId, String commentType, String comment) {
        setMethodName("hm.webCastAddComments");
        put("videoId", videoId);
        put("commentType", commentType);
        put("comment", comment);
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}
