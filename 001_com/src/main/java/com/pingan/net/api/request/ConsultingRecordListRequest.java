package com.pingan.net.api.request;

/**
 * Gateway request hm.getConsultingRecordListForUser; its answer is read into ConsultingRecordListResponse.
 */
public class ConsultingRecordListRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.ConsultingRecordListResponse> {

    public ConsultingRecordListRequest(int pageIndex, int pageSize) {
        setMethodName("hm.getConsultingRecordListForUser");
        put("pageIndex", pageIndex);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.net.api.response.ConsultingRecordListResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.ConsultingRecordListResponse(content);
    }
}
