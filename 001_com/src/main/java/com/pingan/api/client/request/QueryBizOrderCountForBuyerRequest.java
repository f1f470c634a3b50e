package com.pingan.api.client.request;

/**
 * Gateway request hm.queryBizOrderCountForBuyer; its answer is read into BizOrderCountResponse.
 */
public class QueryBizOrderCountForBuyerRequest extends com.pingan.e.b.c_2<com.pingan.api.client.response.BizOrderCountResponse> {

    public QueryBizOrderCountForBuyerRequest() {
        setMethodName("hm.queryBizOrderCountForBuyer");
    }

    @Override
    protected com.pingan.api.client.response.BizOrderCountResponse parseContent(String content) throws Exception {
        return new com.pingan.api.client.response.BizOrderCountResponse(content);
    }
}
