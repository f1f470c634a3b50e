package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.Comment;

/**
 * Gateway request hm.addComment; its answer is read into AddCommentResponse.
 */
public class AddCommentRequest extends com.pingan.e.b.c_2<com.pingan.e.a.b.AddCommentResponse> {

    public AddCommentRequest(Comment comment) {
        setMethodName("hm.addComment");
        put("comment", comment);
    }

    @Override
    protected com.pingan.e.a.b.AddCommentResponse parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.AddCommentResponse(content);
    }
}
