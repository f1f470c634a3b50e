package com.pingan.e.a.a;

/**
 * Gateway request hm.getViewNumByTimesCode; its answer is read into jl.
 */
public class jp extends com.pingan.e.b.c_2<com.pingan.e.a.b.jl> {

    public jp(long roomId) {
        setMethodName("hm.getViewNumByTimesCode");
        put("roomId", roomId);
    }

    @Override
    protected com.pingan.e.a.b.jl parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.jl(content);
    }
}
