/*
 * Opens a plugin's activity through the shared DLPluginManagement instance and handles what comes
 * back. Each public entry point passes the caller's plugin id, activity name, parameters and
 * request code on, along with the allowed flag from isPluginAllowed. It also supplies a callback
 * that receives a status and an optional detail object. On any status other than 1 the callback
 * reports a failure event when the detail is present, and then every status goes to
 * processStartApkResult or processStartApkObject. Status 1 binds the plugin; any other status
 * reports again and opens ProgressActivity with the same request unless ProgressActivity is
 * already on top.
 */
package com.ixrovo.plugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixrovo.plugin.eventdata.PluginEventData;
import com.ixrovo.plugin.ui.PluginManagerUntil;
import com.ixrovo.plugin.ui.ProgressActivity;
import com.ixrovo.plugin.update.DLPluginManagement;
import com.ixrovo.plugin.update.LoadPluginResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class JKPluginManagement {

    public static final String TAG = "JKPluginManagement";

    /**
     * Public entry for String-valued parameters without a type; it only logs and delegates.
     */
    public static void startPluginPageForResult(final Context context, String pluginId, String activityName,
                                                Map<String, String> map, int requestCode) {
        NotProInfo.log("startPluginPageForResult");
        launchPluginActivityForResult(context, pluginId, activityName, map, requestCode);
    }

    /**
     * Same as startPluginPageForResult, but it forwards an extra type value to the manager
     * overload that takes one.
     */
    public static void startPluginPageForResultWithCode(final Context context, String pluginId, String activityName,
                                                        Map<String, String> map, int requestCode, int type) {
        NotProInfo.log("startPluginPageForResult");
        launchPluginActivityForResultWithCode(context, pluginId, activityName, map, requestCode, type);
    }

    /**
     * Starts the plugin activity and routes its status through processStartApkResult. The callback
     * runs whenever the manager reports back, so context, pluginId, activityName and map are
     * captured as finals for use there.
     */
    private static void launchPluginActivityForResult(final Context context, final String pluginId, final String activityName,
                                                      final Map<String, String> map, int requestCode) {
        NotProInfo.log("startPluginActivityForResult");
        boolean allowed = isPluginAllowed(context);
        DLPluginManagement.getInstance().startPluginActivityForResult(context, pluginId, activityName, map, requestCode, allowed, new DLPluginManagement.IStartPluginActivityStatusCallback() {
            @Override
            public void statusCallback(int status, Object obj) {
                NotProInfo.log("status:" + status);
                // 1 means the plugin activity was started successfully
                if (status != 1) {
                    // A failure with no detail object skips this event but still reaches
                    // processStartApkResult below, which reports its own event.
                    if (obj != null) {
                        // The detail is either a LoadPluginResult, whose failtReasonDes is taken,
                        // or a String used as is; any other type leaves the placeholder "empty".
                        String info = "empty";
                        if (obj instanceof LoadPluginResult) {
                            info = ((LoadPluginResult) obj).failtReasonDes;
                        } else if (obj instanceof String) {
                            info = (String) obj;
                        }
                        NotProInfo.log("status:" + info);


                        Map<String, Object> eventMap = new HashMap<String, Object>();
                        eventMap.put("info", info);
                        eventMap.put("pluginId", pluginId);
                        eventMap.put("activityName", activityName);

                        // The label suffix 1 separates this path from the typed one, which reports
                        // with suffix 2.
                        PluginEventData.report(context.getApplicationContext(), "Pajk_1_Develop_Plugin_startPluginActivityForResult_1", eventMap);
                    }
                }

                // Called for success and failure alike; processStartApkResult decides what to do
                // from the status.
                processStartApkResult(context, status, pluginId, activityName, map);
            }
        });
    }

    /**
     * Mirrors launchPluginActivityForResult; only the type argument and the event label differ.
     */
    private static void launchPluginActivityForResultWithCode(final Context context, final String pluginId, final String activityName,
                                                              final Map<String, String> map, int requestCode, int type) {
        NotProInfo.log("startPluginActivityForResult");
        boolean allowed = isPluginAllowed(context);
        DLPluginManagement.getInstance().startPluginActivityForResult(context, pluginId, activityName, map, requestCode, allowed, type, new DLPluginManagement.IStartPluginActivityStatusCallback() {
            @Override
            public void statusCallback(int status, Object obj) {
                NotProInfo.log("status:" + status);
                if (status != 1) {
                    if (obj != null) {
                        String info = "empty";
                        if (obj instanceof LoadPluginResult) {
                            info = ((LoadPluginResult) obj).failtReasonDes;
                        } else if (obj instanceof String) {
                            info = (String) obj;
                        }
                        NotProInfo.log("status:" + info);

                        Map<String, Object> eventMap = new HashMap<String, Object>();
                        eventMap.put("info", info);
                        eventMap.put("pluginId", pluginId);
                        eventMap.put("activityName", activityName);

                        PluginEventData.report(context.getApplicationContext(), "Pajk_1_Develop_Plugin_startPluginActivityForResult_2", eventMap);


                    }
                }

                processStartApkResult(context, status, pluginId, activityName, map);
            }
        });
    }

    /**
     * Variant for parameters with Object values. It calls the manager's
     * startPluginActivityForObject and hands the status to processStartApkObject, which marks the
     * parameters as objects when it opens ProgressActivity.
     */
    public static void startPluginPageForObject(final Context context, final String pluginId,
                                                     final String activityName, final Map<String, Object> params, int requestCode, int type) {
        boolean allowed = isPluginAllowed(context);
        DLPluginManagement.getInstance().startPluginActivityForObject(context, pluginId, activityName, params, requestCode, allowed, type, new DLPluginManagement.IStartPluginActivityStatusCallback() {
            @Override
            public void statusCallback(int status, Object obj) {
                NotProInfo.log("status:" + status);
                if (status != 1) {
                    if (obj != null) {
                        String info = "empty";
                        if (obj instanceof LoadPluginResult) {
                            info = ((LoadPluginResult) obj).failtReasonDes;
                        } else if (obj instanceof String) {
                            info = (String) obj;
                        }
                        NotProInfo.log("status:" + info);


                        Map<String, Object> eventMap = new HashMap<String, Object>();
                        eventMap.put("info", info);
                        eventMap.put("pluginId", pluginId);
                        eventMap.put("activityName", activityName);

                        PluginEventData.report(context.getApplicationContext(), "Pajk_1_Develop_Plugin_startPluginPageForObject", eventMap);
                    }
                }

                // Uses processStartApkObject rather than processStartApkResult because params
                // holds Object values and must be flagged as such in the intent.
                processStartApkObject(context, status, pluginId, activityName, params);
            }
        });
    }

    /**
     * 处理打开插件的结果。
     */
    private static void processStartApkResult(Context context, int status, String pluginId, String activityName, Map<String, String> map) {
        // Status 1 means success, and the plugin is bound using the application context with no
        // extra argument.
        if (status == 1) {
            PluginManagerUntil.getInstance().bindPlugin(context.getApplicationContext(), pluginId, null);
        } else {
            Map<String, Object> eventMap = new HashMap<String, Object>();
            eventMap.put("status", status);
            eventMap.put("pluginId", pluginId);
            eventMap.put("activityName", activityName);

            PluginEventData.report(context.getApplicationContext(), "Pajk_1_Develop_Plugin_processStartApkResult", eventMap);
            // If ProgressActivity already shows on top, nothing more is started, so repeated
            // failures do not stack copies of it.
            boolean isExist = isTopActivityClass(context, ProgressActivity.class.getName());
            if (!isExist) {
                Intent intent = new Intent(context, ProgressActivity.class);
                intent.putExtra("plugin_id", pluginId);
                intent.putExtra("activityName", activityName);
                // The map travels as a Serializable extra, so it must be a Serializable Map such
                // as HashMap; a null map is stored as null.
                intent.putExtra("intent_params", (Serializable) map);
                // false tells ProgressActivity that the parameters have String values, unlike the
                // Object map sent by processStartApkObject.
                intent.putExtra("intent_params_object", false);
                intent.putExtra("plugin_type", "APK");
                // Starting an activity from a context that is not an Activity, such as the
                // application context, requires FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * 处理打开插件的结果。
     */
    private static void processStartApkObject(Context context, int status, String pluginId, String activityName, Map<String, Object> params) {
        // Same handling as processStartApkResult, but for Object-valued parameters.
        if (status == 1) {
            PluginManagerUntil.getInstance().bindPlugin(context.getApplicationContext(), pluginId, null);
        } else {

            Map<String, Object> eventMap = new HashMap<String, Object>();
            eventMap.put("status", status);
            eventMap.put("pluginId", pluginId);
            eventMap.put("activityName", activityName);

            PluginEventData.report(context.getApplicationContext(), "Pajk_1_Develop_Plugin_processStartApkObject", eventMap);
            boolean isExist = isTopActivityClass(context, ProgressActivity.class.getName());
            if (!isExist) {
                Intent intent = new Intent(context, ProgressActivity.class);
                intent.putExtra("plugin_id", pluginId);
                intent.putExtra("activityName", activityName);
                intent.putExtra("intent_params", (Serializable) params);
                // true marks intent_params as the Object-valued map.
                intent.putExtra("intent_params_object", true);
                intent.putExtra("plugin_type", "APK");
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * 判断当前顶层Activity的类名
     */
    public static boolean isTopActivityClass(Context context, String Name) {
        // A null context or an empty name yields false without querying the system.
        if (context != null && !TextUtils.isEmpty(Name)) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks(1) asks for at most one task, the most recent, so only that task's
            // top activity is checked.
            for (ActivityManager.RunningTaskInfo info : am.getRunningTasks(1)) {
                // Matching is by substring of the short class name, so any short name that
                // contains Name counts as a match.
                if (info.topActivity.getShortClassName().contains(Name)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 判断插件是否允许加载。
     */
    public static boolean isPluginAllowed(Context context) {
        // Returns true for every context, so each launch passes allowed as true to the manager.
        return true;
    }
}
