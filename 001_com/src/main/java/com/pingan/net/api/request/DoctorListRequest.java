package com.pingan.net.api.request;

/**
 * Gateway request hm.doctorList.
 */
public class DoctorListRequest extends com.pingan.e.b.c_2<Object> {

    public DoctorListRequest() {
        setMethodName("hm.doctorList");
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return content;
    }
}
