package com.pingan.e.a.a;

import java.util.List;

/**
 * Gateway request hm.thinkWords; its answer is read into ge.
 */
public class em extends com.pingan.e.b.c_2<com.pingan.e.a.b.ge> {

    public em(String input, double lng, double lat, List searchDBs, int max, int isShowTestAccount) {
        setMethodName("hm.thinkWords");
        put("input", input);
        put("lng", lng);
        put("lat", lat);
        put("searchDBs", searchDBs);
        put("max", max);
        put("isShowTestAccount", isShowTestAccount);
    }

    @Override
    protected com.pingan.e.a.b.ge parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ge(content);
    }
}
