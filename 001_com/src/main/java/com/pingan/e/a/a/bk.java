package com.pingan.e.a.a;

/**
 * Gateway request hm.getRecommendVO; its answer is read into cd.
 */
public class bk extends com.pingan.e.b.c_2<com.pingan.e.a.b.cd> {

    public bk(String mensesType) {
        setMethodName("hm.getRecommendVO");
        put("mensesType", mensesType);
    }

    @Override
    protected com.pingan.e.a.b.cd parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.cd(content);
    }
}
