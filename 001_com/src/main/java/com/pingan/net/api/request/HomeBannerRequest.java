package com.pingan.net.api.request;

/**
 * Gateway request hm.getBooth; its answer is read into BoothResponse.
 */
public class HomeBannerRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.BoothResponse> {

    public HomeBannerRequest(String boothCode) {
        setMethodName("hm.getBooth");
        put("boothCode", boothCode);
    }

    @Override
    protected com.pingan.net.api.response.BoothResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.BoothResponse(content);
    }
}
