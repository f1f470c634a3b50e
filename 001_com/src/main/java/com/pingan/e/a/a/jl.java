package com.pingan.e.a.a;

/**
 * Gateway request hm.getBroadcastByRoomId; its answer is read into mo.
 */
public class jl extends com.pingan.e.b.c_2<com.pingan.e.a.b.mo> {

    public jl(long roomId) {
        setMethodName("hm.getBroadcastByRoomId");
        put("roomId", roomId);
    }

    @Override
    protected com.pingan.e.a.b.mo parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.mo(content);
    }
}
