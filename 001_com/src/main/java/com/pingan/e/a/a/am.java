package com.pingan.e.a.a;

/**
 * Gateway request hm.searchPostsAndSearchRelatedQuestion; its answer is read into am.
 */
public class am extends com.pingan.e.b.c_2<com.pingan.e.a.b.am> {

    public am(String keyword, int pageNo, int pageSize) {
        setMethodName("hm.searchPostsAndSearchRelatedQuestion");
        put("keyword", keyword);
        put("pageNo", pageNo);
        put("pageSize", pageSize);
    }

    public am(String keyword, int pageNo, int pageSize, int limit) {
        setMethodName("hm.searchPostsAndSearchRelatedQuestion");
        put("keyword", keyword);
        put("pageNo", pageNo);
        put("pageSize", pageSize);
        put("limit", limit);
    }

    @Override
    protected com.pingan.e.a.b.am parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.am(content);
    }
}
