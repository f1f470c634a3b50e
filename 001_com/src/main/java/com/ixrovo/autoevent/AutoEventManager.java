/*
 * Static wrapper around EventAnalysisManager for event tracking. initEventAnalysis registers the
 * app key, resets the manager's flags and loads its event config; startEventAnalysis later reloads
 * that config. setEnabled and setAnalysisMode change behaviour at runtime. recordManualEvent
 * builds a JSON event on a pool thread and hands it to ManualEventHelper for upload. A shared,
 * thread-safe list of display names is filled by parseWhiteList and checked by isInWhiteList.
 */
package com.ixrovo.autoevent;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.ixrovo.dclib.Def;
import com.ixrovo.eventanalysis.EventAnalysisManager;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.JKThreadPool;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoEventManager {

    private static final String TAG = "AutoEventManager";

    /**
     * A concurrent queue lets parsing and lookups happen on different threads without a lock;
     * contains is a linear scan, and duplicate entries are kept.
     */
    private static ConcurrentLinkedQueue<String> whiteList = new ConcurrentLinkedQueue();

    /**
     * 初始化AutoEvent
     */
    public static void initEventAnalysis(Context context, String appKey, String appVer) {
        /**
         * AutoEvent初始化
         */
        EventAnalysisManager.init(appKey);
        // After init, started and initialized are false, uploads are off and debugEnabled is on;
        // realtime mode is on only for debuggable builds.
        EventAnalysisManager.appVersion = appVer;
        EventAnalysisManager.started = false;
        EventAnalysisManager.debugEnabled = true;
        EventAnalysisManager.initialized = false;
        EventAnalysisManager.uploadEnabled = false;
        EventAnalysisManager.realtimeEnabled = isDebuggable(context);
        /**
         * 加载Config
         */
        EventAnalysisManager.loadEventConfig(context);
    }

    /**
     * AutoEvent切换不同埋点模式
     */
    public static void setAnalysisMode(int mode) {
        EventAnalysisManager.setAutoEventTag(mode);
    }

    public static void setEnabled(boolean enabled) {
        Log.d(TAG, "Set AutoEvent enable " + enabled);
        EventAnalysisManager.debugEnabled = enabled;
    }

    /**
     * Expects a JSON object such as {"android":["A","B"]}, which appends A and B. An object
     * without an "android" array, such as {"ios":[]}, empties the list. Entries are appended
     * without clearing first, so repeated calls keep earlier names. A parse error clears
     * everything, including names added earlier in the same call.
     */
    public static void parseWhiteList(String config) {
        Log.d(TAG, "Parse the rn white list " + config);
        try {
            JSONArray whiteListArray = new JSONObject(config).optJSONArray("android");
            if (whiteListArray == null) {
                whiteList.clear();
                return;
            }
            for (int i = 0; i < whiteListArray.length(); i++) {
                whiteList.add(whiteListArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            whiteList.clear();
        }
    }

    public static boolean isInWhiteList(String displayName) {
        // An empty name, or a list that has never been filled, short-circuits to false.
        if (TextUtils.isEmpty(displayName) || whiteList.size() == 0) {
            return false;
        }
        return whiteList.contains(displayName);
    }

    public static void startEventAnalysis(Context context) {
        /**
         * 拉取Config和Rule
         */
        EventAnalysisManager.reloadEventConfig(context);
    }

    public static boolean isDebuggable(Context context) {
        try {
            // Tests the FLAG_DEBUGGABLE bit of the application flags; any exception while reading
            // them counts as not debuggable.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return false;
    }

    public static void recordManualEvent(Context context, final String event, final String extra, final String pageId, final String referPageId, final boolean extraJson) {
        // A null context drops the event without logging anything.
        if (context == null) {
            return;
        }
        // JSON building and upload run on the shared pool, so the caller never blocks; the
        // timestamp is taken when the task runs, not when this method is called.
        JKThreadPool.getInstance().execute(new Runnable() {
            public void run() {
                try {
                    // Null arguments are logged as empty strings.
                    PajkLogger.log("AutoEventManager_Manual", String.format("event:%s, ext:%s, isJson:%b, pageId: %s, state: %s", event == null ? "" : event, extra == null ? "" : extra, Boolean.valueOf(extraJson), pageId == null ? "" : pageId, referPageId == null ? "" : referPageId));
                    JSONObject eventparam = new JSONObject();
                    try {
                        eventparam.put(Def.typeOne, System.currentTimeMillis());
                        eventparam.put(Def.typeTwentyNine, event);
                        if (!TextUtils.isEmpty(extra)) {
                            // With extraJson set, extra must be a JSON object literal; malformed
                            // text throws JSONException, and the event is then dropped.
                            if (extraJson) {
                                eventparam.put(Def.typeThirty, new JSONObject(extra));
                            } else {
                                eventparam.put(Def.typeThirty, extra);
                            }
                        }
                        if (!TextUtils.isEmpty(pageId)) {
                            eventparam.put(Def.typeThirtyTwo, pageId);
                        }
                        if (!TextUtils.isEmpty(referPageId)) {
                            eventparam.put(Def.typeThirtyFour, referPageId);
                        }
                    } catch (JSONException e2) {
                        return;
                    }
                    ManualEventHelper.uploadAutoEvent(context, eventparam);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
