package com.pingan.api.protocol.request;

/**
 * Gateway request hm.getAllItems; its answer is read into ItemVOListResponse.
 */
public class ItemVOListRequest extends com.pingan.e.b.c_2<com.pingan.api.protocol.response.ItemVOListResponse> {

    public ItemVOListRequest(int pageNo, int pageSize) {
        setMethodName("hm.getAllItems");
        put("pageNo", pageNo);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.api.protocol.response.ItemVOListResponse parseContent(String content) throws Exception {
        return new com.pingan.api.protocol.response.ItemVOListResponse(content);
    }
}
