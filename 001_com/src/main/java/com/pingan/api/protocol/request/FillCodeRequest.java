package com.pingan.api.protocol.request;

/**
 * Gateway request hm.validateFillCode; its answer is read into FillCodeResponse.
 */
public class FillCodeRequest extends com.pingan.e.b.c_2<com.pingan.api.protocol.response.FillCodeResponse> {

    public FillCodeRequest(String fillCode) {
        setMethodName("hm.validateFillCode");
        put("fillCode", fillCode);
    }

    @Override
    protected com.pingan.api.protocol.response.FillCodeResponse parseContent(String content) throws Exception {
        return new com.pingan.api.protocol.response.FillCodeResponse(content);
    }
}
