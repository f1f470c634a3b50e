package com.pingan.api.client.request;

/**
 * Gateway request hm.getBatchDataByProxy; its answer is read into ResDetailListResponse.
 */
public class GetBatchDataByProxyRequest extends com.pingan.e.b.c_2<com.pingan.api.client.response.ResDetailListResponse> {

    public GetBatchDataByProxyRequest() {
        setMethodName("hm.getBatchDataByProxy");
    }

    @Override
    protected com.pingan.api.client.response.ResDetailListResponse parseContent(String content) throws Exception {
        return new com.pingan.api.client.response.ResDetailListResponse(content);
    }
}
