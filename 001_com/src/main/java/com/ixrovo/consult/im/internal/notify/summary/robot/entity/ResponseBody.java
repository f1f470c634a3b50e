/*
 * Holds the list of options offered in a client reply. parse appends one Options per object found
 * in the options array, and the add methods append options built elsewhere. toJson serializes each
 * option back into a JSON array.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONArrayInstrumentation;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
@SuppressWarnings("UnusedDeclaration")
public class ResponseBody extends ContentBody<ResponseBody> {
    /**
     * Created empty in the constructor, so it starts non-null and callers can add to it directly.
     */
    public List<Options> options;

    public ResponseBody() {
        options = new ArrayList<>();
    }

    @Override
    public ResponseBody parse(final String decodeJson) {
        super.parse(decodeJson);

        // parse appends to the existing list without clearing it, so parsing twice keeps the first
        // batch as well.
        if (!TextUtils.isEmpty(decodeJson)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(decodeJson);
            } catch (JSONException e) {
            }

            if (jsonObject != null) {
                JSONArray optionsArray = jsonObject.optJSONArray("options");
                // An empty or missing array adds nothing. Non-object entries and malformed JSON
                // are skipped silently.
                if (optionsArray != null && optionsArray.length() > 0) {
                    for (int i = 0; i < optionsArray.length(); i++) {
                        JSONObject bodyObject = optionsArray.optJSONObject(i);
                        if (bodyObject != null) {
                            options.add(new Options().parse(!(bodyObject instanceof JSONObject) ? bodyObject.toString() : JSONObjectInstrumentation.toString(bodyObject)));
                        }
                    }
                }
            }
        }

        return this;
    }

    public static ResponseBody create() {
        return new ResponseBody();
    }

    public ResponseBody addAnswerOptionBody(Options options) {
        this.options.add(options);
        return this;
    }

    /**
     * An empty list returns at once and null elements are skipped. The list argument itself must
     * not be null, because size() is called on it.
     */
    public ResponseBody addAnswerOptionBodys(List<Options> options) {
        if (options.size() == 0) {
            return this;
        }
        for (Options answerOptionBody : options) {
            if (answerOptionBody == null) {
                continue;
            }
            this.options.add(answerOptionBody);
        }
        return this;
    }

    @Override
    public String toJson() {
        JSONObject jsonObjectContent = null;
        try {
            jsonObjectContent = new JSONObject(super.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray jsonArray = new JSONArray();
        try {
            // Each option is re-read from its own toJson text. An exception from one item stops
            // the loop, and the items already added are kept.
            for (Options item : options) {
                jsonArray.put(new JSONObject(item.toJson()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return !(jsonArray instanceof JSONArray) ? jsonArray.toString() : JSONArrayInstrumentation.toString(jsonArray);
    }
}
