package com.pingan.protocol.api.request;

import com.ixrovo.hm.sdk.android.entity.GroupCategoryQuery;

/**
 * Gateway request hm.queryGroupCategories; its answer is read into ActGroupCategoryListResponse.
 */
public class GroupCategoriesRequest extends com.pingan.e.b.c_2<com.pingan.protocol.api.response.ActGroupCategoryListResponse> {

    public GroupCategoriesRequest(GroupCategoryQuery groupCategoryQuery) {
        setMethodName("hm.queryGroupCategories");
        put("groupCategoryQuery", groupCategoryQuery);
    }

    @Override
    protected com.pingan.protocol.api.response.ActGroupCategoryListResponse parseContent(String content) throws Exception {
        return new com.pingan.protocol.api.response.ActGroupCategoryListResponse(content);
    }
}
