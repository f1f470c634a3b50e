package com.pingan.api.protocol.request;

/**
 * Gateway request hm.getItemDetail; its answer is read into ItemVOResponse.
 */
public class ItemVORequest extends com.pingan.e.b.c_2<com.pingan.api.protocol.response.ItemVOResponse> {

    public ItemVORequest(long itemId) {
        setMethodName("hm.getItemDetail");
        put("itemId", itemId);
    }

    @Override
    protected com.pingan.api.protocol.response.ItemVOResponse parseContent(String content) throws Exception {
        return new com.pingan.api.protocol.response.ItemVOResponse(content);
    }
}
