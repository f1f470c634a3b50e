package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.CreateOrderParam;

/**
 * Gateway request hm.createOrderV2; its answer is read into kk.
 */
public class hu extends com.pingan.e.b.c_2<com.pingan.e.a.b.kk> {

    public hu(CreateOrderParam createOrderParam) {
        setMethodName("hm.createOrderV2");
        put("createOrderParam", createOrderParam);
    }

    @Override
    protected com.pingan.e.a.b.kk parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.kk(content);
    }
}
