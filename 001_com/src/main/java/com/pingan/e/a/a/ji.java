package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;

/**
 * Gateway request hm.anchorMedias; its answer is read into mw.
 */
public class ji extends com.pingan.e.b.c_2<com.pingan.e.a.b.mw> {

    public ji(long anchorUserId, int actionType, SnsPageInfo snsPageInfo) {
        setMethodName("hm.anchorMedias");
        put("anchorUserId", anchorUserId);
        put("actionType", actionType);
        put("snsPageInfo", snsPageInfo);
    }

    @Override
    protected com.pingan.e.a.b.mw parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.mw(content);
    }
}
