package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;

/**
 * Gateway request hm.pageGetHotTopics; its answer is read into jh.
 */
public class hh extends com.pingan.e.b.c_2<com.pingan.e.a.b.jh> {

    public hh(SnsPageInfo snsPageInfo, long circleId) {
        setMethodName("hm.pageGetHotTopics");
        put("snsPageInfo", snsPageInfo);
        put("circleId", circleId);
    }

    @Override
    protected com.pingan.e.a.b.jh parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.jh(content);
    }
}
