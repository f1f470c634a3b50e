package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;

/**
 * Gateway request hm.getAnchorRanking; its answer is read into mn.
 */
public class jk extends com.pingan.e.b.c_2<com.pingan.e.a.b.mn> {

    public jk(int rankingType, SnsPageInfo query) {
        setMethodName("hm.getAnchorRanking");
        put("rankingType", rankingType);
        put("query", query);
    }

    @Override
    protected com.pingan.e.a.b.mn parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.mn(content);
    }
}
