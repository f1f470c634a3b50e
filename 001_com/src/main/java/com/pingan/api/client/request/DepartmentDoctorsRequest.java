package com.pingan.api.client.request;

/**
 * Gateway request hm.getHallDoctors; its answer is read into DepartmentDoctorsResponse.
 */
public class DepartmentDoctorsRequest extends com.pingan.e.b.c_2<com.pingan.api.client.response.DepartmentDoctorsResponse> {

    public DepartmentDoctorsRequest(boolean includeTestDoctors) {
        setMethodName("hm.getHallDoctors");
        put("includeTestDoctors", includeTestDoctors);
    }

    @Override
    protected com.pingan.api.client.response.DepartmentDoctorsResponse parseContent(String content) throws Exception {
        return new com.pingan.api.client.response.DepartmentDoctorsResponse(content);
    }
}
