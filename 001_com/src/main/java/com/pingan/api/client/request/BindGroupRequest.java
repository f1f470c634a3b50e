package com.pingan.api.client.request;

import com.ixrovo.hm.sdk.android.entity.ActGroup;

/**
 * Gateway request actcenter.bindGroup; its answer is read into ResultResponse.
 */
public class BindGroupRequest extends com.pingan.e.b.c_2<com.pingan.api.client.response.ResultResponse> {

    public BindGroupRequest(long groupId, int isAlertRemind, int isSysRemind, String source, ActGroup actGroup) {
        setMethodName("actcenter.bindGroup");
        put("groupId", groupId);
        put("isAlertRemind", isAlertRemind);
        put("isSysRemind", isSysRemind);
        put("source", source);
        put("actGroup", actGroup);
    }

    @Override
    protected com.pingan.api.client.response.ResultResponse parseContent(String content) throws Exception {
        return new com.pingan.api.client.response.ResultResponse(content);
    }
}
