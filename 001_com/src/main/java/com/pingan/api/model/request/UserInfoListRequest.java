package com.pingan.api.model.request;

/**
 * Gateway request hm.queryUserVoucherByItemId; its answer is read into UserInfoListResponse.
 */
public class UserInfoListRequest extends com.pingan.e.b.c_2<com.pingan.api.model.response.UserInfoListResponse> {

    public UserInfoListRequest(long itemId) {
        setMethodName("hm.queryUserVoucherByItemId");
        put("itemId", itemId);
    }

    @Override
    protected com.pingan.api.model.response.UserInfoListResponse parseContent(String content) throws Exception {
        return new com.pingan.api.model.response.UserInfoListResponse(content);
    }
}
