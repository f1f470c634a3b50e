package com.pingan.client.api.request;

/**
 * Gateway request hm.getDepartmentListWithSetting; its answer is read into DepartmentAllInfoListResponse.
 */
public class DepartmentAllInfoListRequest extends com.pingan.protocol.api.request.CallbackRequest {

    public DepartmentAllInfoListRequest() {
        setMethodName("hm.getDepartmentListWithSetting");
    }

    /** The answer as DepartmentAllInfoListResponse, the type NetManager reads it as. */
    @Override
    protected Object parseContent(String content) throws Exception {
        return new com.pingan.client.api.response.DepartmentAllInfoListResponse(content);
    }
}
