package com.pingan.client.api.request;

/**
 * Gateway request hm.getDepartmentListWithSetting.
 */
public class DepartmentAllInfoListRequest extends com.pingan.protocol.api.request.CallbackRequest {

    public DepartmentAllInfoListRequest() {
        setMethodName("hm.getDepartmentListWithSetting");
    }
}
