package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;

/**
 * Gateway request hm.listPresentGiverRanking; its answer is read into mz.
 */
public class jw extends com.pingan.e.b.c_2<com.pingan.e.a.b.mz> {

    public jw(long anchorUserId, SnsPageInfo query) {
        setMethodName("hm.listPresentGiverRanking");
        put("anchorUserId", anchorUserId);
        put("query", query);
    }

    @Override
    protected com.pingan.e.a.b.mz parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.mz(content);
    }
}
