package com.pingan.e.a.a;

/**
 * Gateway request hm.getAddress; its answer is read into ij.
 */
public class gh extends com.pingan.e.b.c_2<com.pingan.e.a.b.ij> {

    public gh(double lat, double lng) {
        setMethodName("hm.getAddress");
        put("lat", lat);
        put("lng", lng);
    }

    @Override
    protected com.pingan.e.a.b.ij parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ij(content);
    }
}
