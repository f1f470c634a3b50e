package com.pingan.protocol.api.request;

/**
 * Gateway request hm.updateConsultPhone; its answer is read into ConsultResultInfoResponse.
 */
public class UpdateConsultPhoneRequest extends com.pingan.e.b.c_2<com.pingan.protocol.api.response.ConsultResultInfoResponse> {

    public UpdateConsultPhoneRequest(long consultOrderId, String phoneNo) {
        setMethodName("hm.updateConsultPhone");
        put("consultOrderId", consultOrderId);
        put("phoneNo", phoneNo);
    }

    @Override
    protected com.pingan.protocol.api.response.ConsultResultInfoResponse parseContent(String content) throws Exception {
        return new com.pingan.protocol.api.response.ConsultResultInfoResponse(content);
    }
}
