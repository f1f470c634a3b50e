/*
 * Runs the second-stage refresh of the startup-ad cache once per instance: it asks the server
 * through StartupAdSecondManager, then picks a path by result code. A server match is saved, its
 * material is refreshed and downloaded, and the file info is recorded. An empty list clears the
 * saved info. A failed request falls back to the locally saved match and keeps only the creatives
 * the manager reports as active. Every path ends by cleaning expired files and calling
 * notifyBizListener.
 */
package com.ixrovo.advertmodule.startup.second;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.startup.utils.StartupAdLogUtil;
import com.ixrovo.advertmodule.startup.utils.StartupAdUtil;

import java.util.List;

/**
 * 开机广告 二级业务逻辑
 */
public class StartupAdSecondBiz {

    @NonNull
    private Context context;
    private StartupAdSecondManager manager;
    private int maxCount;

    /**
     * A value of zero or below falls back to 50; for example, new StartupAdSecondBiz(ctx, 0)
     * passes 50 to downloadCreatives.
     */
    public StartupAdSecondBiz(@NonNull Context context, int maxCount) {
        this.context = context;
        this.maxCount = maxCount <= 0 ? 50 : maxCount;
    }

    /**
     * manager is never reset, so any later call does no work and completes the listener at once on
     * the calling thread.
     */
    public void start(@NonNull final StartupAdSecondBizListener listener) {
        if (manager != null) {
            StartupAdLogUtil.logAdMessage("StartupAd", "StartupAdSecondBiz " +
                    "startCacheAdFile 只能调用一次");
            listener.onComplete();
            return;
        }
        manager = new StartupAdSecondManager(context, listener);

        // 开始业务
        StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [请求广告信息] from Server");
        manager.requestAd(new StartupAdInfoSecondListener() {
            @Override
            public void onResult(int resultCode, @Nullable ADNewModel.Api_ADROUTER_AdMatched matched) {
                // Code 1 means the server returned a match, 2 that the server list was empty, and
                // 3 that the request failed.
                switch (resultCode) {
                    case 1:
                        StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [请求广告信息] " +
                                "from Server 非空列表");

                        handleServerList(matched);
                        break;
                    case 2:
                        StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [请求广告信息] " +
                                "from Server 空列表");

                        clearCache();
                        break;
                    case 3:
                        StartupAdLogUtil.logAdMessage("StartupAd",
                                "缓存 [请求广告信息] from Server 失败");

                        loadLocalAds();
                        break;
                    default:
                }
            }
        });
    }

    /**
     * A null match or a null creatives list skips saving and downloading but still calls
     * notifyBizListener, so the flow finishes.
     */
    private void handleServerList(@Nullable ADNewModel.Api_ADROUTER_AdMatched serverList) {
        if (serverList == null) {
            StartupAdLogUtil.logAdWarning("StartupAd", "StartupAdSecondBiz " +
                    "handleServerList serverList is null");
            manager.notifyBizListener();
            return;
        }
        List<ADNewModel.Api_ADROUTER_Creative> serverAds = serverList.creatives;
        if (serverAds == null) {
            StartupAdLogUtil.logAdWarning("StartupAd", "StartupAdSecondBiz " +
                    "handleServerList creatives is null");
            manager.notifyBizListener();
            return;
        }

        // 缓存到本地
        StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [非空列表] 保存到缓存");
        // Saved first, so the stored info already matches the server list before the material
        // steps below run.
        manager.saveMatched(serverList);

        // 刷新素材
        StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [非空列表] 刷新素材");
        manager.refreshCache(serverAds);

        // 下载文件
        StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [非空列表] 开始下载素材");
        // The raw List returned here is logged and then passed straight to cacheFileInfos.
        List downPaths = manager.downloadCreatives(serverAds, maxCount);
        StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [非空列表] 全部下载：" + StartupAdLogUtil.describePaths(downPaths));
        manager.cacheFileInfos(downPaths);

        // 清理3天前的数据
        StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [非空列表] 清理3天前素材");
        manager.cleanExpiredFiles();

        // 完成工作
        manager.notifyBizListener();
    }

    private void clearCache() {
        StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [空列表] 清除本地广告信息");
        manager.clearCache();

        // 清理3天前的数据
        StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [空列表] 清理3天前素材");
        manager.cleanExpiredFiles();

        // 完成工作
        manager.notifyBizListener();
    }

    /**
     * Fallback used when the server request failed; a saved match counts only if it has a booth
     * and at least one creative.
     */
    private void loadLocalAds() {
        StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [本地广告] 读取");
        ADNewModel.Api_ADROUTER_AdMatched cachedMatched = manager.getCachedMatched();
        if (cachedMatched != null && cachedMatched.booth != null
                && cachedMatched.creatives != null
                && cachedMatched.creatives.size() > 0) {
            StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [本地广告] 有数据");
            List<ADNewModel.Api_ADROUTER_Creative> activeAds = manager.getActiveCreatives(cachedMatched.creatives);
            if (activeAds == null || activeAds.size() <= 0) {
                // 有数据，但不在排期里
                StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [本地广告] 没有排期的广告");

                // 清理3天前的数据
                StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [本地广告] 清理3天前素材");
                manager.cleanExpiredFiles();

                // 完成工作
                manager.notifyBizListener();
                return;
            }

            // 有数据，在排期里
            StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [本地广告] 有排期的广告");

            // 缓存排期的信息
            StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [本地广告] 缓存排期的信息");
            // The saved match is rebuilt from the cached booth plus only the active creatives,
            // replacing the stored info. For example, four cached creatives with one active
            // produce a stored match built from that single creative.
            ADNewModel.Api_ADROUTER_AdMatched matched =
                    StartupAdUtil.buildMatchedFromList(cachedMatched.booth, activeAds);
            manager.saveMatched(matched);

            // 刷新素材
            StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [本地广告] 刷新素材");
            manager.refreshCache(activeAds);

            // 下载文件
            StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [本地广告] 开始下载素材");
            List downPaths = manager.downloadCreatives(activeAds, maxCount);
            StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [本地广告] 全部下载：" + StartupAdLogUtil.describePaths(downPaths));
            manager.cacheFileInfos(downPaths);

            // 清理3天前的数据
            StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [本地广告] 清理3天前素材");
            manager.cleanExpiredFiles();

            // 完成工作
            manager.notifyBizListener();
        } else {
            // 没有数据
            StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [本地广告] 没有数据");

            // 清理3天前的数据
            StartupAdLogUtil.logAdMessage("StartupAd", "缓存 [本地广告] 清理3天前素材");
            manager.cleanExpiredFiles();

            // 完成工作
            manager.notifyBizListener();
        }
    }
}
