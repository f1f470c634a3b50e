/*
 * Keeps a url-to-cached-file index for startup ads, stored as JSON under key "file" in a
 * LocalJsonCache named "startupAd". getInfoMap loads the stored list once into cachedList, and
 * every later read and write uses that in-memory map. Each mutating method updates entries through
 * updateInfo, which stamps the current time, then writes the whole list back via saveInfoMap.
 * filterValid drops entries judged by a StartupAdCacheFileChecker. The constructing thread's id is
 * recorded and passed to the log's thread checks.
 */
package com.ixrovo.advertmodule.startup.file;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.startup.utils.StartupAdLogUtil;
import com.ixrovo.advertmodule.util.cache.LocalJsonCache;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件缓存管理. 需要在单线程控制器中运行. 该管理器不会进行文件删除!
 */
public class StartupAdFileCacheManager {
    private static final String TAG = "adlog";

    private Context context;

    @NonNull
    private LocalJsonCache<ADNewModel.AdImageFileInfoList> jsonCache;

    private ADNewModel.AdImageFileInfoList cachedList;

    /**
     * Id of the thread that built the manager; it is only passed to the log thread-check calls.
     */
    private long threadId;

    public StartupAdFileCacheManager(@NonNull Context context) {
        this.context = context;
        jsonCache = new LocalJsonCache<>(context, "startupAd");
        threadId = Thread.currentThread().getId();
    }

    @Nullable
    private ADNewModel.AdImageFileInfoList loadInfoList() {
        ADNewModel.AdImageFileInfoList infoList = jsonCache.syncLoad("file", ADNewModel.AdImageFileInfoList.class);
        StartupAdLogUtil.logAdMessage(TAG, "文件 [读取信息] " + (infoList == null ? "null" : StartupAdLogUtil.describeFileInfoList(infoList)));
        return infoList;
    }

    @NonNull
    private Map<String, ADNewModel.AdImageFileInfo> getInfoMap() {
        // Reads from disk only while cachedList is null; after that the in-memory list is what all
        // methods see, and later disk changes are not picked up.
        if (cachedList == null) {
            cachedList = loadInfoList();
        }

        // A missing stored list, or one without a map, becomes empty, so this method never returns
        // null.
        if (cachedList == null) {
            cachedList = new ADNewModel.AdImageFileInfoList();
        }

        if (cachedList.fileInfoMap == null) {
            cachedList.fileInfoMap = new HashMap<>();
        }

        return cachedList.fileInfoMap;
    }

    private void saveInfoMap(@NonNull Map<String, ADNewModel.AdImageFileInfo> infoMap) {
        // Callers obtain infoMap from getInfoMap first, so cachedList is set by then; otherwise
        // saving is skipped.
        if (cachedList == null) {
            return;
        }

        // Assigning the map matters for filterValid, which passes a new map; for the other callers
        // it is the same object.
        cachedList.fileInfoMap = infoMap;
        StartupAdLogUtil.logAdMessage(TAG, "文件 [写入信息] " + StartupAdLogUtil.describeFileInfoList(cachedList));

        // The whole list is rewritten on each save, so putCacheFiles saves once for all pairs
        // instead of once per entry.
        jsonCache.syncSave("file", cachedList);
    }

    public String getCacheFilePath2(String fileUrl) {
        StartupAdLogUtil.logAdThreadCheck(threadId, "getCacheFilePath() " + fileUrl);
        ADNewModel.AdImageFileInfo fileInfo = getInfoMap().get(fileUrl);
        // Unknown urls give null; the stored path is returned without checking that the file still
        // exists.
        if (fileInfo == null) {
            return null;
        }
        return fileInfo.filePath;
    }

    /**
     * 设置下载完成的信息
     *
     * @param fileUrl 文件 url
     * @param file    缓存好的文件
     */
    public void putCacheFile(String fileUrl, @NonNull File file) {
        StartupAdLogUtil.logAdMessage(TAG, "文件 [缓存素材] key:"+fileUrl+" file:"+file.getAbsolutePath());
        StartupAdLogUtil.logNoAdThreadCheck(threadId, "setCacheAfterDownload() " + fileUrl);
        Map<String, ADNewModel.AdImageFileInfo> infoMap = getInfoMap();
        // Stores the absolute path and the current time, replacing any earlier entry for the same
        // url.
        updateInfo(infoMap, fileUrl, file.getAbsolutePath());
        saveInfoMap(infoMap);
    }

    /**
     * 设置文件缓存. key - path
     *
     * @param fileMap 更新信息
     */
    public void putCacheFiles(@NonNull List<String[]> fileMap) {
        StartupAdLogUtil.logAdThreadCheck(threadId, "setCacheAfterDownload() ");
        // An empty list returns before anything is loaded or saved.
        if (fileMap.size() <= 0) {
            return;
        }

        Map<String, ADNewModel.AdImageFileInfo> oldMap = getInfoMap();
        for (String[] pair : fileMap) {
            // Only {url, path} pairs are applied; for example, a null entry or a three-element
            // array is skipped silently.
            if (pair == null || pair.length != 2) {
                continue;
            }
            StartupAdLogUtil.logAdMessage(TAG, "文件 [缓存素材] key:"+pair[0]+" file:"+pair[1]);
            updateInfo(oldMap, pair[0], pair[1]);
        }
        saveInfoMap(oldMap);
    }

    /**
     * 刷新文件时间
     *
     * @param fileUrls 这些文件刷新
     */
    public void refreshCache(@NonNull List<String> fileUrls) {
        StartupAdLogUtil.logAdThreadCheck(threadId, "refresh()");
        Map<String, ADNewModel.AdImageFileInfo> infoMap = getInfoMap();
        // With no stored entries there is nothing to refresh, and the save is skipped.
        if (infoMap.isEmpty()) {
            StartupAdLogUtil.logAdMessage(TAG, "文件 [刷新缓存] 本地没数据，不刷新");
            return;
        }
        // Only urls already indexed are touched, and unknown urls are ignored. Their path stays
        // the same and only modifyTime moves to now, which keeps them from expiring under a
        // time-based checker.
        for (String fileUrl : fileUrls) {
            ADNewModel.AdImageFileInfo fileInfo = infoMap.get(fileUrl);
            if (fileInfo == null) {
                continue;
            }

            updateInfo(infoMap, fileUrl, fileInfo.filePath);
        }
        saveInfoMap(infoMap);
    }

    private void updateInfo(@NonNull Map<String, ADNewModel.AdImageFileInfo> infoMap, String fileUrl, String filePath) {
        ADNewModel.AdImageFileInfo fileInfo = infoMap.get(fileUrl);
        // An existing entry object is reused and updated in place; a new one is made only for a
        // url not yet in the map.
        if (fileInfo == null) {
            fileInfo = new ADNewModel.AdImageFileInfo();
        }

        fileInfo.key = fileUrl;
        fileInfo.filePath = filePath;
        fileInfo.modifyTime = System.currentTimeMillis();
        infoMap.put(fileUrl, fileInfo);
    }

    /**
     * 过滤器里面返回 true，就会删除这些文件信息
     *
     * @param checker 文件校验. 删除无效文件. 删除判定
     * @return 有效文件
     */
    public Map<String, ADNewModel.AdImageFileInfo> filterValid(@NonNull StartupAdCacheFileChecker checker) {
        boolean someNeedRemove = false;
        Map<String, ADNewModel.AdImageFileInfo> allFileInfo = getInfoMap();
        Map<String, ADNewModel.AdImageFileInfo> validFileInfo = new HashMap<>();
        // Kept entries are re-keyed by fileInfo.key, not by their old map key. An entry with a
        // null key still reaches the checker, and StartupAdTimeoutFileChecker removes it.
        for (ADNewModel.AdImageFileInfo fileInfo : allFileInfo.values()) {
            if (fileInfo == null || checker.shouldRemove(fileInfo)) {
                if (fileInfo != null) {
                    StartupAdLogUtil.logAdMessage(TAG, "文件 [清理] key:"+fileInfo.key + " modify:" + StartupAdLogUtil.formatTime(fileInfo.modifyTime) + " path:" + fileInfo.filePath);
                }
                someNeedRemove = true;
                continue;
            }
            validFileInfo.put(fileInfo.key, fileInfo);
        }

        // The index is saved only when something was dropped. The returned map is always new, and
        // after a save it is also the stored one.
        if (someNeedRemove) {
            saveInfoMap(validFileInfo);
        }

        return validFileInfo;
    }
}
