package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.PostCommentParam;

/**
 * Gateway request hm.postComment; its answer is read into bo.
 */
public class ay extends com.pingan.e.b.c_2<com.pingan.e.a.b.bo> {

    public ay(long serviceOrderItemId, PostCommentParam postCommentParam) {
        setMethodName("hm.postComment");
        put("serviceOrderItemId", serviceOrderItemId);
        put("postCommentParam", postCommentParam);
    }

    @Override
    protected com.pingan.e.a.b.bo parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.bo(content);
    }
}
