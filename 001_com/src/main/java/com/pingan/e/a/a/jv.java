package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;

/**
 * Gateway request hm.listHotBroadcast; its answer is read into mp.
 */
public class jv extends com.pingan.e.b.c_2<com.pingan.e.a.b.mp> {

    public jv(SnsPageInfo pageInfo) {
        setMethodName("hm.listHotBroadcast");
        put("pageInfo", pageInfo);
    }

    @Override
    protected com.pingan.e.a.b.mp parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.mp(content);
    }
}
