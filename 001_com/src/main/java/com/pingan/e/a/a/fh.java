package com.pingan.e.a.a;

/**
 * Gateway request hm.getConsultMessageList; its answer is read into hk.
 */
public class fh extends com.pingan.e.b.c_2<com.pingan.e.a.b.hk> {

    public fh(long sessionId, long messageIndex, int limitSize) {
        setMethodName("hm.getConsultMessageList");
        put("sessionId", sessionId);
        put("messageIndex", messageIndex);
        put("limitSize", limitSize);
    }

    @Override
    protected com.pingan.e.a.b.hk parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.hk(content);
    }
}
