package com.pingan.api.client.request;

/**
 * Gateway request hm.getProvinceList; its answer is read into ProvinceListResponse.
 */
public class ProvinceListRequest extends com.pingan.e.b.c_2<com.pingan.api.client.response.ProvinceListResponse> {

    public ProvinceListRequest() {
        setMethodName("hm.getProvinceList");
    }

    @Override
    protected com.pingan.api.client.response.ProvinceListResponse parseContent(String content) throws Exception {
        return new com.pingan.api.client.response.ProvinceListResponse(content);
    }
}
