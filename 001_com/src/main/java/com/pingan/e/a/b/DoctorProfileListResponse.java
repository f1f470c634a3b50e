package com.pingan.e.a.b;

import com.pingan.e.b.ResponseValues;
import java.util.List;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class DoctorProfileListResponse {

    public List<ServerDoctorProfile> entries;

    private String json;

    public DoctorProfileListResponse() {
    }

    public DoctorProfileListResponse(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }
}
