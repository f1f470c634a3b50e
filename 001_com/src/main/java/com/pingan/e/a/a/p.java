package com.pingan.e.a.a;

/**
 * Gateway request hm.getBathComments; its answer is read into n.
 */
public class p extends com.pingan.e.b.c_2<com.pingan.e.a.b.n> {

    public p(long postsId, String commentType, int pageNo, int pageSize, long deadLine) {
        setMethodName("hm.getBathComments");
        put("postsId", postsId);
        put("commentType", commentType);
        put("pageNo", pageNo);
        put("pageSize", pageSize);
        put("deadLine", deadLine);
    }

    @Override
    protected com.pingan.e.a.b.n parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.n(content);
    }
}
