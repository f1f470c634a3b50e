/*
 * Holds a smaller consultation context than ConsultingContext: current and existing doctor and
 * consulting info, a base result, a service flag, an extra-properties string and an asynchronous
 * consulting record. It offers two constructors plus org.json conversion. Nested DoctorInfo,
 * ConsultingInfo and BaseResult objects are read and written through their own deserialize and
 * serialize methods.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultingContextV2 implements Serializable {

    private static final long serialVersionUID = 743609412960032496L;

    public DoctorInfo doctorInfo;

    public ConsultingInfo consultingInfo;

    public BaseResult baseResult;

    public DoctorInfo existingDoctorInfo;

    public ConsultingInfo existConsultingInfo;

    public boolean serviceOn;

    public String extProperties;

    public ConsultingInfo asyncConsultingInfo;

    /**
     * constructor
     * 
     */
    public ConsultingContextV2(DoctorInfo doctorInfo, ConsultingInfo consultingInfo,
            BaseResult baseResult, DoctorInfo existingDoctorInfo, ConsultingInfo existConsultingInfo,
            boolean serviceOn, String extProperties) {
        // asyncConsultingInfo is not a parameter, so an instance built here keeps it null until it
        // is set directly.
        super();
        this.doctorInfo = doctorInfo;
        this.consultingInfo = consultingInfo;
        this.baseResult = baseResult;
        this.existingDoctorInfo = existingDoctorInfo;
        this.existConsultingInfo = existConsultingInfo;
        this.serviceOn = serviceOn;
        this.extProperties = extProperties;
    }

    /**
     * constructor
     * 
     */
    public ConsultingContextV2() {
        super();
    }

    /**
     * Returns null for null, JSONObject.NULL or {}. Otherwise every nested key goes through
     * optJSONObject, so an absent or non-object value reaches the nested deserialize as null.
     */
    public static ConsultingContextV2 deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        ConsultingContextV2 obj = new ConsultingContextV2();
        obj.doctorInfo = DoctorInfo.deserialize(json.optJSONObject("doctorInfo"));
        obj.consultingInfo = ConsultingInfo.deserialize(json.optJSONObject("consultingInfo"));
        obj.baseResult = BaseResult.deserialize(json.optJSONObject("baseResult"));
        obj.existingDoctorInfo = DoctorInfo.deserialize(json.optJSONObject("existingDoctorInfo"));
        // Read from the key existConsultingInfo, which differs from the existingConsultingInfo key
        // that ConsultingContext uses. JSON written by one class therefore does not fill this
        // field in the other.
        obj.existConsultingInfo = ConsultingInfo.deserialize(json.optJSONObject("existConsultingInfo"));
        // An absent key gives false.
        obj.serviceOn = json.optBoolean("serviceOn");
        if (!json.isNull("extProperties")) {
            obj.extProperties = json.optString("extProperties", null);
        }
        obj.asyncConsultingInfo = ConsultingInfo.deserialize(json.optJSONObject("asyncConsultingInfo"));
        return obj;
    }

    public static ConsultingContextV2 deserialize(String json) throws JSONException {
        if (null == json || json.isEmpty()) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    /**
     * serviceOn is always written. Every other field is written only when non-null, which matches
     * what deserialize can read back.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (null != this.doctorInfo) {
            json.put("doctorInfo", this.doctorInfo.serialize());
        }
        if (null != this.consultingInfo) {
            json.put("consultingInfo", this.consultingInfo.serialize());
        }
        if (null != this.baseResult) {
            json.put("baseResult", this.baseResult.serialize());
        }
        if (null != this.existingDoctorInfo) {
            json.put("existingDoctorInfo", this.existingDoctorInfo.serialize());
        }
        if (null != this.existConsultingInfo) {
            json.put("existConsultingInfo", this.existConsultingInfo.serialize());
        }
        json.put("serviceOn", this.serviceOn);
        if (null != this.extProperties) {
            json.put("extProperties", this.extProperties);
        }
        if (null != this.asyncConsultingInfo) {
            json.put("asyncConsultingInfo", this.asyncConsultingInfo.serialize());
        }
        return json;
    }

}
