package com.pingan.api.protocol.request;

/**
 * Gateway request hm.getDefaultAddress; its answer is read into AddressResponse.
 */
public class AddressRequest extends com.pingan.e.b.c_2<com.pingan.api.protocol.response.AddressResponse> {

    public AddressRequest() {
        setMethodName("hm.getDefaultAddress");
    }

    @Override
    protected com.pingan.api.protocol.response.AddressResponse parseContent(String content) throws Exception {
        return new com.pingan.api.protocol.response.AddressResponse(content);
    }
}
