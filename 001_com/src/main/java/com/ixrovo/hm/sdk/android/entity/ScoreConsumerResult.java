/*
 * Carries a user's remaining score together with a list of ScoreConsumer records and converts both
 * to and from org.json objects. Each list element is read by ScoreConsumer.deserialize and written
 * by ScoreConsumer.serialize, so the element keys are defined in that class.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreConsumerResult implements Serializable {

    private static final long serialVersionUID = 4794774320646829935L;

    public long userId;

    public int restScore;

    public List<ScoreConsumer> scoreConsumerList;

    public static ScoreConsumerResult deserialize(final String jsonText)
            throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonText);
        return deserialize(jsonObject);
    }

    public static ScoreConsumerResult deserialize(final JSONObject jsonObject)
            throws JSONException {
        // A null input gives null; otherwise userId and restScore default to 0 when absent.
        ScoreConsumerResult scoreConsumerResult = null;
        if (jsonObject != null && !jsonObject.equals(JSONObject.NULL)) {
            scoreConsumerResult = new ScoreConsumerResult();
            scoreConsumerResult.userId = jsonObject.optLong("userId");
            scoreConsumerResult.restScore = jsonObject.optInt("restScore");

            // The list stays null if scoreConsumerList is missing or not an array; non-object
            // elements are skipped, while {} still reaches ScoreConsumer.deserialize and yields an
            // all-default entry.
            JSONArray jsonArray = jsonObject.optJSONArray("scoreConsumerList");
            if (jsonArray != null) {
                final int size = jsonArray.length();
                scoreConsumerResult.scoreConsumerList = new ArrayList<ScoreConsumer>(
                        size);
                for (int i = 0; i < size; i++) {
                    JSONObject itemObject = jsonArray.optJSONObject(i);
                    if (itemObject != null
                            && !itemObject.equals(JSONObject.NULL)) {
                        scoreConsumerResult.scoreConsumerList.add(ScoreConsumer
                                .deserialize(itemObject));
                    }
                }
            }
        }
        return scoreConsumerResult;
    }

    /**
     * userId and restScore are always written; the list key appears only for a non-null list, and
     * a null element inside it would make item.serialize() throw NullPointerException.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("restScore", restScore);
        if (scoreConsumerList != null) {
            JSONArray jsonArray = new JSONArray();
            for (ScoreConsumer item : scoreConsumerList) {
                if (scoreConsumerList != null) {
                    jsonArray.put(item.serialize());
                }
            }
            jsonObject.put("scoreConsumerList", jsonArray);
        }
        return jsonObject;
    }
}
