package com.pingan.e.a.a;

/**
 * Gateway request hm.quitBroadcastRoom.
 */
public class ka extends com.pingan.e.b.c_2<Object> {

    public ka(long roomId) {
        setMethodName("hm.quitBroadcastRoom");
        put("roomId", roomId);
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return content;
    }
}
