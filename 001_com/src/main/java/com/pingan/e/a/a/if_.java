package com.pingan.e.a.a;

/**
 * Gateway request hm.getPayUrl; its answer is read into lk.
 */
public class if_ extends com.pingan.e.b.c_2<com.pingan.e.a.b.lk> {

    public if_(long bizOrderId, String callBackUrl) {
        setMethodName("hm.getPayUrl");
        put("bizOrderId", bizOrderId);
        put("callBackUrl", callBackUrl);
    }

    @Override
    protected com.pingan.e.a.b.lk parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.lk(content);
    }
}
