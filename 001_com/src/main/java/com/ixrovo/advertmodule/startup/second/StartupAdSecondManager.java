/*
 * Runs the second stage of the startup-ad flow. It requests the ad from the server, caches the
 * matched ad record, and filters creatives by period. It then downloads each creative's
 * first-material file into the ad cache directory and keeps a file cache keyed by creative URL.
 * requestAd hands a result code and the match to a StartupAdInfoSecondListener, together with this
 * manager so the listener can call back into it. downloadCreatives returns {url, absolutePath}
 * pairs that cacheFileInfos records. refreshCache and cleanExpiredFiles keep those records and the
 * files on disk in step. post queues work onto the thread that built the manager.
 */
package com.ixrovo.advertmodule.startup.second;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.startup.IAdThread;
import com.ixrovo.advertmodule.startup.StartupAdDirManager;
import com.ixrovo.advertmodule.startup.StartupAdsApiRequest;
import com.ixrovo.advertmodule.startup.download.StartupAdFileDownload;
import com.ixrovo.advertmodule.startup.file.StartupAdFileCacheManager;
import com.ixrovo.advertmodule.startup.file.StartupAdTimeoutFileChecker;
import com.ixrovo.advertmodule.startup.info.StartupAdInfoCacheManager;
import com.ixrovo.advertmodule.startup.utils.PeriodUtil;
import com.ixrovo.advertmodule.startup.utils.StartupAdLogUtil;
import com.ixrovo.advertmodule.startup.utils.StartupAdUtil;
import com.ixrovo.advertmodule.util.MD5Utils;
import com.ixrovo.healthmodulebridge.ServiceManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Functional：
 * 1、请求启动广告数据；
 * 2、缓存ad信息；
 * 3、获取并处理当期期数据；
 * 4、下载图片文件；
 * 5、文件缓存处理
 */
class StartupAdSecondManager implements IAdThread {
    @NonNull
    private Context context;

    /**
     * Told through onComplete only when notifyBizListener is called; no other method here ends the
     * stage.
     */
    @NonNull
    private StartupAdSecondBizListener bizListener;

    // 保持一个Handler，所有其他线程的任务都派发过来，由Handler内部处理
    @NonNull
    private Handler handler;

    /**
     * Resolves the one cache directory that downloadCreatives writes into and cleanExpiredFiles
     * lists for deletion.
     */
    @NonNull
    private StartupAdDirManager dirManager;

    /**
     * Holds the cached matched ad record that getCachedMatched reads, saveMatched writes and
     * clearCache removes.
     */
    @NonNull
    private StartupAdInfoCacheManager infoCacheManager;

    /**
     * Maps creative URLs to downloaded file records; its keys are the same first-material URLs
     * used by downloadCreatives, isFileCached and refreshCache.
     */
    @NonNull
    private StartupAdFileCacheManager fileCacheManager;

    /**
     * ID of the thread that built this manager, which is also the thread the Handler is bound to.
     */
    private long threadId;


    /**
     * Must run on a thread with a prepared Looper, because the no-argument Handler binds to the
     * calling thread's Looper and throws without one.
     */
    public StartupAdSecondManager(@NonNull Context context, @NonNull StartupAdSecondBizListener bizListener) {
        threadId = Thread.currentThread().getId();
        this.context = context;
        this.bizListener = bizListener;
        handler = new Handler();
        dirManager = new StartupAdDirManager(context);
        infoCacheManager = new StartupAdInfoCacheManager(context);
        fileCacheManager = new StartupAdFileCacheManager(context);
    }

    public void notifyBizListener() {
        bizListener.onComplete();
    }

    @Override
    public void post(@NonNull Runnable r) {
        // Runs r later on the constructing thread's message queue, in the order posted, regardless
        // of which thread calls post.
        handler.post(r);
    }

    /**
     * 请求ad数据
     * 结果码：1有广告，2广告为空，3请求失败
     */
    public void requestAd(@NonNull final StartupAdInfoSecondListener listener) {
        // Latitude and longitude are passed as 0.0; the listener receives this manager as its
        // first argument together with the result code.
        StartupAdsApiRequest.requestStartupAdAlt(context, 0.0d, 0.0d, new OnADResultListener() {
            @Override
            public void onSuccess(ADNewModel.Api_ADROUTER_AdAppResponse response) {
                if (response != null && response.adResponse != null && response.adResponse.size() > 0) {
                    // 有些返回广告数据为空，需要为null判空处理
                    final ADNewModel.Api_ADROUTER_AdMatched matched = response.adResponse.get(0);
                    // A match counts as empty unless it has a booth and at least one creative, so
                    // a listener given code 1 can read both without null checks.
                    if (matched == null || matched.booth == null || matched.creatives == null
                            || matched.creatives.size() <= 0) {
                        // 广告数据全为空
                        listener.dispatch(StartupAdSecondManager.this, 2, null);
                    } else {
                        // 广告数据有值的
                        listener.dispatch(StartupAdSecondManager.this, 1, matched);
                    }
                } else {
                    // 广告列表为空
                    listener.dispatch(StartupAdSecondManager.this, 2, null);
                }
            }

            @Override
            public void onError(String error) {
                StartupAdLogUtil.logAdMessage("adv", "StartupAdSecondManager reqAdInfo error:" + error);
                // Any request failure, whatever its message, is reported with code 3 and no match.
                listener.dispatch(StartupAdSecondManager.this, 3, null);
            }
        });
    }

    /**
     * 从缓存中获取ad结构对象数据
     * 有可能获取到空对象
     */
    @Nullable
    public ADNewModel.Api_ADROUTER_AdMatched getCachedMatched() {
        return infoCacheManager.loadInfo();
    }

    /**
     * 筛选出当期的，有效的creatives
     *
     * @param creatives 原始的creatives
     * @return 当期有效的creatives
     */
    @Nullable
    public List<ADNewModel.Api_ADROUTER_Creative> getActiveCreatives(@NonNull List<ADNewModel.Api_ADROUTER_Creative> creatives) {
        // Returns null rather than an empty list when no creative has a period ending now or
        // later, so callers must check for null.
        return PeriodUtil.filterActivePeriods(creatives);
    }

    /**
     * 清除已缓存的广告信息
     */
    public void clearCache() {
        infoCacheManager.clearInfo();
    }

    /**
     * 缓存ad信息
     */
    public void saveMatched(@NonNull ADNewModel.Api_ADROUTER_AdMatched matched) {
        infoCacheManager.saveInfo(matched);
    }

    /**
     * 下载文件 at my cache dir.
     * 逐个文件处理下载
     * 返回存在的文件列表，{url, filePath}
     *
     * @param creatives ad数据列表
     * @param maxCount  下载文件限制个数
     * @return {url, filePath}列表
     */
    @NonNull
    public List<String[]> downloadCreatives(@NonNull List<ADNewModel.Api_ADROUTER_Creative> creatives, int maxCount) {
        // 拿到各个图片文件的url，下载缓存
        List<String[]> existFiles = new ArrayList<>(maxCount);

        // Without a cache directory nothing is downloaded and an empty list is returned.
        File cacheFileDir = dirManager.getDir();
        if (cacheFileDir == null) {
            StartupAdLogUtil.logAdMessage("adv", "StartupAdSecondManager download cacheFileDir is null !!!");
            return existFiles;
        }

        for (ADNewModel.Api_ADROUTER_Creative creative : creatives) {
            if (creative == null) {
                continue;
            }
            // creative必须包含有Material，否则会出现空
            final String creativeUrl = getCreativeUrl(creative);
            // Creatives with no usable first-material URL are skipped; that URL is also the key
            // under which the file is cached.
            if (creativeUrl == null || creativeUrl.length() == 0) {
                continue;
            }

            // Without a usable DSP monitor, the URL is fetched with the TFS image prefix put in
            // front of it, and the URL itself becomes the file name. Otherwise the full URL is
            // fetched and saved under its MD5 hash.
            boolean needTfs = StartupAdUtil.isDspMonitorMissing(creative);
            String fetchUrl;
            String fileName;
            if (needTfs) {
                // dspMonitor缺失，自拼TFS镜像图片url
                final String tfsImageUrl = ServiceManager.get().getImageService().getTFSImageUrl();
                fetchUrl = tfsImageUrl + creativeUrl;
                // TFS的图片，保存文件名用原名
                fileName = creativeUrl;
            } else {
                fetchUrl = creativeUrl;
                fileName = MD5Utils.md5(fetchUrl);
            }

            // 先看缓存FileCache是否已经记录
            if (isFileCached(creativeUrl)) {
                // Creatives already recorded in the file cache, with the file still on disk, are
                // skipped and not added to the returned list.
                continue;
            }
            // 先查看这个文件是否已经存在
            File destFile = new File(cacheFileDir.getPath(), fileName);
            // A TFS file name comes straight from the URL and may hold path segments, so any name
            // that resolves outside the cache directory is dropped.
            if (!isInsideDir(cacheFileDir, destFile)) {
                StartupAdLogUtil.logAdMessage("adv", "StartupAdSecondManager invalid file name:" + creativeUrl);
                continue;
            }
            // A file already on disk but without a cache record is reused without downloading, so
            // cacheFileInfos can record it again.
            if (destFile.exists() && !destFile.isDirectory()) {
                existFiles.add(new String[]{creativeUrl, destFile.getAbsolutePath()});
                continue;
            }

            // 下载文件
            File downloadFile = StartupAdFileDownload.downloadFile(fetchUrl, cacheFileDir, fileName);
            // A failed download only logs; the loop moves on to the next creative.
            if (downloadFile == null) {
                StartupAdLogUtil.logAdMessage("adv", "StartupAdSecondManager download fail:" + creativeUrl);
            } else {
                existFiles.add(new String[]{creativeUrl, downloadFile.getAbsolutePath()});
            }
            // 下载图片文件限制个数
            if (existFiles.size() >= maxCount) {
                // This check runs only after a download attempt, successful or not. With maxCount
                // 1, a file found on disk makes size 1 without a check; the next download makes it
                // 2, and only then does the loop stop.
                break;
            }
        }

        return existFiles;
    }

    /**
     * Compares canonical paths so that ".." segments and symbolic links are resolved first. The
     * trailing separator stops a sibling such as /cache/ad2 from passing as inside /cache/ad. An
     * IOException counts as outside.
     */
    private boolean isInsideDir(@NonNull File dir, @NonNull File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 保存下载成功的文件缓存信息
     *
     * @param creativeFiles 下载成功的广告文件信息
     */
    public void cacheFileInfos(@NonNull List<String[]> creativeFiles) {
        // Each entry is {creativeUrl, absolutePath}, as built by downloadCreatives.
        fileCacheManager.putCacheFiles(creativeFiles);
    }

    /***
     * 检查广告图文件是否已经存在
     * @param creativeUrl 广告链接地址
     * @return true存在，false不存在
     */
    private boolean isFileCached(String creativeUrl) {
        // Looks the record up by creative URL. A record whose file is gone or is a directory
        // counts as not cached, so the file is fetched again.
        String cacheFilePath = fileCacheManager.getCacheFilePath2(creativeUrl);
        if (cacheFilePath == null) {
            return false;
        }
        File cacheFile = new File(cacheFilePath);
        return cacheFile.exists() && !cacheFile.isDirectory();
    }

    /**
     * 刷新已缓存文件
     */
    public void refreshCache(@NonNull List<ADNewModel.Api_ADROUTER_Creative> creatives) {
        // 有creative，先刷新文件缓存
        List<String> keyList = new ArrayList<>();
        // Builds the key list from the first-material URLs only; null creatives and creatives
        // without a URL add nothing.
        for (ADNewModel.Api_ADROUTER_Creative creative : creatives) {
            if (creative == null) {
                continue;
            }
            // creative必须包含有Material，否则会出现空
            final String creativeUrl = getCreativeUrl(creative);
            if (creativeUrl == null || creativeUrl.length() == 0) {
                continue;
            }
            keyList.add(creativeUrl);
        }
        // creative文件缓存
        if (keyList.isEmpty()) {
            StartupAdLogUtil.logAdMessage("adv", "缓存 [刷新缓存] 数据为空，不刷新");
            return;
        }

        fileCacheManager.refreshCache(keyList);
    }

    /**
     * Only the first material counts; a null list, an empty list or a null first material all give
     * null.
     */
    private String getCreativeUrl(@NonNull ADNewModel.Api_ADROUTER_Creative creative) {
        if (creative.materials != null && creative.materials.size() > 0) {
            ADNewModel.Api_ADROUTER_Material material = creative.materials.get(0);
            if (material == null) {
                return null;
            } else {
                return material.url;
            }
        }
        return null;
    }
    /**
     * 磁盘文件清理3天前，没有刷新过的文件
     */
    public void cleanExpiredFiles() {
        // 首先清理文件缓存，缓存清理的文件也要真实文件删除
        Map<String, ADNewModel.AdImageFileInfo> validFiles = fileCacheManager.filterValid(new StartupAdTimeoutFileChecker(259200000L));

        // 然后删除不在缓存的文件
        File[] cacheFiles = dirManager.listCachedFiles();
        // The checker gets 259200000 ms, which is 3 × 24 × 3600 × 1000, or three days. An empty or
        // unreadable directory listing only logs.
        if (cacheFiles == null || cacheFiles.length <= 0) {
            StartupAdLogUtil.logAdMessage("adv", "文件 [清理3天前] 目录下没有文件");
        } else {
            // A null map is passed on as null, which deleteUnmatchedFiles treats like an empty one
            // and so deletes every listed file.
            deleteUnmatchedFiles(validFiles == null ? null : validFiles.values(), cacheFiles);
        }
    }

    /**
     * Any listed file whose absolute path matches no valid record is deleted; the delete result is
     * not checked.
     */
    private void deleteUnmatchedFiles(@Nullable Collection<ADNewModel.AdImageFileInfo> validFiles, @NonNull File[] files) {
        if (validFiles == null || validFiles.size() <= 0) {
            // 空列表，全部文件未匹配，全部删除
            for (File file : files) {
                if (file != null && file.exists()) {
                    StartupAdLogUtil.logAdMessage("adv", "文件 [删除]:" + file.getAbsolutePath());
                    file.delete();
                }
            }
            return;
        }

        for (File file : files) {
            // 遍历所有文件，都判断是否需要删除，并删除
            if (isUnmatchedFile(validFiles, file)) {
                StartupAdLogUtil.logAdMessage("adv", "文件 [删除]:" + file.getAbsolutePath());
                file.delete();
            }
        }
    }

    /**
     * Matches by exact string equality of filePath with the absolute path, which lines up because
     * downloadCreatives stores getAbsolutePath values. A null or missing file is reported as
     * matched, so nothing is deleted for it.
     */
    private boolean isUnmatchedFile(@NonNull Collection<ADNewModel.AdImageFileInfo> fileInfoList, File file) {
        if (file == null || !file.exists()) {
            return false;
        }

        // 找到文件缓存记录中与该文件匹配的记录
        ADNewModel.AdImageFileInfo foundInfo = null;
        for (ADNewModel.AdImageFileInfo fileInfo : fileInfoList) {
            if (fileInfo != null && fileInfo.filePath != null && fileInfo.filePath.equals(file.getAbsolutePath())) {
                foundInfo = fileInfo;
                break;
            }
        }
        // 排除已经匹配过的文件，表示已经使用，剩下不匹配的就可以删除
        if (foundInfo != null) {
            // Removes the found record from the passed collection, so each record keeps only one
            // file and later searches are shorter.
            fileInfoList.remove(foundInfo);
        }
        return foundInfo == null;
    }

}
