package com.pingan.protocol.api.request;

import com.ixrovo.hm.sdk.android.entity.PostCommentParam;

/**
 * Gateway request hm.dMPostComment; its answer is read into BaseResultResponse.
 */
public class PostCommentRequest extends com.pingan.e.b.c_2<com.pingan.protocol.api.response.BaseResultResponse> {

    public PostCommentRequest(long serviceOrderItemId, PostCommentParam postCommentParam) {
        setMethodName("hm.dMPostComment");
        put("serviceOrderItemId", serviceOrderItemId);
        put("postCommentParam", postCommentParam);
    }

    @Override
    protected com.pingan.protocol.api.response.BaseResultResponse parseContent(String content) throws Exception {
        return new com.pingan.protocol.api.response.BaseResultResponse(content);
    }
}
