package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;

/**
 * Gateway request hm.snsPageGetFollowedUser; its answer is read into jb.
 */
public class hb extends com.pingan.e.b.c_2<com.pingan.e.a.b.jb> {

    public hb(long targetUserId, SnsPageInfo pageInfo) {
        setMethodName("hm.snsPageGetFollowedUser");
        put("targetUserId", targetUserId);
        put("pageInfo", pageInfo);
    }

    @Override
    protected com.pingan.e.a.b.jb parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.jb(content);
    }
}
