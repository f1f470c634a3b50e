package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;

/**
 * Gateway request hm.listPreview; its answer is read into ne.
 */
public class jy extends com.pingan.e.b.c_2<com.pingan.e.a.b.ne> {

    public jy(SnsPageInfo pageInfo) {
        setMethodName("hm.listPreview");
        put("pageInfo", pageInfo);
    }

    @Override
    protected com.pingan.e.a.b.ne parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ne(content);
    }
}
