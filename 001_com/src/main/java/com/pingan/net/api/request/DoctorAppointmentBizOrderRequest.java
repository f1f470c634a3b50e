package com.pingan.net.api.request;

/**
 * Gateway request hm.getDoctorAppointmentBizOrderInfo; its answer is read into DoctorAppointmentBizOrderResponse.
 */
public class DoctorAppointmentBizOrderRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.DoctorAppointmentBizOrderResponse> {

    public DoctorAppointmentBizOrderRequest(long bizOrderId) {
        setMethodName("hm.getDoctorAppointmentBizOrderInfo");
        put("bizOrderId", bizOrderId);
    }

    @Override
    protected com.pingan.net.api.response.DoctorAppointmentBizOrderResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.DoctorAppointmentBizOrderResponse(content);
    }
}
