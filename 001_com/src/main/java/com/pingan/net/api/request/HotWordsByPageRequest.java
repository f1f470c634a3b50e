package com.pingan.net.api.request;

/**
 * Gateway request hm.hotWordsByPage; its answer is read into HotWordListResponse.
 */
public class HotWordsByPageRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.HotWordListResponse> {

    public HotWordsByPageRequest(String searchPage) {
        setMethodName("hm.hotWordsByPage");
        put("searchPage", searchPage);
    }

    @Override
    protected com.pingan.net.api.response.HotWordListResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.HotWordListResponse(content);
    }
}
