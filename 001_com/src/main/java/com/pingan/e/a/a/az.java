package com.pingan.e.a.a;

/**
 * Gateway request hm.postReply; its answer is read into bo.
 */
public class az extends com.pingan.e.b.c_2<com.pingan.e.a.b.bo> {

    public az(long serviceOrderItemId, String postReplyBizCode) {
        setMethodName("hm.postReply");
        put("serviceOrderItemId", serviceOrderItemId);
        put("postReplyBizCode", postReplyBizCode);
    }

    @Override
    protected com.pingan.e.a.b.bo parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.bo(content);
    }
}
