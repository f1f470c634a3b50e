package com.pingan.e.a.a;

/**
 * Gateway request hm.snsGetRecommendInfo; its answer is read into iy.
 */
public class gr extends com.pingan.e.b.c_2<com.pingan.e.a.b.iy> {

    public gr(int doctorNum, int expertNum, int topicNum) {
        setMethodName("hm.snsGetRecommendInfo");
        put("doctorNum", doctorNum);
        put("expertNum", expertNum);
        put("topicNum", topicNum);
    }

    @Override
    protected com.pingan.e.a.b.iy parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.iy(content);
    }
}
