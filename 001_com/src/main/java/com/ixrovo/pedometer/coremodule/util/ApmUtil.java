/*
 * Sends pedometer health events as JSON to the APM log channel "health". It does so only when the
 * boolean "enable-health-apm" in the "new_log_status" preference file is true, which defaults to
 * false. Both methods print and swallow every exception, so a caller never sees a failure.
 */
package com.ixrovo.pedometer.coremodule.util;

import android.content.Context;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.android.base.monitor.ApmLog;
import com.ixrovo.pedometer.coremodule.newdata.NewPrefUtil;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class ApmUtil {


    /**
     * Builds a new object with module set to pedometer and the given result, step and scene. A
     * null context returns before the preference is read.
     */
    public static void sendHealthLog(Context context, boolean result, int step, String scene) {
        if (context == null){
            return;
        }

        try {
            if (!NewPrefUtil.getBooleanInFileOrDefault("new_log_status", context, "enable-health-apm", false)){
                return;
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("module", "pedometer");
                jsonObject.put("result", result);
                jsonObject.put("step", step);
                jsonObject.put("scene", scene);
                ApmLog.send("health", JSONObjectInstrumentation.toString(jsonObject));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }


    public static void sendHealthJson(Context context, JSONObject jsonObject){
        try {
            // JSONObject.NULL is a sentinel object rather than a null reference, so it needs its
            // own check.
            if (context == null || jsonObject == null || jsonObject == JSONObject.NULL){
                return;
            }

            if (!NewPrefUtil.getBooleanInFileOrDefault("new_log_status", context, "enable-health-apm", false)){
                return;
            }

            // isNull is true when the key is absent or holds JSON null. A module the caller set is
            // kept; otherwise pedometer is written into the caller's own object.
            if (jsonObject.isNull("module")){
                jsonObject.put("module", "pedometer");
            }

            ApmLog.send("health", JSONObjectInstrumentation.toString(jsonObject));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
