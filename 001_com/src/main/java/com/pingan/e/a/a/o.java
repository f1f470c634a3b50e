package com.pingan.e.a.a;

/**
 * Gateway request hm.getBatchTasks; its answer is read into au.
 */
public class o extends com.pingan.e.b.c_2<com.pingan.e.a.b.au> {

    public o(String type, String tags, int pageNo, int pageSize, long outDomainId, boolean ignoreJoined) {
        setMethodName("hm.getBatchTasks");
        put("type", type);
        put("tags", tags);
        put("pageNo", pageNo);
        put("pageSize", pageSize);
        put("outDomainId", outDomainId);
        put("ignoreJoined", ignoreJoined);
    }

    @Override
    protected com.pingan.e.a.b.au parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.au(content);
    }
}
