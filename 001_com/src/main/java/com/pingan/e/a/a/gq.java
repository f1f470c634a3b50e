package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;

/**
 * Gateway request hm.pageGetHotSubjects; its answer is read into jb.
 */
public class gq extends com.pingan.e.b.c_2<com.pingan.e.a.b.jb> {

    public gq(SnsPageInfo pageInfo, long circleId) {
        setMethodName("hm.pageGetHotSubjects");
        put("pageInfo", pageInfo);
        put("circleId", circleId);
    }

    @Override
    protected com.pingan.e.a.b.jb parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.jb(content);
    }
}
