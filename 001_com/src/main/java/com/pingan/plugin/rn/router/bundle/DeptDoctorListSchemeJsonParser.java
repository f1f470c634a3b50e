/*
 * Repacks the department doctor list scheme JSON. The original object keeps all its keys, and the
 * parser adds "name" and "code" copies of deptName and deptCode as strings. Empty or unparsable
 * input gives null.
 */
package com.pingan.plugin.rn.router.bundle;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理科室添加医生列表scheme参数
 */
public class DeptDoctorListSchemeJsonParser extends SchemeJsonParser {

    public String parse(String jsonParams) {
        if (TextUtils.isEmpty(jsonParams)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            String deptName = getDeptName(jsonObject);
            String deptCode = getDeptCode(jsonObject);
            // Both keys are always written, as "" when the source value is absent or of an
            // unsupported type.
            jsonObject.put(BundleKey.NAME , deptName);
            jsonObject.put(BundleKey.CODE , deptCode);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取 deptName
     * @exception JSONException
     * <p>
     * 注意：
     * 1. deptName参数没有可能为空字符串
     */
    private String getDeptName(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return "";
        }

        if (!jsonObject.has(JsonKey.DEPT_NAME)) {
            return "";
        }

        Object name = jsonObject.get(JsonKey.DEPT_NAME);
        if (name instanceof String) {
            return (String) name;
        }

        return "";
    }

    /**
     * 获取 deptCode
     * @exception JSONException
     * <p>
     * 注意：
     * 1. deptCode参数没有可能为空字符串
     * 2. deptCode参数,如果传String类型或Long类型,需要转为String类型返回
     */
    private String getDeptCode(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return "";
        }

        if (!jsonObject.has(JsonKey.DEPT_CODE)) {
            return "";
        }

        // Example: "deptCode":12 is parsed as an Integer and becomes "12", and a value too large
        // for int arrives as a Long and is also converted. A Double such as 12.5, a boolean or
        // JSON null gives "".
        Object code = jsonObject.get(JsonKey.DEPT_CODE);
        if (code instanceof String) {
            return (String) code;
        }

        if (code instanceof Long) {
            return code + "";
        }

        if (code instanceof Integer) {
            return code + "";
        }

        return "";
    }

    private interface BundleKey {
        String NAME = "name";
        String CODE = "code";
    }

    private interface JsonKey {
        String DEPT_NAME = "deptName";
        String DEPT_CODE = "deptCode";
    }
}
