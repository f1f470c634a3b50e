package com.pingan.net.api.request;

/**
 * Gateway request hm.getDepartmentList; its answer is read into DepartmentInfoListResponse.
 */
public class DepartmentInfoListRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.DepartmentInfoListResponse> {

    public DepartmentInfoListRequest() {
        setMethodName("hm.getDepartmentList");
    }

    @Override
    protected com.pingan.net.api.response.DepartmentInfoListResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.DepartmentInfoListResponse(content);
    }
}
