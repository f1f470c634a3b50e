/*
 * Sends exposure events under the project name "baoguang" through the inherited
 * uploadEventsForProject. It writes the batch to the cache file exposure.cache instead when the
 * device is offline, the uid is -1, or the post fails. After a successful post it drains the cache
 * once: it reads and deletes the file, re-posts that content, and writes it back if the second
 * post fails. cacheLock orders reads and writes of the file within this class, and uploadLock lets
 * only one thread drain at a time.
 */
package com.ixrovo.eventanalysis.manualevent;

import android.content.Context;
import android.util.Log;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.eventanalysis.EventAnalysisManager;
import com.ixrovo.eventanalysis.common.EventCacheManager;
import com.ixrovo.eventanalysis.common.EventUploader;
import com.ixrovo.eventanalysis.debug.Logger;
import com.ixrovo.support.util.NetworkUtil;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExposureEventUploader extends EventUploader {

    /**
     * Held across read-and-delete and across each write, so a save from another thread cannot fall
     * between reading the file and deleting it.
     */
    private static Lock cacheLock = new ReentrantLock();
    /**
     * Taken with tryLock, so a caller that finds another drain in progress skips draining rather
     * than waiting.
     */
    private static Lock uploadLock = new ReentrantLock();


    public static void upload(Context context, List<ExposureEventInfo> eventInfoList) {

        if (eventInfoList == null || eventInfoList.isEmpty()) {
            Logger.warn("ExposureEventUploader", "eventInfoList is empty");
            return;
        }

        // Non-null for a non-null list, but it may hold fewer entries than the list, because
        // events whose toJson fails are dropped.
        JSONArray messageBody = toJsonArray(eventInfoList);
        if (messageBody == null) {
            Logger.error("ExposureEventUploader", "Failed to convert event list to json.");
            return;
        }

        if (!NetworkUtil.isNetworkConnected(context)) {
            Logger.error("ExposureEventUploader", "The Network is not available, save content to cache file!");
            saveToCache(context, messageBody);
            return;
        }
        // A uid of -1 means no user is set; the batch is kept for a later successful upload
        // instead of being sent.
        if (ConfigReader.getUid() == -1) {
            Logger.error("ExposureEventUploader", "The UID is empty, save content to cache file!");
            saveToCache(context, messageBody);
            return;
        }

        boolean postResult = uploadEventsForProject(context,
                EventAnalysisManager.appVersion, messageBody, "baoguang");

        if (!postResult) {
            //上传出错，存入缓存文件
            Logger.error("ExposureEventUploader", "Failed post to server, save content to cache file!");
            saveToCache(context, messageBody);
        } else if (EventCacheManager.hasCache(context, "exposure.cache")) {
            //上传成功，同时若缓存文件中存在内容，尝试上传

            if (!uploadLock.tryLock()) {
                return;
            }

            try {
                // After this returns the file is already deleted, so cacheArray is the only copy
                // until it is posted or saved again. Events saved meanwhile go to a new file.
                JSONArray cacheArray = readCache(context);
                if (cacheArray != null) {
                    Logger.info("ExposureEventUploader", "Have cache content, try to post it!");
                    postResult = uploadEventsForProject(context,
                            EventAnalysisManager.appVersion, cacheArray, "baoguang");
                    if (!postResult) {
                        Logger.error("ExposureEventUploader", "Failed post cache to server, save to cache file!");
                        saveToCache(context, cacheArray);
                    }
                }
            } finally {
                uploadLock.unlock();
            }

        }
    }

    /**
     * Returns null only for a null list; entries whose toJson returns null are logged and left
     * out, so the array may be empty.
     */
    private static JSONArray toJsonArray(List<ExposureEventInfo> eventInfoList) {

        if (eventInfoList == null) return null;

        JSONArray jsonArray = new JSONArray();
        for (ExposureEventInfo info : eventInfoList) {
            JSONObject jsonObject = info.toJson();
            if (jsonObject == null) {
                Logger.error("ExposureEventUploader", "Failed to parse eventInfo to json: ");
            } else {
                jsonArray.put(jsonObject);
            }
        }

        return jsonArray;
    }

    /**
     * Writes under cacheLock; a null array is logged and ignored.
     */
    private static void saveToCache(Context context, JSONArray messageBody) {

        if (messageBody == null) {
            Logger.error("ExposureEventUploader", "saveToCacheFile Failed. The array is null");
            return;
        }

        try {
            Log.d("ExposureEventUploader", "saveToCacheFile");
            cacheLock.lock();
            EventCacheManager.writeCache(context, "exposure.cache", messageBody);
        } finally {
            cacheLock.unlock();
            Log.d("ExposureEventUploader", "saveToCacheFile done");
        }
    }

    /**
     * Reads then deletes exposure.cache under one hold of cacheLock and returns what was read.
     */
    private static JSONArray readCache(Context context) {
        try {
            Log.d("ExposureEventUploader", "readCacheFile");
            cacheLock.lock();
            JSONArray cache = EventCacheManager.readCache(context, "exposure.cache");
            EventCacheManager.deleteCache(context, "exposure.cache");
            return cache;
        } finally {
            cacheLock.unlock();
            Log.d("ExposureEventUploader", "readCacheFile done");
        }
    }
}
