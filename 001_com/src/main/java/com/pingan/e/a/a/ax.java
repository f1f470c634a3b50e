package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.PollingQuery;

/**
 * Gateway request hm.getPollingInfo; its answer is read into bo.
 */
public class ax extends com.pingan.e.b.c_2<com.pingan.e.a.b.bo> {

    public ax(PollingQuery pollingQuery) {
        setMethodName("hm.getPollingInfo");
        put("pollingQuery", pollingQuery);
    }

    @Override
    protected com.pingan.e.a.b.bo parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.bo(content);
    }
}
