package com.pingan.e.a.a;

/**
 * Gateway request hm.snsBatchFollowUser; its answer is read into is.
 */
public class gc extends com.pingan.e.b.c_2<com.pingan.e.a.b.is> {

    public gc(String doctorList, String expertList, String topicList) {
        setMethodName("hm.snsBatchFollowUser");
        put("doctorList", doctorList);
        put("expertList", expertList);
        put("topicList", topicList);
    }

    @Override
    protected com.pingan.e.a.b.is parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.is(content);
    }
}
