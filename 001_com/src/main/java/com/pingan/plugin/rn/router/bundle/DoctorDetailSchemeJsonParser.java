/*
 * Repacks the doctor detail scheme JSON. It fills doctorId from chooseKey when doctorId is absent
 * and nests a submitChiefComplaintExtendParam object. That object starts from a second parse of
 * the input and then gets the content and complaintType values. Empty input, invalid JSON or a
 * non-numeric chooseKey string gives null.
 */
package com.pingan.plugin.rn.router.bundle;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理医生详情scheme参数
 */
public class DoctorDetailSchemeJsonParser extends SchemeJsonParser {

    public String parse(String jsonParams) {
        if (TextUtils.isEmpty(jsonParams)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            // An existing doctorId is kept as is. Otherwise chooseKey is converted, and 0 is
            // stored when chooseKey is missing or has an unsupported type.
            if (!jsonObject.has(BundleKey.DOCTOR_ID)) {
                jsonObject.put(BundleKey.DOCTOR_ID, getChooseKey(jsonObject));
            }
            // Parsed again from the raw string, so it is a separate object and does not contain
            // the doctorId added just above.
            JSONObject extendParam = new JSONObject(jsonParams);
            if (getContent(jsonObject) != null) extendParam.put(BundleKey.CONTENT, getContent(jsonObject));
            Object complaintType = getComplaintType(jsonObject);
            if (complaintType != null) extendParam.put(BundleKey.COMPLAINT_TYPE,complaintType);
            jsonObject.put(BundleKey.SUBMIT_CHIEF_COMPLAINT_EXTEND_PARAM, extendParam);
            return jsonObject.toString();
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取 chooseKey
     * @exception JSONException
     * <p>
     * 注意：
     * chooseKey参数,如果传String类型、Long类型或Integer类型,需要转为long类型返回
     */
    private long getChooseKey(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return 0;
        }

        if (!jsonObject.has(JsonKey.CHOOSE_KEY)) {
            return 0;
        }

        // Example: "chooseKey":"1024" becomes 1024L. "abc" throws NumberFormatException, which
        // parse catches before returning null. An Integer 7 widens to 7, and a Double gives 0.
        Object choosekey = jsonObject.get(JsonKey.CHOOSE_KEY);
        if (choosekey instanceof String) {
            return Long.parseLong((String) choosekey);
        }

        if (choosekey instanceof Long) {
            return (Long) choosekey;
        }

        if (choosekey instanceof Integer) {
            return (Integer) choosekey;
        }

        return 0;
    }

    private Object getContent(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        if (!jsonObject.has(BundleKey.CONTENT)){
            return null;
        }
        return jsonObject.get(JsonKey.CONTENT);
    }

    private Object getComplaintType(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return null;
        }
        if (!jsonObject.has(BundleKey.COMPLAINT_TYPE)){
            return null;
        }
        return jsonObject.get(JsonKey.COMPLAINT_TYPE);
    }

    private interface JsonKey {
        String CHOOSE_KEY = "chooseKey";
        String CONTENT = "content";
        String COMPLAINT_TYPE = "complaintType";
    }

    private interface BundleKey {
        String DOCTOR_ID = "doctorId";
        String SUBMIT_CHIEF_COMPLAINT_EXTEND_PARAM = "submitChiefComplaintExtendParam";
        String COMPLAINT_TYPE = "complaintType";
        String CONTENT = "content";
    }
}
