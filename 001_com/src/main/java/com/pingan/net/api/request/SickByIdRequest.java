package com.pingan.net.api.request;

/**
 * Gateway request hm.getSickById; its answer is read into SickResponse.
 */
public class SickByIdRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.SickResponse> {

    public SickByIdRequest(long id) {
        setMethodName("hm.getSickById");
        put("id", id);
    }

    @Override
    protected com.pingan.net.api.response.SickResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.SickResponse(content);
    }
}
