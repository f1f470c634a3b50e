package com.pingan.net.api.response;

import com.google.gson.Gson;
import com.pingan.entity.api.bean.InquiryLayerData;

import java.util.List;

/**
 * Answer of hm.doctorList: the layers (a tag and its doctors) under "value".
 */
public class DoctorListResponse {

    public List<InquiryLayerData> value;

    public DoctorListResponse() {
    }

    public DoctorListResponse(String json) {
        DoctorListResponse read = new Gson().fromJson(json, DoctorListResponse.class);
        if (read != null) {
            value = read.value;
        }
    }
}
