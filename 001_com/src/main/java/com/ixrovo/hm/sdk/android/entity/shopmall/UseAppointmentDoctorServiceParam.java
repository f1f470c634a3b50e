/*
 * Describes a request to book an appointment against a service order: the order id, the user's
 * mobile number, the day as a long and the start and end times as strings. deserialize requires
 * the two long fields and treats the three strings as optional. serialize mirrors that by always
 * writing the longs and skipping null strings.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import org.json.JSONException;
import org.json.JSONObject;

public class UseAppointmentDoctorServiceParam {
    /**
     * 参与使用预约服务的订单
     */
    public long serviceOrderId;

    /**
     * 使用预约服务的用户手机号
     */

    public String userMobile;

    /**
     * 预约日期 yyyyMMdd后的毫秒数
     */
    public long day;

    /**
     * 预约开始时间
     */
    public String startTime;

    /**
     * 预约结束时间
     */
    public String endTime;

    public static UseAppointmentDoctorServiceParam deserialize(String str) throws JSONException {
        if (str == null || str.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(str));
    }

    public static UseAppointmentDoctorServiceParam deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        UseAppointmentDoctorServiceParam obj = new UseAppointmentDoctorServiceParam();
        // serviceOrderId and day go through getLong, which throws JSONException when either is
        // missing; startTime and endTime are taken as plain strings without any time parsing.
        obj.serviceOrderId = json.getLong("serviceOrderId");
        if (!json.isNull("userMobile")) {
            obj.userMobile = json.optString("userMobile", null);
        }
        obj.day = json.getLong("day");
        if (!json.isNull("startTime")) {
            obj.startTime = json.optString("startTime", null);
        }
        if (!json.isNull("endTime")) {
            obj.endTime = json.optString("endTime", null);
        }

        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // Because both long keys are always written, even a freshly constructed param serializes
        // with serviceOrderId and day set to 0 and reparses to a non-null object.
        json.put("serviceOrderId", serviceOrderId);
        if (null != userMobile)
            json.put("userMobile", userMobile);
        json.put("day", day);
        if (null != startTime)
            json.put("startTime", startTime);
        if (null != endTime)
            json.put("endTime", endTime);

        return json;
    }
}
