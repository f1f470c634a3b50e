package com.pingan.api.protocol.request;

/**
 * Gateway request hm.flag; its answer is read into FlagResponse.
 */
public class FlagRequest extends com.pingan.e.b.c_2<com.pingan.api.protocol.response.FlagResponse> {

    public FlagRequest() {
        setMethodName("hm.flag");
    }

    @Override
    protected com.pingan.api.protocol.response.FlagResponse parseContent(String content) throws Exception {
        return new com.pingan.api.protocol.response.FlagResponse(content);
    }
}
