package com.pingan.client.api.request;

/**
 * Gateway request hm.getAllFamousDepartments; its answer is read into DepartmentInfoListResponse.
 */
public class DepartmentInfoListRequest extends com.pingan.e.b.c_2<com.pingan.client.api.response.DepartmentInfoListResponse> {

    public DepartmentInfoListRequest() {
        setMethodName("hm.getAllFamousDepartments");
    }

    @Override
    protected com.pingan.client.api.response.DepartmentInfoListResponse parseContent(String content) throws Exception {
        return new com.pingan.client.api.response.DepartmentInfoListResponse(content);
    }
}
