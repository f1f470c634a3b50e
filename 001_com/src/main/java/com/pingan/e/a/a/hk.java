package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.SnsSubjectInfo;

/**
 * Gateway request hm.publishNewSubjectInCirclet; its answer is read into ja.
 */
public class hk extends com.pingan.e.b.c_2<com.pingan.e.a.b.ja> {

    public hk(long circleId, SnsSubjectInfo snsSubjectInfo) {
        setMethodName("hm.publishNewSubjectInCirclet");
        put("circleId", circleId);
        put("snsSubjectInfo", snsSubjectInfo);
    }

    @Override
    protected com.pingan.e.a.b.ja parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ja(content);
    }
}
