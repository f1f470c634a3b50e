/*
 * Drives the first-stage startup ad flow: loading the last saved ad info, asking the server for an
 * ad, and downloading the first creative's material, with each step raced against one shared
 * StartupAdTimer. For each request or download call, whichever of the server or download callback
 * and the timer's timeout comes first sets a per-call AtomicBoolean, and the later one is dropped,
 * so at most one result is posted to the listener. Callbacks get back to the creating thread
 * through post() and its Handler. loadCache must run before hasAd, isAdReady or getCachedAd can
 * report a cached ad.
 */
package com.ixrovo.advertmodule.startup.first;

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
import com.ixrovo.advertmodule.startup.download.StartupAdFileDownloadListener;
import com.ixrovo.advertmodule.startup.file.StartupAdFileCacheManager;
import com.ixrovo.advertmodule.startup.info.StartupAdInfoCacheManager;
import com.ixrovo.advertmodule.startup.utils.StartupAdLogUtil;
import com.ixrovo.advertmodule.startup.utils.StartupAdUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 首次请求广告数据
 */
class StartupAdsFirstManager implements IAdThread {

    @NonNull
    private Context context;
    @NonNull
    private Handler handler;// 用来处理所有的回调函数
    @NonNull
    private StartupAdDirManager dirManager;
    @NonNull
    private StartupAdFirstBizListener bizListener;

    // 超时控制
    @NonNull
    private StartupAdTimer timer;

    // 缓存管理员
    @NonNull
    private StartupAdFileCacheManager fileCacheManager;
    @NonNull
    private StartupAdInfoCacheManager infoCacheManager;
    /**
     * Null until loadCache finds stored info; a later loadCache that finds nothing leaves any
     * earlier value in place.
     */
    @Nullable
    private AdCacheInfo cacheInfo;

    StartupAdsFirstManager(@NonNull Context context,
                           @NonNull StartupAdFirstBizListener bizListener) {
        this.context = context;
        // A Handler built with no Looper argument binds to the constructing thread's Looper, so
        // that thread must have one, such as the main thread.
        handler = new Handler();
        dirManager = new StartupAdDirManager(context);
        timer = new StartupAdTimer(this);
        fileCacheManager = new StartupAdFileCacheManager(context);
        infoCacheManager = new StartupAdInfoCacheManager(context);
        this.bizListener = bizListener;
    }

    /**
     * Captured while the object is constructed, so it identifies the same thread whose Looper the
     * handler uses.
     */
    private long threadId = Thread.currentThread().getId();

    public long getThreadId() {
        return threadId;
    }

    // 回调到创建本对象的线程
    @Override
    public void post(@NonNull Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Stops the timer first, then hands the ad to bizListener directly on the calling thread.
     */
    public void deliverMatched(final ADNewModel.Api_ADROUTER_AdMatched matched) {
        timer.stop();
        bizListener.onAdMatched(matched);
    }

    public void stopTimer() {
        timer.start();
    }

    /**
     * Reads the saved match from infoCacheManager and wraps it with dirManager so creative files
     * can be located; returns without change when nothing is stored.
     */
    public void loadCache() {
        ADNewModel.Api_ADROUTER_AdMatched cacheMatched = infoCacheManager.loadInfo();
        if (cacheMatched == null) {
            return;
        }
        cacheInfo = new AdCacheInfo(cacheMatched, dirManager);
    }

    public boolean hasAd() {
        return cacheInfo != null && cacheInfo.hasCreatives();
    }

    public boolean isAdReady() {
        return cacheInfo != null && cacheInfo.hasValidCreatives();
    }

    /**
     * Rebuilds a match from the loaded cache; null while loadCache has not found stored info.
     */
    public ADNewModel.Api_ADROUTER_AdMatched getCachedAd() {
        if (cacheInfo == null) {
            return null;
        }
        return cacheInfo.buildAdMatched();
    }

    /**
     * Posts one code to the listener: 1 means a match with a booth and at least one creative, 2 an
     * empty or unusable response, 3 a timeout, and 4 a server error with its message. Nothing is
     * posted if the timer is already stopped.
     */
    public void requestAd(double lon, double lat,
                          @NonNull final StartupAdInfoFirstListener listener) {

        // Shared by the timeout listener and both server callbacks; the first getAndSet(true)
        // wins, so each call posts at most one result.
        final AtomicBoolean isReqTimeout = new AtomicBoolean(false);
        if (timer.isStopped()) {
            StartupAdLogUtil.logAdWarning("StartupAd", "StartupAdsFirstManager reqServerAdInfo adTimer.isStop !!!!");
            return;
        }
        // If the request window has already expired, timeout code 3 is posted at once and the
        // server is never contacted.
        if (timer.isReqTimedOut()) {
            finishRequest(isReqTimeout, listener);
            return;
        }

        final long reqAdTime = System.currentTimeMillis();
        StartupAdLogUtil.logAdMessage("StartupAd", "首次 [请求广告] ----> ");
        // Registers this call's timeout; if it fires while the server request is still running,
        // the late server answer is dropped.
        timer.setReqTimeoutListener2(new StartupAdTimerListener() {
            @Override
            public void onTimeout() {
                StartupAdLogUtil.logAdMessage("StartupAd", "首次 [请求广告] ----> " +
                        "阈值触发 ReqAdTime(" + (System.currentTimeMillis() - reqAdTime) + "ms)");
                finishRequest(isReqTimeout, listener);
            }
        });

        StartupAdsApiRequest.requestStartupAd(context, lon, lat, new OnADResultListener() {
            @Override
            public void onSuccess(ADNewModel.Api_ADROUTER_AdAppResponse adAppResponse) {
                StartupAdLogUtil.logAdMessage("StartupAd", "首次 [请求广告] ----> " +
                        "成功 ReqAdTime(" + (System.currentTimeMillis() - reqAdTime) + "ms)");
                // Returns when the timeout has already posted code 3; otherwise marks the call
                // finished so a later timeout posts nothing.
                if (isReqTimeout.getAndSet(true)) {
                    return;
                }

                if (adAppResponse == null || adAppResponse.adResponse == null
                        || adAppResponse.adResponse.size() <= 0) {
                    listener.postResult(StartupAdsFirstManager.this,
                            2, null, null);
                    return;
                }
                // Only the first entry is used; any further entries in adResponse are ignored.
                ADNewModel.Api_ADROUTER_AdMatched matched = adAppResponse.adResponse.get(0);

                // A match counts only with a booth and a non-empty creatives list; for example, a
                // match with a booth but zero creatives posts code 2.
                if (matched != null && matched.booth != null && matched.creatives != null
                        && matched.creatives.size() > 0) {
                    listener.postResult(StartupAdsFirstManager.this,
                            1, matched, null);
                } else {
                    listener.postResult(StartupAdsFirstManager.this,
                            2, null, null);
                }
            }

            @Override
            public void onError(String errMessage) {
                StartupAdLogUtil.logAdMessage("StartupAd", "首次 [请求广告] ----> " +
                        "失败 ReqAdTime(" + (System.currentTimeMillis() - reqAdTime) + "ms)");
                // Uses the same race guard as onSuccess, so an error that arrives after the
                // timeout is only logged.
                if (isReqTimeout.getAndSet(true)) {
                    return;
                }

                StartupAdLogUtil.logAdMessage("StartupAd",
                        "StartupAdsFirstManager reqAdInfo error:" + errMessage);
                listener.postResult(StartupAdsFirstManager.this,
                        4, null, errMessage);
            }
        });
    }

    // 结束 服务器广告信息 请求
    private void finishRequest(@NonNull AtomicBoolean isTimeOut,
                               @NonNull StartupAdInfoFirstListener listener) {
        // Posts timeout code 3 unless a server callback has already claimed this call.
        if (isTimeOut.getAndSet(true)) {
            return;
        }
        listener.postResult(this, 3, null, null);
    }

    /**
     * True only when the creative has at least one material and dirManager's file for it exists on
     * disk.
     */
    public boolean checkMaterialExists(@NonNull ADNewModel.Api_ADROUTER_Creative creative) {
        if (creative.materials == null || creative.materials.size() <= 0) {
            StartupAdLogUtil.logAdWarning("StartupAd", "文件 [检查] 广告素材信息为空");
            return false;
        }
        File file = dirManager.getFileForCreative(creative);
        return file != null && file.exists();
    }

    /**
     * Skips index 0 and returns the first later creative whose file is already on disk. For
     * example, with three creatives where index 1's file is missing and index 2's exists, index 2
     * is returned; a list with fewer than two entries gives null.
     */
    @Nullable
    public ADNewModel.Api_ADROUTER_Creative findBackupAd(@NonNull List<ADNewModel.Api_ADROUTER_Creative> creatives) {
        if (creatives.size() < 2) {
            StartupAdLogUtil.logAdMessage("StartupAd",
                    "StartupAdsFirstManager findOtherServerAd 没有备用广告");
            return null;
        }
        for (int i = 1; i < creatives.size(); i++) {
            ADNewModel.Api_ADROUTER_Creative creative = creatives.get(i);
            if (creative == null) {
                continue;
            }
            File file = dirManager.getFileForCreative(creative);
            if (file == null || !file.exists()) {
                continue;
            }
            return creative;
        }
        return null;
    }

    /**
     * Returns false when nothing can be downloaded or the timer is stopped, and true once a result
     * is sure to be posted or the download has started. Codes posted: 1 means the file is on disk,
     * 2 a timeout, and 3 that the download finished without a file.
     */
    public boolean downloadFirstAd(
            @NonNull ADNewModel.Api_ADROUTER_Creative creative,
            @NonNull final StartupAdFileListener listener) {

        if (creative.materials == null || creative.materials.size() <= 0) {
            return false;
        }
        // Only the first material is downloaded, and it needs a non-null url.
        ADNewModel.Api_ADROUTER_Material material = creative.materials.get(0);
        if (material == null || material.url == null) {
            return false;
        }

        // The same isMonitor flag goes to both getFileName and getMaterialUrl.
        final boolean isMonitor = StartupAdUtil.isDspMonitorMissing(creative);
        final String fileName = dirManager.getFileName(isMonitor, material);
        String url = StartupAdUtil.getMaterialUrl(isMonitor, material);
        File dir = dirManager.getDir();

        final AtomicBoolean isDownTimeOut = new AtomicBoolean(false);
        if (timer.isStopped()) {
            StartupAdLogUtil.logAdWarning("StartupAd", "StartupAdsFirstManager downloadFirstAdFile adTimer.isStop !!!!");
            return false;
        }
        // If the first-ad window has already expired, timeout code 2 is posted and true is still
        // returned, because a result has been delivered.
        if (timer.isAdFirstTimedOut()) {
            finishDownload(isDownTimeOut, listener);
            return true;
        }

        final long downAdTime = System.currentTimeMillis();
        StartupAdLogUtil.logAdMessage("StartupAd", "首次 [下载文件] ----> ");
        timer.setAdFirstTimeoutListener2(new StartupAdTimerListener() {
            @Override
            public void onTimeout() {
                StartupAdLogUtil.logAdMessage("StartupAd", "首次 [下载文件] ----> " +
                        "阈值触发 DownAdTime(" + (System.currentTimeMillis() - downAdTime) + "ms)");
                finishDownload(isDownTimeOut, listener);
            }
        });

        StartupAdFileDownload.downloadFileAsync(
                url, dir, fileName, new StartupAdFileDownloadListener(this) {
                    @Override
                    public void dispatch(String url, @Nullable File file) {
                        super.dispatch(url, file);
                        if (file != null && file.exists()) {
                            fileCacheManager.putCacheFile(url, file);
                        }
                    }

                    @Override
                    public void onDownloaded(String url, @Nullable File file) {
                        StartupAdLogUtil.logAdMessage("StartupAd", "首次 [下载文件] ----> " +
                                "完成 DownAdTime(" + (System.currentTimeMillis() - downAdTime) + "ms)");
                        // Returns when the timeout has already posted code 2; otherwise claims the
                        // call so a later timeout posts nothing.
                        if (isDownTimeOut.getAndSet(true)) {
                            return;
                        }
                        if (file != null && file.exists()) {
                            listener.postResult(StartupAdsFirstManager.this,
                                    1);
                        } else {
                            listener.postResult(StartupAdsFirstManager.this,
                                    3);
                        }
                    }
                }
        );
        return true;
    }

    // 结束 广告素材信息 下载
    private void finishDownload(@NonNull AtomicBoolean isTimeOut,
                                StartupAdFileListener listener) {
        // Posts timeout code 2 unless onDownloaded has already claimed this download.
        if (isTimeOut.getAndSet(true)) {
            return;
        }
        listener.postResult(this, 2);
    }
}
