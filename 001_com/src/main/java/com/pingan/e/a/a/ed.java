package com.pingan.e.a.a;

/**
 * Gateway request hm.getSearchDBBySearchPage; its answer is read into fv.
 */
public class ed extends com.pingan.e.b.c_2<com.pingan.e.a.b.fv> {

    public ed(String page) {
        setMethodName("hm.getSearchDBBySearchPage");
        put("page", page);
    }

    @Override
    protected com.pingan.e.a.b.fv parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.fv(content);
    }
}
