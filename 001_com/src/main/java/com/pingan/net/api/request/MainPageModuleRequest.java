package com.pingan.net.api.request;

/**
 * Gateway request hm.getMainPageModule; its answer is read into MainPageInfoListResponse.
 */
public class MainPageModuleRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.MainPageInfoListResponse> {

    public MainPageModuleRequest(String boothCode) {
        setMethodName("hm.getMainPageModule");
        put("boothCode", boothCode);
    }

    @Override
    protected com.pingan.net.api.response.MainPageInfoListResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.MainPageInfoListResponse(content);
    }
}
