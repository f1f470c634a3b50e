package com.pingan.api.client.request;

/**
 * Gateway request hm.getServiceList; its answer is read into ServiceListResponse.
 */
public class ServiceListRequest extends com.pingan.e.b.c_2<com.pingan.api.client.response.ServiceListResponse> {

    public ServiceListRequest() {
        setMethodName("hm.getServiceList");
    }

    @Override
    protected com.pingan.api.client.response.ServiceListResponse parseContent(String content) throws Exception {
        return new com.pingan.api.client.response.ServiceListResponse(content);
    }
}
