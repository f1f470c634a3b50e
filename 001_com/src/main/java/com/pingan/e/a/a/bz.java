package com.pingan.e.a.a;

/**
 * Gateway request hm.getPlayBackMSGHistory; its answer is read into ct.
 */
public class bz extends com.pingan.e.b.c_2<com.pingan.e.a.b.ct> {

    public bz(long groupId, long startID, int limit) {
        setMethodName("hm.getPlayBackMSGHistory");
        put("groupId", groupId);
        put("startID", startID);
        put("limit", limit);
    }

    @Override
    protected com.pingan.e.a.b.ct parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ct(content);
    }
}
