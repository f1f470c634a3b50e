package com.pingan.net.api.request;

import java.util.List;

/**
 * Gateway request hm.getMultiBoothForEnterprice; its answer is read into BoothListResponse.
 */
public class MultiBoothForEnterpriceRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.BoothListResponse> {

    public MultiBoothForEnterpriceRequest(long enterpriceId, List boothCodes) {
        setMethodName("hm.getMultiBoothForEnterprice");
        put("enterpriceId", enterpriceId);
        put("boothCodes", boothCodes);
    }

    @Override
    protected com.pingan.net.api.response.BoothListResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.BoothListResponse(content);
    }
}
