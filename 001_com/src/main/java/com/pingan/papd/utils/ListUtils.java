package com.pingan.papd.utils;

import com.pingan.papd.entity.DataFromPush;
import com.pingan.papd.entity.DataItemContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers over the lists and payloads the app receives.
 */
public class ListUtils {

    /**
     * Reads a push payload (JSON text) into a DataFromPush. The whole payload is kept as the
     * base string, where the notification processors read its operation. Gives null when the
     * payload is no JSON object.
     */
    public static DataFromPush parsePushData(String payload, long mid) {
        try {
            JSONObject root = new JSONObject(payload);
            DataFromPush data = new DataFromPush();
            data.action = root.optInt("action");
            data.displayStyle = root.optInt("displayStyle");
            data.dotSpecialPara = root.optString("dotSpecialPara", null);
            data.batchNo = root.optString("batchNo", null);
            data.baseString = payload;
            data.mid = mid;
            JSONObject content = root.optJSONObject("content");
            if (content != null) {
                DataItemContent item = new DataItemContent();
                item.id = content.optLong("id");
                item.title = content.optString("title", null);
                item.content = content.optString("content", null);
                item.notificationTitle = content.optString("notificationTitle", null);
                item.notificationSummary = content.optString("notificationSummary", null);
                data.mDataItemContent = item;
            }
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Whether the list is null or holds nothing. */
    public static boolean isEmpty(java.util.List<?> list) {
        return list == null || list.isEmpty();
    }
}
