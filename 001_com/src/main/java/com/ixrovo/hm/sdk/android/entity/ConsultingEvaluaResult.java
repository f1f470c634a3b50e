package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.JsonArray;
import org.b.JsonException;
import org.b.JsonObject;

public class ConsultingEvaluaResult implements Serializable {
    private static final long serialVersionUID = -4762210096948150563L;
    public long count;
    public List<ConsulteEvaluaInfo> list;

    public ConsultingEvaluaResult() {
    }

    /**
     * Unlike the sibling classes, a null or empty string is passed straight to the parser and
     * throws instead of returning null.
     */
    public static ConsultingEvaluaResult deserialize(String jsonStr) throws org.json.JSONException {
        JsonObject jsonObject = new JsonObject(jsonStr);
        return deserialize(jsonObject);
    }

    public static ConsultingEvaluaResult deserialize(JsonObject jsonObject) throws org.json.JSONException {

        // An empty object is not rejected here, so "{}" gives an instance with count 0 and a null
        // list.
        if (null == jsonObject || JsonObject.NULL == jsonObject)
            return null;
        ConsultingEvaluaResult result = new ConsultingEvaluaResult();
        result.count = jsonObject.optLong("count");
        JsonArray jsonArray = jsonObject.optJsonArray("list");
        if (jsonArray != null) {
            int length = jsonArray.length();
            result.list = new ArrayList<ConsulteEvaluaInfo>(length);
            for (int i = 0; i < length; i++) {
                JsonObject tmpJsonObj = jsonArray.getJsonObject(i);
                // Empty element objects are still deserialized; only null elements are skipped.
                if (null == tmpJsonObj || JsonObject.NULL == tmpJsonObj)
                    continue;
                result.list.add(ConsulteEvaluaInfo.deserialize(tmpJsonObj));
            }
        }
        return result;
    }

    public JsonObject serialize() throws org.json.JSONException {
        JsonObject json = new JsonObject();
        json.put("count", count);
        if (list != null) {
            JsonArray jsonEntitys = new JsonArray();
            for (ConsulteEvaluaInfo entry : list) {

                if (entry != null) {
                    jsonEntitys.put(entry.serialize());
                }
            }
            json.put("list", jsonEntitys);
        }
        return json;
    }
}
