package com.pingan.client.api.request;

/**
 * Gateway request hm.getDoctorAppointmentBizOrderList; its answer is read into DoctorAppointmentBizOrderBriefListResponse.
 */
public class DoctorAppointmentBizOrderBriefListRequest extends com.pingan.e.b.c_2<com.pingan.client.api.response.DoctorAppointmentBizOrderBriefListResponse> {

    public DoctorAppointmentBizOrderBriefListRequest(int pageIndex, int pageSize) {
        setMethodName("hm.getDoctorAppointmentBizOrderList");
        put("pageIndex", pageIndex);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.client.api.response.DoctorAppointmentBizOrderBriefListResponse parseContent(String content) throws Exception {
        return new com.pingan.client.api.response.DoctorAppointmentBizOrderBriefListResponse(content);
    }
}
