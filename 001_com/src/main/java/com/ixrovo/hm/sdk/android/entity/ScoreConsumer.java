/*
 * Holds one score consumption record (business codes, a score amount, a business id and a time
 * string) and maps it to and from an org.json object under the same key names in both directions.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreConsumer implements Serializable {

    private static final long serialVersionUID = 3887832142319121411L;

    public int bizCode;

    public String subBizCode;

    public int consumerScore;

    public long bizId;

    public String bizTime;

    public static ScoreConsumer deserialize(final String jsonText)
            throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonText);
        return deserialize(jsonObject);
    }

    public static ScoreConsumer deserialize(final JSONObject jsonObject)
            throws JSONException {
        // Returns null only for a null input; any object, even {}, yields an instance.
        ScoreConsumer scoreConsumer = null;
        if (jsonObject != null && !jsonObject.equals(JSONObject.NULL)) {
            scoreConsumer = new ScoreConsumer();
            // Numbers that are absent or unreadable become 0; bizTime is kept as the raw string
            // from the JSON and not parsed.
            scoreConsumer.bizCode = jsonObject.optInt("bizCode");
            if (!jsonObject.isNull("subBizCode")) {
                scoreConsumer.subBizCode = jsonObject.optString("subBizCode",
                        null);
            }
            scoreConsumer.consumerScore = jsonObject.optInt("consumerScore");
            scoreConsumer.bizId = jsonObject.optLong("bizId");
            if (!jsonObject.isNull("bizTime")) {
                scoreConsumer.bizTime = jsonObject.optString("bizTime", null);
            }
        }
        return scoreConsumer;
    }

    /**
     * bizCode, consumerScore and bizId are always written; subBizCode and bizTime are written only
     * when non-null, matching how deserialize leaves absent strings null.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("bizCode", bizCode);
        if (subBizCode != null) {
            jsonObject.put("subBizCode", subBizCode);
        }
        jsonObject.put("consumerScore", consumerScore);
        jsonObject.put("bizId", bizId);
        if (bizTime != null) {
            jsonObject.put("bizTime", bizTime);
        }
        return jsonObject;
    }
}
