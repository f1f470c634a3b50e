package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;

/**
 * Gateway request hm.pageGetSubjects; its answer is read into jb.
 */
public class hg extends com.pingan.e.b.c_2<com.pingan.e.a.b.jb> {

    public hg(SnsPageInfo pageInfo, String community) {
        setMethodName("hm.pageGetSubjects");
        put("pageInfo", pageInfo);
        put("community", community);
    }

    public hg(int size, long userId, long startTime) {
        setMethodName("hm.pageGetSubjects");
        put("size", size);
        put("userId", userId);
        put("startTime", startTime);
    }

    @Override
    protected com.pingan.e.a.b.jb parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.jb(content);
    }
}
