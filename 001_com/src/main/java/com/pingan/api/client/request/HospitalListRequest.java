package com.pingan.api.client.request;

/**
 * Gateway request hm.getHospitalList; its answer is read into HospitalListResponse.
 */
public class HospitalListRequest extends com.pingan.e.b.c_2<com.pingan.api.client.response.HospitalListResponse> {

    public HospitalListRequest(String provCode) {
        setMethodName("hm.getHospitalList");
        put("provCode", provCode);
    }

    @Override
    protected com.pingan.api.client.response.HospitalListResponse parseContent(String content) throws Exception {
        return new com.pingan.api.client.response.HospitalListResponse(content);
    }
}
