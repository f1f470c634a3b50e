package com.pingan.e.a.a;

/**
 * Gateway request hm.getModuleByChannelAndPageTypeAndModuleType; its answer is read into lx.
 */
public class io extends com.pingan.e.b.c_2<com.pingan.e.a.b.lx> {

    public io(String channel, String pageType, String moduleType, long addressId, String city, double longitude, double latitude) {
        setMethodName("hm.getModuleByChannelAndPageTypeAndModuleType");
        put("channel", channel);
        put("pageType", pageType);
        put("moduleType", moduleType);
        put("addressId", addressId);
        put("city", city);
        put("longitude", longitude);
        put("latitude", latitude);
    }

    @Override
    protected com.pingan.e.a.b.lx parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.lx(content);
    }
}
