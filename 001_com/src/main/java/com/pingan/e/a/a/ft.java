package com.pingan.e.a.a;

/**
 * Gateway request hm.getUserMessageList; its answer is read into ih.
 */
public class ft extends com.pingan.e.b.c_2<com.pingan.e.a.b.ih> {

    public ft(long messageId, int messageType) {
        setMethodName("hm.getUserMessageList");
        put("messageId", messageId);
        put("messageType", messageType);
    }

    @Override
    protected com.pingan.e.a.b.ih parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ih(content);
    }
}
