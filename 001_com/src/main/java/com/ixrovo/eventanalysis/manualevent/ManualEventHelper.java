/*
 * Converts manually logged events into upload records and hands them off. Regular manual events
 * become AutoEventInfo objects with collectType "manual" and frameType "Android" and go to
 * AutoEventUploader, singly or as a list. Exposure events are copied, turned into
 * ExposureEventInfo on EventThreadPool and sent through ExposureEventUploader. The map helpers
 * flatten a parameter map into a JSONObject; ManualEventInfo.toJson stores that object under "30",
 * which the converters here read back as spmParam.
 */
package com.ixrovo.eventanalysis.manualevent;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixrovo.eventanalysis.autoevent.AutoEventInfo;
import com.ixrovo.eventanalysis.autoevent.core.AutoEventUploader;
import com.ixrovo.eventanalysis.common.EventThreadPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class ManualEventHelper {

    /**
     * Null map gives null. An entry JSONObject rejects, such as a NaN or infinite number, is
     * logged and skipped: {"a":1, "b":NaN} serializes as {"a":1}. A null value removes its key
     * rather than storing null.
     */
    public static String toJsonString(Map<String, Object> params) {

        if (params == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
    }

    /**
     * Same conversion as toJsonString but returns the object; an empty map gives an empty object,
     * not null.
     */
    public static JSONObject toJsonObject(Map<String, Object> params) {

        if (params == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
    }

    /**
     * Mutates the caller's object: key "1" is set to the current time, and the same time becomes
     * the record's timestamp. The whole object travels as ext.
     */
    public static void uploadAutoEvent(Context context, JSONObject jsonObject) {

        if (jsonObject == null) return;

        long curTime = System.currentTimeMillis();

        try {
            jsonObject.put("1", curTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AutoEventInfo autoEventInfo = new AutoEventInfo();
        autoEventInfo.timestamp = curTime;
        autoEventInfo.collectType = "manual";
        autoEventInfo.frameType = "Android";
        autoEventInfo.ext = jsonObject;

        AutoEventUploader.postEventList(context,
                Collections.singletonList(autoEventInfo));

    }

    /**
     * Takes a raw List; every element is cast to ManualEventInfo. A failed cast or any other
     * exception is caught by the outer try, and the whole batch is dropped because posting only
     * happens after the loop.
     */
    static final void uploadManualEventList(List eventInfoList, Context context) {
        try {

            List<AutoEventInfo> infoList = new ArrayList<>();
            AutoEventInfo info;

            for (Object obj : eventInfoList) {
                ManualEventInfo eventInfo = (ManualEventInfo) obj;

                // Events with neither an event id nor an spm event are skipped.
                if (!eventInfo.isValid()) {
                    continue;
                }

                JSONObject jsonObject = eventInfo.toJson();
                if (jsonObject == null) continue;

                info = new AutoEventInfo();
                info.collectType = "manual";
                info.frameType = "Android";
                info.timestamp = eventInfo.getTimestamp();

                // ext is set only when eventId is non-empty, so an event valid only through its
                // spm event is sent with spmEvent and spmParam but no ext.
                if (!TextUtils.isEmpty(eventInfo.eventId)) {
                    info.ext = jsonObject;
                }

                info.spmEvent = eventInfo.getSpmEvent();
                try {
                    // "30" is absent when the event's params are null: toJsonObject(null) returns
                    // null and putting null removes the key, so spmParam stays unset.
                    if (jsonObject.has("30")) {
                        info.spmParam = jsonObject.getJSONObject("30");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                infoList.add(info);
            }

            // Nothing is posted when every event was skipped.
            if (!infoList.isEmpty()) {
                AutoEventUploader.postEventList(context, infoList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void uploadExposureEvents(Context context, List<ManualEventInfo> exposureEvents) {

        if (exposureEvents == null || exposureEvents.isEmpty()) {
            return;
        }

        // A shallow copy made on the caller's thread, so later changes to the caller's list do not
        // affect the background pass; the event objects themselves are shared.
        final List<ManualEventInfo> eventInfoList = new ArrayList<ManualEventInfo>(exposureEvents);
        EventThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    List<ExposureEventInfo> infos = new ArrayList<>();
                    for (Object o : eventInfoList) {
                        ManualEventInfo manualEventInfo = (ManualEventInfo) o;

                        // Invalid events are dropped before conversion; if none remain,
                        // ExposureEventUploader.upload only logs a warning.
                        if (!manualEventInfo.isValid()) {
                            continue;
                        }

                        ExposureEventInfo eventInfo = new ExposureEventInfo();
                        eventInfo.logTime = manualEventInfo.getTimestamp();
                        eventInfo.event = manualEventInfo.getEventId();
                        eventInfo.pageId = manualEventInfo.getPageId();
                        // eventDesc is null when the event has no params.
                        eventInfo.eventDesc = toJsonObject(manualEventInfo.getParams());
                        eventInfo.spmEvent = manualEventInfo.getSpmEvent();

                        infos.add(eventInfo);
                    }

                    ExposureEventUploader.upload(context, infos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void uploadManualEvent(@NonNull Context context, @NonNull ManualEventInfo eventInfo) {

        if (eventInfo == null || !eventInfo.isValid()) {
            return;
        }

        JSONObject jsonObject = eventInfo.toJson();
        if (jsonObject == null) return;

        AutoEventInfo info = new AutoEventInfo();
        info.timestamp = eventInfo.getTimestamp();
        info.collectType = "manual";
        info.frameType = "Android";

        if (!TextUtils.isEmpty(eventInfo.eventId)) {
            info.ext = jsonObject;
        }

        info.spmEvent = eventInfo.getSpmEvent();
        try {
            if (jsonObject.has("30")) {
                info.spmParam = jsonObject.getJSONObject("30");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AutoEventUploader.postSingleEvent(context, info);
    }
}
