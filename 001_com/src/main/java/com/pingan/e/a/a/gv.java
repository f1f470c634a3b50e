package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;

/**
 * Gateway request hm.snsGetTagListOrderedBySorce; its answer is read into je.
 */
public class gv extends com.pingan.e.b.c_2<com.pingan.e.a.b.je> {

    public gv(SnsPageInfo pageInfo) {
        setMethodName("hm.snsGetTagListOrderedBySorce");
        put("pageInfo", pageInfo);
    }

    @Override
    protected com.pingan.e.a.b.je parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.je(content);
    }
}
