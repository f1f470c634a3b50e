/*
 * Sends analytics events to the server on EventThreadPool and falls back to a local
 * "autoevent.cache" file when sending is not possible. postAutoEvent checks an auto-collected
 * event, numbers it and uploads it if EventConfigManager allows. postEventList uploads a list
 * without those steps. uploadOrCache caches the events when there is no network, no uid, or a
 * failed upload. After a successful upload it tries to resend the cache. cacheFileLock serialises
 * reads and writes of the file, and cacheUploadLock lets only one thread resend the cache at a
 * time.
 */
package com.ixrovo.eventanalysis.autoevent.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.eventanalysis.EventAnalysisManager;
import com.ixrovo.eventanalysis.autoevent.AutoEventInfo;
import com.ixrovo.eventanalysis.autoevent.config.EventConfigManager;
import com.ixrovo.eventanalysis.common.EventCacheManager;
import com.ixrovo.eventanalysis.common.EventThreadPool;
import com.ixrovo.eventanalysis.common.EventUploader;
import com.ixrovo.eventanalysis.debug.Logger;
import com.ixrovo.support.util.NetworkUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoEventUploader extends EventUploader {
    private static final String TAG = "AutoEventUploader";
    private static Lock cacheFileLock = new ReentrantLock();
    private static Lock cacheUploadLock = new ReentrantLock();
    /**
     * Holds the next message id; assignSequenceId keeps the ids between 1 and 255.
     */
    private static final AtomicInteger eventSequence = new AtomicInteger(1);

    static void uploadEvents(List<AutoEventInfo> eventInfoList, Context context) {
        uploadOrCache(eventInfoList, context);
    }

    public static void postAutoEvent(final Context context, final AutoEventInfo info) {
        if (info == null) {
            Logger.error(TAG, "The AutoEventInfo is null, will not post!");
            return;
        }

        // Only auto-collected events must have both a page id and a tag; other collect types skip
        // this check.
        if ("auto".equals(info.collectType)
                && (TextUtils.isEmpty(info.page) || TextUtils.isEmpty(info.tag))) {
            Logger.error(TAG, "The eventInfo pageid or tag is empty");
            return;
        }

        // The id is assigned on the calling thread, before the event is queued for the pool.
        assignSequenceId(info);

        EventThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Events not on the configured upload list are logged and discarded, not
                    // cached.
                    if (EventConfigManager.shouldUpload(info)) {
                        uploadEvents(Collections.singletonList(info), context);
                    } else {
                        Logger.info(TAG, "The eventInfo is not in upload list: " + info.toString());
                    }
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                }
            }
        });
    }

    public static void postSingleEvent(Context appContext, AutoEventInfo info) {
        postEventList(appContext, Collections.singletonList(info));
    }

    /**
     * Skips the sequence id and the upload-list filter that postAutoEvent applies.
     */
    public static void postEventList(final Context context, final List<AutoEventInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            Logger.error(TAG, "The ManualEventInfo list is null, will not post!");
            return;
        }

        EventThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadEvents(infos, context);
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                }
            }
        });
    }

    private static void uploadOrCache(List<AutoEventInfo> eventInfoList, Context context) {
        if (eventInfoList == null || eventInfoList.isEmpty()) {
            Logger.warn(TAG, "eventInfoList is empty");
            return;
        }

        // The whole list is cached and nothing is sent while the device reports no network.
        if (!NetworkUtil.isNetworkConnected(context)) {
            Logger.error(TAG, "The Network is not available, save content to cache file!");
            cacheEvents(context, eventInfoList);
            return;
        }

        // A uid of -1 means the uid is empty, so the events are cached instead of sent.
        long uid = ConfigReader.getUid();
        if (uid == -1) {
            Logger.error(TAG, "The UID is empty, save content to cache file!");
            cacheEvents(context, eventInfoList);
            return;
        }

        JSONArray eventArray = convertToJson(eventInfoList);
        if (eventArray == null) {
            Logger.error(TAG, "Failed to convert event list to json.");
            return;
        }

        // The events are sent as one JSON array under the app id held by EventAnalysisManager.
        boolean success = EventUploader.uploadEvents(context, EventAnalysisManager.appId, eventArray);

        if (!success) {
            // upload failed, save cache and wait for next time.
            Logger.error(TAG, "Failed post to server, save content to cache file!");
            cacheEvents(context, eventInfoList);
        } else if (EventCacheManager.hasCache(context, "autoevent.cache")) {
            // upload success, try to post cache file
            if (cacheUploadLock.tryLock()) {
                try {
                    // readCacheFile deletes the file after reading, so after a failed resend the
                    // content must be written back or it would be lost.
                    JSONArray cacheJsonArray = readCacheFile(context);
                    if (cacheJsonArray != null) {
                        Logger.info(TAG, "Have cache content, try to post it!");
                        if (!EventUploader.uploadEvents(context, EventAnalysisManager.appId, cacheJsonArray)) {
                            Logger.error(TAG, "Failed post cache to server, save to cache file!");
                            writeCacheFile(context, cacheJsonArray);
                        }
                    }
                } finally {
                    cacheUploadLock.unlock();
                }
            }
        }
    }

    private static JSONArray convertToJson(List<AutoEventInfo> eventInfoList) {
        if (eventInfoList == null) {
            return null;
        }

        JSONArray jsonArray = new JSONArray();

        for (AutoEventInfo eventInfo : eventInfoList) {
            JSONObject eventJson = eventInfo.toJson();
            if (eventJson == null) {
                Logger.error(TAG, "Failed to parse eventInfo to json: ");
                continue;
            }

            jsonArray.put(eventJson);
        }

        return jsonArray;
    }

    private static void assignSequenceId(AutoEventInfo eventInfo) {
        int id = eventSequence.getAndIncrement();
        // Example: ids run 1, 2, ..., 255. The call that returns 255 resets the counter, so the
        // next id is 1 again.
        if (id == 255) {
            eventSequence.set(1);
        }
        String messageId = String.valueOf(id);
        eventInfo.messageId = messageId;
        // Also passes the event's tag to JkConfigManager.setAutoEventTag.
        JkConfigManager.getInstance().setAutoEventTag(eventInfo.tag);
    }

    private static void cacheEvents(Context context, List<AutoEventInfo> eventInfoList) {
        for (AutoEventInfo eventInfo : eventInfoList) {
            // markAsCached runs before convertToJson, so whatever it changes is included in the
            // JSON written to the file.
            eventInfo.markAsCached();
        }

        JSONArray jsonArray = convertToJson(eventInfoList);

        writeCacheFile(context, jsonArray);
    }


    // ===========================================================
    // Event cache methods
    // ===========================================================

    private static void writeCacheFile(Context context, JSONArray newCache) {
        // A null array writes nothing. The write happens under cacheFileLock, so it cannot overlap
        // a read and delete.
        if (newCache == null) {
            Logger.error(TAG, "saveToCacheFile Failed. The array is null");
            return;
        }

        try {
            Log.d(TAG, "saveToCacheFile");
            cacheFileLock.lock();
            EventCacheManager.writeCache(context, "autoevent.cache", newCache);
        } finally {
            cacheFileLock.unlock();
            Log.d(TAG, "saveToCacheFile done");
        }
    }

    /**
     * Reads and then deletes the cache under one lock, so no write can land between the read and
     * the delete and be lost. It returns whatever EventCacheManager.readCache gives, and
     * uploadOrCache checks that result for null.
     */
    private static JSONArray readCacheFile(Context context) {
        try {
            Log.d(TAG, "readCacheFile");
            cacheFileLock.lock();
            JSONArray cacheContent = EventCacheManager.readCache(context, "autoevent.cache");
            EventCacheManager.deleteCache(context, "autoevent.cache");
            return cacheContent;
        } finally {
            cacheFileLock.unlock();
            Log.d(TAG, "readCacheFile done");
        }
    }
}
