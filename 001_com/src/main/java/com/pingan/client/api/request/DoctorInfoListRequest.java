package com.pingan.client.api.request;

/**
 * Gateway request hm.getRecommendHomeDoctor; its answer is read into DoctorInfoListResponse.
 */
public class DoctorInfoListRequest extends com.pingan.e.b.c_2<com.pingan.client.api.response.DoctorInfoListResponse> {

    public DoctorInfoListRequest(int pageIndex, int pageSize) {
        setMethodName("hm.getRecommendHomeDoctor");
        put("pageIndex", pageIndex);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.client.api.response.DoctorInfoListResponse parseContent(String content) throws Exception {
        return new com.pingan.client.api.response.DoctorInfoListResponse(content);
    }
}
