package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;

/**
 * Gateway request hm.listCommentForApp; its answer is read into ms.
 */
public class ju extends com.pingan.e.b.c_2<com.pingan.e.a.b.ms> {

    public ju(long videoId, long lastCommentId, SnsPageInfo query) {
        setMethodName("hm.listCommentForApp");
        put("videoId", videoId);
        put("lastCommentId", lastCommentId);
        put("query", query);
    }

    @Override
    protected com.pingan.e.a.b.ms parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ms(content);
    }
}
