package com.pingan.api.protocol.request;

/**
 * Gateway request hm.getAllAddresses; its answer is read into AddressListResponse.
 */
public class AddressListRequest extends com.pingan.e.b.c_2<com.pingan.api.protocol.response.AddressListResponse> {

    public AddressListRequest() {
        setMethodName("hm.getAllAddresses");
    }

    @Override
    protected com.pingan.api.protocol.response.AddressListResponse parseContent(String content) throws Exception {
        return new com.pingan.api.protocol.response.AddressListResponse(content);
    }
}
