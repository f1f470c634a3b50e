package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;

/**
 * Gateway request hm.getCategoryMediaByCaId; its answer is read into mr.
 */
public class jn extends com.pingan.e.b.c_2<com.pingan.e.a.b.mr> {

    public jn(long categoryId, SnsPageInfo pageInfo) {
        setMethodName("hm.getCategoryMediaByCaId");
        put("categoryId", categoryId);
        put("pageInfo", pageInfo);
    }

    @Override
    protected com.pingan.e.a.b.mr parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.mr(content);
    }
}
