// Stand-in for the renamed APM agent's JSONObjectInstrumentation (not served): the agent times the
// JSON call; here the call simply goes through to the real one.
package com.welvilio.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectInstrumentation {

    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }

    public static String toString(JSONObject jsonObject, int indentSpaces) throws JSONException {
        return jsonObject.toString(indentSpaces);
    }
}
