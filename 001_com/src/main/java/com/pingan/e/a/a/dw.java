package com.pingan.e.a.a;

import java.util.List;

/**
 * Gateway request hm.compSearch; its answer is read into fd.
 */
public class dw extends com.pingan.e.b.c_2<com.pingan.e.a.b.fd> {

    public dw(long id, double lng, double lat, int isShowTestAccount) {
        setMethodName("hm.compSearch");
        put("id", id);
        put("lng", lng);
        put("lat", lat);
        put("isShowTestAccount", isShowTestAccount);
    }

    public dw(String key, double lng, double lat, List searchDBs, int isShowTestAccount) {
        setMethodName("hm.compSearch");
        put("key", key);
        put("lng", lng);
        put("lat", lat);
        put("searchDBs", searchDBs);
        put("isShowTestAccount", isShowTestAccount);
    }

    @Override
    protected com.pingan.e.a.b.fd parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.fd(content);
    }
}
