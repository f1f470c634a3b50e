package com.pingan.e.a.a;

/**
 * Gateway request hm.queryGoldTrans; its answer is read into GoldTransResponse.
 */
public class GoldTransRequest extends com.pingan.e.b.c_2<com.pingan.e.a.b.GoldTransResponse> {

    public GoldTransRequest(int pageNo, int pageSize) {
        setMethodName("hm.queryGoldTrans");
        put("pageNo", pageNo);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.e.a.b.GoldTransResponse parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.GoldTransResponse(content);
    }
}
