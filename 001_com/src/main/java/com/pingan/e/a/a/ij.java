package com.pingan.e.a.a;

/**
 * Gateway request hm.pageQueryBizOrderForBuyer; its answer is read into lj.
 */
public class ij extends com.pingan.e.b.c_2<com.pingan.e.a.b.lj> {

    public ij(String typeCode, String statusCode, int pageNo, int pageSize) {
        setMethodName("hm.pageQueryBizOrderForBuyer");
        put("typeCode", typeCode);
        put("statusCode", statusCode);
        put("pageNo", pageNo);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.e.a.b.lj parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.lj(content);
    }
}
