// Stand-in for the renamed APM agent's JSONArrayInstrumentation (not served): the agent times the
// JSON call; here the call simply goes through to the real one.
package com.welvilio.agent.android.instrumentation;

import org.json.JSONArray;

public class JSONArrayInstrumentation {

    public static String toString(JSONArray jsonArray) {
        return jsonArray.toString();
    }
}
