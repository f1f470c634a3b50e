package com.pingan.net.api.request;

/**
 * Gateway request hm.dMGetDoctorListByDeptCode; its answer is read into DoctorInfoListResponse.
 */
public class DoctorInfoListRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.DoctorInfoListResponse> {

    public DoctorInfoListRequest(String deptCode, boolean includeTestDoctors, int pageIndex, int pageSize) {
        setMethodName("hm.dMGetDoctorListByDeptCode");
        put("deptCode", deptCode);
        put("includeTestDoctors", includeTestDoctors);
        put("pageIndex", pageIndex);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.net.api.response.DoctorInfoListResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.DoctorInfoListResponse(content);
    }
}
