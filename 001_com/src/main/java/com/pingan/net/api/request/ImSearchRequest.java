package com.pingan.net.api.request;

/**
 * Gateway request hm.imSearch; its answer is read into ImSearchResponse.
 */
public class ImSearchRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.ImSearchResponse> {

    public ImSearchRequest(String key, int pageNo, int pageSize) {
        setMethodName("hm.imSearch");
        put("key", key);
        put("pageNo", pageNo);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.net.api.response.ImSearchResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.ImSearchResponse(content);
    }
}
