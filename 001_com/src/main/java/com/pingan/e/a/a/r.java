package com.pingan.e.a.a;

/**
 * Gateway request hm.getChatGroupsBySnsCircleId; its answer is read into g.
 */
public class r extends com.pingan.e.b.c_2<com.pingan.e.a.b.g> {

    public r(long snsCircleId, long pageQueryTime, int pageNo, int pageSize) {
        setMethodName("hm.getChatGroupsBySnsCircleId");
        put("snsCircleId", snsCircleId);
        put("pageQueryTime", pageQueryTime);
        put("pageNo", pageNo);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.e.a.b.g parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.g(content);
    }
}
