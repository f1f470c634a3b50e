package com.pingan.e.a.a;

/**
 * Gateway request hm.getHotAndRecommendInfo; its answer is read into it.
 */
public class go extends com.pingan.e.b.c_2<com.pingan.e.a.b.it> {

    public go(int hotTopicPageSize, int specialRecommendPageSize, int hotDoctorPageSize, int activeExpertPageSize, int recommendExpertPageSize) {
        setMethodName("hm.getHotAndRecommendInfo");
        put("hotTopicPageSize", hotTopicPageSize);
        put("specialRecommendPageSize", specialRecommendPageSize);
        put("hotDoctorPageSize", hotDoctorPageSize);
        put("activeExpertPageSize", activeExpertPageSize);
        put("recommendExpertPageSize", recommendExpertPageSize);
    }

    @Override
    protected com.pingan.e.a.b.it parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.it(content);
    }
}
