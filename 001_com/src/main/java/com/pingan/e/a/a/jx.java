package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;

/**
 * Gateway request hm.listPresents; its answer is read into nb.
 */
public class jx extends com.pingan.e.b.c_2<com.pingan.e.a.b.nb> {

    public jx(SnsPageInfo query) {
        setMethodName("hm.listPresents");
        put("query", query);
    }

    @Override
    protected com.pingan.e.a.b.nb parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.nb(content);
    }
}
