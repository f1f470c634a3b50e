package com.pingan.e.a.b;

import com.pingan.e.b.ResponseValues;
import java.util.List;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class DoctorProfileArrayResponse {

    public List<ServerDoctorProfile> entries;

    private String json;

    public DoctorProfileArrayResponse() {
    }

    public DoctorProfileArrayResponse(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }
}
