/*
 * Holds one selectable option of a robot reply and converts it to and from JSON text. parse fills
 * the public fields from a JSON string and hands the nested operationBody object to OperationBody.
 * toJson writes the fields back into a fresh object, and OperateType maps the operateType name to
 * an enum constant with a numeric id.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
@SuppressWarnings("UnusedDeclaration")
public class Options implements ProtocolParser<Options> {
    public int optionType;
    public String text;
    public String value;
    public OperateType operateType;
    public String msgListTitle;
    public OperationBody operationBody;

    @Override
    public Options parse(String json) {
        // Empty or null input leaves every field as it was. Malformed text makes the JSONObject
        // constructor throw, and because that exception is swallowed, no field changes either.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Missing keys give defaults: optInt yields 0, optString yields an empty string,
                // and OperateType.of then falls back to IM_REPLY.
                optionType = jsonObject.optInt("optionType");
                text = jsonObject.optString("text");
                value = jsonObject.optString("value");
                msgListTitle = jsonObject.optString("msgListTitle");
                operateType = OperateType.of(jsonObject.optString("operateType"));

                // operationBody is replaced only when the key holds a JSON object; otherwise the
                // previous value stays, which is null on a new instance.
                JSONObject tempJsonObj = jsonObject.optJSONObject("operationBody");
                if (tempJsonObj != null) {
                    operationBody = OperationBody.create().parse(!(tempJsonObj instanceof JSONObject) ? tempJsonObj.toString() : JSONObjectInstrumentation.toString(tempJsonObj));
                }
            } catch (JSONException e) {
            }
        }

        return this;
    }

    public static Options create() {
        return new Options();
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each key sits in its own try block so one failure does not stop the rest. putOpt
            // skips a null value, so a null text, value or msgListTitle is left out.
            jsonObject.putOpt("optionType", optionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.putOpt("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.putOpt("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.putOpt("msgListTitle", msgListTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The enum is written as its numeric id, so CAMERA becomes 3; a null operateType omits
            // the key.
            jsonObject.putOpt("operateType", operateType != null ? Integer.valueOf(operateType.getId()) : null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (operationBody != null) {
            try {
                jsonObject.putOpt("operationBody", operationBody.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return !(jsonObject instanceof JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString(jsonObject);
    }

    public enum OperateType {
        IM_REPLY(0, "IM_REPLY"),
        API(1, "API"),
        INPUT_TEXT(2, "INPUT_TEXT"),
        CAMERA(3, "CAMERA"),
        ALBUM(4, "ALBUM");

        private int id;
        private String mType;

        private OperateType(int id, String type) {
            this.id = id;
            this.mType = type;
        }

        public String getType() {
            return mType;
        }

        public int getId() {
            return this.id;
        }

        /**
         * Matching is by exact, case-sensitive name, so "ALBUM" gives ALBUM, while null, empty or
         * unknown names such as "album" return IM_REPLY rather than null.
         */
        public static OperateType of(final String type) {
            for (OperateType operateType : OperateType.values()) {
                if (operateType.getType().equals(type)) {
                    return operateType;
                }
            }

            return OperateType.IM_REPLY;
        }
    }
}
