package com.pingan.e.a.a;

/**
 * Gateway request hm.getBroadcastByTimesCodeAndEnterRoom; its answer is read into mu.
 */
public class jr extends com.pingan.e.b.c_2<com.pingan.e.a.b.mu> {

    public jr(long roomId) {
        setMethodName("hm.getBroadcastByTimesCodeAndEnterRoom");
        put("roomId", roomId);
    }

    @Override
    protected com.pingan.e.a.b.mu parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.mu(content);
    }
}
