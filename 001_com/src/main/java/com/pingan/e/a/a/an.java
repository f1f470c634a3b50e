package com.pingan.e.a.a;

/**
 * Gateway request hm.searchRelatedQuestion; its answer is read into am.
 */
public class an extends com.pingan.e.b.c_2<com.pingan.e.a.b.am> {

    public an(String departmentCode, int pageNo, int pageSize) {
        setMethodName("hm.searchRelatedQuestion");
        put("departmentCode", departmentCode);
        put("pageNo", pageNo);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.e.a.b.am parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.am(content);
    }
}
