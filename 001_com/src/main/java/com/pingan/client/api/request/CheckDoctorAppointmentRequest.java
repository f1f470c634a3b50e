package com.pingan.client.api.request;

/**
 * Gateway request hm.getUnFinishDoctorAppointmentBizOrder; its answer is read into CheckDoctorAppointmentResponse.
 */
public class CheckDoctorAppointmentRequest extends com.pingan.e.b.c_2<com.pingan.client.api.response.CheckDoctorAppointmentResponse> {

    public CheckDoctorAppointmentRequest() {
        setMethodName("hm.getUnFinishDoctorAppointmentBizOrder");
    }

    @Override
    protected com.pingan.client.api.response.CheckDoctorAppointmentResponse parseContent(String content) throws Exception {
        return new com.pingan.client.api.response.CheckDoctorAppointmentResponse(content);
    }
}
