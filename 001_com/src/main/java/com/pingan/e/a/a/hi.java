package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;

/**
 * Gateway request hm.snsPageGetHotUserByTag; its answer is read into jk.
 */
public class hi extends com.pingan.e.b.c_2<com.pingan.e.a.b.jk> {

    public hi(long tagId, int idType, SnsPageInfo pageInfo) {
        setMethodName("hm.snsPageGetHotUserByTag");
        put("tagId", tagId);
        put("idType", idType);
        put("pageInfo", pageInfo);
    }

    @Override
    protected com.pingan.e.a.b.jk parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.jk(content);
    }
}
