/*
 * Builds analytics parameter maps for the startup-ad request, return and download events, and
 * uploads each one as a single manual event. Each report method picks an event id and flags. One
 * of two builders fills a HashMap with os, network type and only the optional values that are set.
 * sendEvent then stamps it with the current time and hands it to ManualEventHelper.
 */
package com.ixrovo.advertmodule.startup.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixrovo.advertmodule.util.NetworkUtil;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 统计埋点事件发送
 */
public class EventUtil {
    /**
     * 广告请求事件触发
     */
    public static void reportAdRequest(@NonNull Context context) {
        // A plain request has no adid, so imageCached is left out, and reqTime 0 is dropped; only
        // os, netType and reqTimeout=false are sent.
        final HashMap<String, Object> map = buildRequestParams(context, null, 0, false, false, null);
        sendEvent(context, "pajk_app_start_ad_ask_service", map);
    }

    // 广告请求返回事件
    public static void reportAdReturn(@NonNull Context context, long reqTime, @Nullable String failMsg, boolean imageCached, String adid) {
        // A null failMsg is replaced, so this event always carries reqFailMsg, which sets it apart
        // from the two other reports that share its event id.
        if (failMsg == null) {
            failMsg = "error";
        }
        final HashMap<String, Object> map = buildRequestParams(context, adid, reqTime, true, imageCached, failMsg);
        sendEvent(context, "pajk_app_start_ad_return_service", map);
    }
    /**
     * Uses the same event id as reportAdReturn, with reqTimeout true but no reqFailMsg.
     */
    public static void reportAdReturnTimeout(@NonNull Context context, long reqTime,  boolean imageCached, String adid) {
        final HashMap<String, Object> map = buildRequestParams(context, adid, reqTime, true, imageCached, null);
        sendEvent(context, "pajk_app_start_ad_return_service", map);
    }
    /**
     * Sends the same return event with reqTimeout false; a null adid drops both adid and
     * imageCached.
     */
    public static void reportAdRequestDone(@NonNull Context context, String adid, long reqTime, boolean imageCached) {
        final HashMap<String, Object> map = buildRequestParams(context, adid, reqTime, false, imageCached, null);
        sendEvent(context, "pajk_app_start_ad_return_service", map);
    }

    public static void reportAdDownload(@NonNull Context context, String adid, long reqTime, long downloadTime, String downloadMsg) {
        final HashMap<String, Object> map = buildDownloadParams(context, adid, reqTime, downloadTime, downloadMsg);
        sendEvent(context, "pajk_app_start_ad_download", map);
    }

    private static void sendEvent(@NonNull Context context, @NonNull String eventId, HashMap<String, Object> map) {
        // The timestamp is taken at send time, not when the request happened; each call uploads a
        // list holding just this one event.
        ManualEventInfo info = new ManualEventInfo(System.currentTimeMillis(), eventId, null, map);
        List<ManualEventInfo> eventList = new ArrayList<>();
        eventList.add(info);
        ManualEventHelper.uploadExposureEvents(context, eventList);
    }

    private static HashMap<String, Object> buildRequestParams(@NonNull Context context, @Nullable String adid, long reqTime, boolean reqTimeout, boolean imageCached, @Nullable String failMsg) {
        HashMap<String, Object> map = new HashMap<>();
        // 操作系统
        map.put("os", "android");
        // 网络
        final String netType = NetworkUtil.getNetworkType(context);
        map.put("netType", netType);
        // reqTime
        if (reqTime > 0) {
            // Zero or negative times count as unset and are not sent.
            map.put("reqTime", reqTime);
        }
        // reqTimeout
        map.put("reqTimeout", reqTimeout);
        // adid 非空否
        if (adid != null) {
            // imageCached is sent only together with an adid; a flag passed with a null adid is
            // dropped.
            map.put("adid", adid);
            // 广告图片状态 true(本地已缓存)，false(需要下载)
            map.put("imageCached", imageCached);
        }
        // 失败msg
        if (failMsg != null) {
            map.put("reqFailMsg", failMsg);
        }

        return map;
    }
    private static HashMap<String, Object> buildDownloadParams(@NonNull Context context, @Nullable String adid, long reqTime, long downloadTime, @Nullable String downloadMsg) {
        HashMap<String, Object> map = new HashMap<>();
        // 操作系统
        map.put("os", "android");
        // 网络
        final String netType = NetworkUtil.getNetworkType(context);
        map.put("netType", netType);
        // reqTime
        if (reqTime > 0) {
            map.put("reqTime", reqTime);
        }
        // downloadTime
        if (downloadTime > 0) {
            // Sent under the key downTime, and only when positive.
            map.put("downTime", downloadTime);
        }
        // adid 非空否
        if (adid != null) {
            map.put("adid", adid);
        } else {
            // Unlike the request events, the download event always carries an adid key, using this
            // literal when none is given.
            map.put("adid", "0000");
        }
        // 失败msg
        if (downloadMsg != null) {
            map.put("downloadMsg", downloadMsg);
        }

        return map;
    }
}
