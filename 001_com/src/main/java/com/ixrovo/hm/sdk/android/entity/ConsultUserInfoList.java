package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.JsonArray;
import org.b.JsonException;
import org.b.JsonObject;

public class ConsultUserInfoList {
    public List<ConsultUserInfo> consultUserInfos;

    public ConsultUserInfoList() {
    }

    public static ConsultUserInfoList deserialize(String jsonStr) throws JsonException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JsonObject jsonObject = new JsonObject(jsonStr);
            return deserialize(jsonObject);
        }
        return null;
    }

    /**
     * The list stays null when "consultUserInfos" is missing, but becomes an empty list when the
     * array is present and empty.
     */
    public static ConsultUserInfoList deserialize(JsonObject jsonObject) throws JsonException {
        if (jsonObject == null || jsonObject == JsonObject.NULL || jsonObject.length() <= 0)
            return null;
        ConsultUserInfoList result = new ConsultUserInfoList();
        JsonArray jsonArray = jsonObject.optJsonArray("consultUserInfos");
        if (jsonArray != null) {
            int length = jsonArray.length();
            result.consultUserInfos = new ArrayList<ConsultUserInfo>(length);
            for (int i = 0; i < length; i++) {
                JsonObject tmpJsonObj = jsonArray.getJsonObject(i);
                // Null and empty elements are skipped, so the list can be shorter than the array
                // and indices do not line up.
                if (tmpJsonObj == null || tmpJsonObj == JsonObject.NULL || tmpJsonObj.length() <= 0)
                    continue;
                result.consultUserInfos.add(ConsultUserInfo.deserialize(tmpJsonObj));
            }
        }

        return result;
    }

    /**
     * Null entries are dropped, so a deserialize after serialize may give a shorter list.
     */
    public JsonObject serialize() throws JsonException {
        JsonObject json = new JsonObject();
        if (consultUserInfos != null) {
            JsonArray jsonMentors = new JsonArray();
            for (ConsultUserInfo entry : consultUserInfos) {
                if (entry != null) {
                    jsonMentors.put(entry.serialize());
                }
            }
            json.put("consultUserInfos", jsonMentors);
        }
        return json;
    }
}
