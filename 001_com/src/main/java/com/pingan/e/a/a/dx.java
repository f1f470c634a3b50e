package com.pingan.e.a.a;

/**
 * Gateway request hm.compSickSearch; its answer is read into ga.
 */
public class dx extends com.pingan.e.b.c_2<com.pingan.e.a.b.ga> {

    public dx(long id, double lng, double lat, int isShowTestAccount) {
        setMethodName("hm.compSickSearch");
        put("id", id);
        put("lng", lng);
        put("lat", lat);
        put("isShowTestAccount", isShowTestAccount);
    }

    @Override
    protected com.pingan.e.a.b.ga parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ga(content);
    }
}
