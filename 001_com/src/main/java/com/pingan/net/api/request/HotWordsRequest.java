package com.pingan.net.api.request;

/**
 * Gateway request hm.hotWords; its answer is read into HotWordListResponse.
 */
public class HotWordsRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.HotWordListResponse> {

    public HotWordsRequest() {
        setMethodName("hm.hotWords");
    }

    @Override
    protected com.pingan.net.api.response.HotWordListResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.HotWordListResponse(content);
    }
}
