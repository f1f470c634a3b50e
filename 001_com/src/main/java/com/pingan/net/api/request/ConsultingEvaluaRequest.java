package com.pingan.net.api.request;

/**
 * Gateway request hm.getDoctorConsultingEvaluaListWithContent; its answer is read into ConsultingEvaluaResponse.
 */
public class ConsultingEvaluaRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.ConsultingEvaluaResponse> {

    public ConsultingEvaluaRequest(long doctorId, int pageIndex, int pageSize) {
        setMethodName("hm.getDoctorConsultingEvaluaListWithContent");
        put("doctorId", doctorId);
        put("pageIndex", pageIndex);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.net.api.response.ConsultingEvaluaResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.ConsultingEvaluaResponse(content);
    }
}
