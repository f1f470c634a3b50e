/*
 * Reads and writes a queue entry as JSON: three ints plus a nested doctor profile, whose
 * conversion is handed to DoctorProfile's own deserialize and serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class QueueInfo implements Serializable {

    private static final long serialVersionUID = 3673222903233667141L;
    public int index;
    public int duration;
    public DoctorProfile doctor;
    public int queueLength;

    public static QueueInfo deserialize(String value) throws JSONException {
        return deserialize(new JSONObject(value));
    }

    public static QueueInfo deserialize(JSONObject jsonObject) throws JSONException {
        // There is no length check here, so {} returns an instance with every int at 0 rather than
        // null.
        if (jsonObject == null || jsonObject == JSONObject.NULL) {
            return null;
        }

        QueueInfo queueInfo = new QueueInfo();
        // optInt falls back to 0 when a key is missing or not numeric, so a missing index and an
        // index of 0 look the same.
        queueInfo.index = jsonObject.optInt("index");
        queueInfo.duration = jsonObject.optInt("duration");
        queueInfo.doctor = DoctorProfile.deserialize(jsonObject.optJSONObject("doctor"));
        queueInfo.queueLength = jsonObject.optInt("queueLength");

        return queueInfo;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The ints are always written, even when 0, while doctor is omitted when null.
        jsonObject.put("index", index);
        jsonObject.put("duration", duration);
        if (doctor != null) {
            jsonObject.put("doctor", doctor.serialize());
        }
        jsonObject.put("queueLength", queueLength);

        return jsonObject;
    }
}
