package com.pingan.e.a.a;

/**
 * Gateway request hm.queryCreditTrans; its answer is read into CreditTransResponse.
 */
public class CreditTransRequest extends com.pingan.e.b.c_2<com.pingan.e.a.b.CreditTransResponse> {

    public CreditTransRequest(int pageNo, int pageSize, long startDate, long endDate) {
        setMethodName("hm.queryCreditTrans");
        put("pageNo", pageNo);
        put("pageSize", pageSize);
        put("startDate", startDate);
        put("endDate", endDate);
    }

    @Override
    protected com.pingan.e.a.b.CreditTransResponse parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.CreditTransResponse(content);
    }
}
