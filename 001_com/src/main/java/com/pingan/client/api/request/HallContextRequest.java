package com.pingan.client.api.request;

/**
 * Gateway request hm.getHallContext; its answer is read into HallContextResponse.
 */
public class HallContextRequest extends com.pingan.e.b.c_2<com.pingan.client.api.response.HallContextResponse> {

    public HallContextRequest() {
        setMethodName("hm.getHallContext");
    }

    @Override
    protected com.pingan.client.api.response.HallContextResponse parseContent(String content) throws Exception {
        return new com.pingan.client.api.response.HallContextResponse(content);
    }
}
