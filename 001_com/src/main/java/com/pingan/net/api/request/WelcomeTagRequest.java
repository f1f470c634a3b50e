package com.pingan.net.api.request;

/**
 * Gateway request hm.getWelcomeTag; its answer is read into WelcomeTagResponse.
 */
public class WelcomeTagRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.WelcomeTagResponse> {

    public WelcomeTagRequest(String boothCode) {
        setMethodName("hm.getWelcomeTag");
        put("boothCode", boothCode);
    }

    @Override
    protected com.pingan.net.api.response.WelcomeTagResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.WelcomeTagResponse(content);
    }
}
