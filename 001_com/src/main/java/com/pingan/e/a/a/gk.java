package com.pingan.e.a.a;

/**
 * Gateway request hm.snsGetFirstPageHotInfo; its answer is read into iu.
 */
public class gk extends com.pingan.e.b.c_2<com.pingan.e.a.b.iu> {

    public gk(int userPageInfo, int topicPageInfo, long circleId) {
        setMethodName("hm.snsGetFirstPageHotInfo");
        put("userPageInfo", userPageInfo);
        put("topicPageInfo", topicPageInfo);
        put("circleId", circleId);
    }

    @Override
    protected com.pingan.e.a.b.iu parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.iu(content);
    }
}
