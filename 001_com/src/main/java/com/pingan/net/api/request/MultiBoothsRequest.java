package com.pingan.net.api.request;

import java.util.List;

/**
 * Gateway request hm.getMultiBooths; its answer is read into BoothListResponse.
 */
public class MultiBoothsRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.BoothListResponse> {

    public MultiBoothsRequest(List boothCodes) {
        setMethodName("hm.getMultiBooths");
        put("boothCodes", boothCodes);
    }

    @Override
    protected com.pingan.net.api.response.BoothListResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.BoothListResponse(content);
    }
}
