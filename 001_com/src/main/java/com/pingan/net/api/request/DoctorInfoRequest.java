package com.pingan.net.api.request;

/**
 * Gateway request hm.doctorFamousSearch (doctors found by a key), or hm.getDoctorInfo (one doctor
 * by id); its answer is read into DoctorInfoResponse.
 */
public class DoctorInfoRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.DoctorInfoResponse> {

    public DoctorInfoRequest(String key, int pageNo, int pageSize, int isShowTestAccount) {
        setMethodName("hm.doctorFamousSearch");
        put("key", key);
        put("pageNo", pageNo);
        put("pageSize", pageSize);
        put("isShowTestAccount", isShowTestAccount);
    }

    public DoctorInfoRequest(long doctorId) {
        setMethodName("hm.getDoctorInfo");
        put("doctorId", doctorId);
    }

    public void setType(int type) {
        put("type", type);
    }

    public void setCount(int count) {
        put("count", count);
    }

    @Override
    protected com.pingan.net.api.response.DoctorInfoResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.DoctorInfoResponse(content);
    }
}
