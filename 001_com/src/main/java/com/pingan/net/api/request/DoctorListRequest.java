package com.pingan.net.api.request;

import com.pingan.net.api.param.DoctorSearchParams;
import com.pingan.net.api.response.DoctorListResponse;

/**
 * Gateway request hm.doctorList: the doctors with the given capability bits (capSwitchBits),
 * grouped by tag; its answer is read into DoctorListResponse.
 */
public class DoctorListRequest extends com.pingan.e.b.c_2<DoctorListResponse> {

    public DoctorListRequest(int capSwitchBits) {
        setMethodName("hm.doctorList");
        put("capSwitchBits", capSwitchBits);
    }

    public void setSearchParams(DoctorSearchParams params) {
        put("options", params.options);
    }

    @Override
    protected DoctorListResponse parseContent(String content) throws Exception {
        return new DoctorListResponse(content);
    }
}
