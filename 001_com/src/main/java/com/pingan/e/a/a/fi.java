package com.pingan.e.a.a;

/**
 * Gateway request hm.getConsultMessageListByMsg; its answer is read into hk.
 */
public class fi extends com.pingan.e.b.c_2<com.pingan.e.a.b.hk> {

    public fi(long userId, long doctorId, long msgtime, long messageIndex, int limitSize) {
        setMethodName("hm.getConsultMessageListByMsg");
        put("userId", userId);
        put("doctorId", doctorId);
        put("msgtime", msgtime);
        put("messageIndex", messageIndex);
        put("limitSize", limitSize);
    }

    @Override
    protected com.pingan.e.a.b.hk parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.hk(content);
    }
}
