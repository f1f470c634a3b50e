package com.pingan.e.a.a;

/**
 * Gateway request hm.getNotificationByMid; its answer is read into ax.
 */
public class ar extends com.pingan.e.b.c_2<com.pingan.e.a.b.ax> {

    public ar(long mid) {
        setMethodName("hm.getNotificationByMid");
        put("mid", mid);
    }

    @Override
    protected com.pingan.e.a.b.ax parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ax(content);
    }
}
