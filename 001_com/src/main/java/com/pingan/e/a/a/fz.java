package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.SnsCommentInfo;

/**
 * Gateway request hm.addNewCommentToSubject; its answer is read into ip.
 */
public class fz extends com.pingan.e.b.c_2<com.pingan.e.a.b.ip> {

    public fz(SnsCommentInfo snsCommentInfo) {
        setMethodName("hm.addNewCommentToSubject");
        put("snsCommentInfo", snsCommentInfo);
    }

    @Override
    protected com.pingan.e.a.b.ip parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ip(content);
    }
}
