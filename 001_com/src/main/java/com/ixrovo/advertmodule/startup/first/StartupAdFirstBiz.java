/*
 * Decides the ad for a first launch, once per instance: the manager loads its cache, and then one
 * of three paths runs. A missing schedule gives null, a schedule without a ready commercial ad
 * gives the cached ad, and otherwise a server request is made. The request's result code picks the
 * next step: 1 goes to handleServerList, 2 ends with no ad, and 3 or 4 fall back to the cached ad
 * after reporting the timeout or the failure. Each path ends in manager.deliverMatched, with null
 * when nothing is usable, and EventUtil reports timings measured from the request start.
 */
package com.ixrovo.advertmodule.startup.first;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel.Api_ADROUTER_AdMatched;
import com.ixrovo.advertmodule.newData.model.ADNewModel.Api_ADROUTER_AdResponseBooth;
import com.ixrovo.advertmodule.newData.model.ADNewModel.Api_ADROUTER_Creative;
import com.ixrovo.advertmodule.startup.utils.EventUtil;
import com.ixrovo.advertmodule.startup.utils.StartupAdLogUtil;
import com.ixrovo.advertmodule.startup.utils.StartupAdUtil;

/**
 * 类描述：首次使用广告类
 */

public class StartupAdFirstBiz {
  @NonNull
  private Context context;
  /**
   * Null until getFirstAdInfo runs; the private helpers dereference it, so they are only reached
   * after that call.
   */
  private StartupAdsFirstManager manager;
  private double latitude;
  private double longitude;

  public StartupAdFirstBiz(@NonNull Context context, double latitude, double longitude) {
    this.context = context;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public void getFirstAdInfo(@NonNull final StartupAdFirstBizListener listener) {

    // A second call logs and returns without delivering anything to its listener.
    if (this.manager != null) {
      StartupAdLogUtil.logAdMessage("StartupAd", "StartupAdFirstBiz getFirstAdInfo 只能调用一次");
      return;
    }

    this.manager = new StartupAdsFirstManager(this.context, listener);

    this.manager.stopTimer();
    this.manager.loadCache();

    // 首次显示广告
    if (!this.manager.hasAd()) {
      // 首次启动, 当前启动没有本地广告
      StartupAdLogUtil.logAdMessage("StartupAd", "首次 本地没有广告排期");
      this.manager.deliverMatched(null);
    } else if (!this.manager.isAdReady()) {
      // 首次启动, 当前本地有排期, 但没有商业广告
      StartupAdLogUtil.logAdMessage("StartupAd", "首次 本地没有商业广告排期 直接读取本地广告数据");
      Api_ADROUTER_AdMatched adInfo = this.manager.getCachedAd();
      this.manager.deliverMatched(adInfo);
    }
    // 有商业广告排期, 发送请求
    else {
      final long start = System.currentTimeMillis();
      EventUtil.reportAdRequest(this.context);
      StartupAdLogUtil.logAdMessage("StartupAd", "首次 [请求广告信息] from Server");
      this.manager.requestAd(this.latitude, this.longitude, new StartupAdInfoFirstListener() {
        @Override
        public void onResult(int result, @Nullable final Api_ADROUTER_AdMatched serverAdMatched,
            @Nullable String errorMsg) {
          // cost is the time from sending the request to this callback, and the download report
          // reuses it.
          long cost = System.currentTimeMillis() - start;

          switch (result) {
            case 1:
              StartupAdLogUtil.logAdMessage("StartupAd", "首次 [请求广告信息] from Server 非空列表");
              handleServerList(serverAdMatched, cost, start);
              break;
            case 2:
              StartupAdLogUtil.logAdMessage("StartupAd", "首次 [请求广告信息] from Server 空列表");
              EventUtil.reportAdRequestDone(StartupAdFirstBiz.this.context, "0000", cost, false);
              finishWithoutAd();
              break;
            case 3:
              // A cached ad that is null or has no creatives is still passed on; when it has
              // creatives, its first creative's traceId goes into the timeout report.
              Api_ADROUTER_AdMatched localAdMatched = null;
              String traceId = null;
              if (manager != null) {
                localAdMatched = manager.getCachedAd();
              }

              if (localAdMatched != null && localAdMatched.creatives != null && localAdMatched.creatives.size() > 0) {
                traceId = localAdMatched.creatives.get(0).traceId;
              }
              EventUtil.reportAdReturnTimeout(StartupAdFirstBiz.this.context, cost, localAdMatched != null, traceId);
              StartupAdLogUtil.logAdMessage("StartupAd", "首次 [请求广告信息] from Server 超时");
              handleLocalAd(localAdMatched);
              break;
            case 4: {
              Api_ADROUTER_AdMatched adMatched = null;
              if (manager != null) {
                adMatched = manager.getCachedAd();
              }
              String id = null;
              if (adMatched != null && adMatched.creatives != null && adMatched.creatives.size() > 0) {
                id = adMatched.creatives.get(0).traceId;
              }
              EventUtil.reportAdReturn(StartupAdFirstBiz.this.context, cost, errorMsg, adMatched != null, id);
              StartupAdLogUtil.logAdMessage("StartupAd", "首次 [请求广告信息] from Server 失败");
              handleLocalAd(adMatched);
            }
            break;
          }
        }
      });
    }
  }

  /**
   * 处理服务器列表
   */
  private void handleServerList(@Nullable final Api_ADROUTER_AdMatched serverAdMatched, final long cost,
      final long start) {
    // A null or empty server list is handled like result 2: it is reported with "0000" and no
    // success, and then null is delivered.
    if (serverAdMatched == null || serverAdMatched.creatives == null || serverAdMatched.creatives.size() <= 0) {
      StartupAdLogUtil.logAdWarning("StartupAd", "StartupAdFirstBiz handleServerList serverList is null");
      EventUtil.reportAdRequestDone(this.context, "0000", cost, false);
      this.manager.deliverMatched(null);
      return;
    }

    Api_ADROUTER_AdResponseBooth booth = serverAdMatched.booth;
    // Only the first creative is tried here; the full list is consulted again only by pickLocalAd,
    // after a failed download.
    final Api_ADROUTER_Creative creative = serverAdMatched.creatives.get(0);

    if (creative == null) {
      StartupAdLogUtil.logAdMessage("StartupAd", "首次 [头位广告] 没有");
      EventUtil.reportAdRequestDone(StartupAdFirstBiz.this.context, "0000", cost, false);

      this.manager.deliverMatched(null);
    } else {
      if (this.manager.checkMaterialExists(creative)) {
        StartupAdLogUtil.logAdMessage("StartupAd", "首次 [头位广告] 存在素材缓存");
        EventUtil.reportAdRequestDone(this.context, creative.traceId, cost, true);
        // The delivered match is rebuilt from the booth and this one creative, not taken from the
        // full server response.
        Api_ADROUTER_AdMatched adMatched = StartupAdUtil.buildMatchedFromCreative(booth, creative);
        this.manager.deliverMatched(adMatched);
      } else {
        EventUtil.reportAdRequestDone(this.context, creative.traceId, cost, false);

        StartupAdLogUtil.logAdMessage("StartupAd", "首次 [头位广告] 不存在素材缓存");
        StartupAdLogUtil.logAdMessage("StartupAd", "首次 [头位广告] 下载素材");
        // A false return from downloadFirstAd means no download was started, so null is delivered
        // at once; otherwise the listener below decides what is delivered.
        if (!this.manager.downloadFirstAd(creative, new StartupAdFileListener() {
          @Override
          public void onResult(int result) {
            long end = System.currentTimeMillis();

            switch (result) {
              case 1:
                StartupAdLogUtil.logAdMessage("StartupAd", "首次 [头位广告] 下载成功");
                try {
                  // Example: the request is sent at 1000 ms and answered at 1300 ms, so cost is
                  // 300; the download finishes at 1800 ms, which gives 1800 - 1000 - 300 = 500 ms
                  // for the download alone.
                  long downloadCost = end - start - cost;
                  EventUtil.reportAdDownload(context, creative.traceId, cost, downloadCost,
                      "success");
                } catch (Exception ignored) {
                }
                // On success the whole server response is delivered as received, unlike the
                // existing-file path, which rebuilds the match around the first creative.
                StartupAdFirstBiz.this.manager.deliverMatched(serverAdMatched);
                break;
              case 2:
              case 3:
                try {
                  long downloadCost = end - start - cost;
                  // Code 3 is reported as "error" and code 2 as "timeout"; both then look for a
                  // backup.
                  String msg = result == 3 ? "error" : "timeout";
                  EventUtil.reportAdDownload(context, creative.traceId, cost, downloadCost, msg);
                } catch (Exception ignored) {
                }
                StartupAdLogUtil.logAdMessage("StartupAd", "首次 [头位广告] 下载失败或超时");
                pickLocalAd(serverAdMatched);
                break;
            }
          }
        })) {
          StartupAdLogUtil.logAdMessage("StartupAd", "首次 [头位广告] 没有开启下载");
          this.manager.deliverMatched(null);
        }
      }
    }
  }

  /**
   * 从排期列表中选择兜底广告
   */
  private void pickLocalAd(@NonNull Api_ADROUTER_AdMatched adMatched) {
    if (adMatched.booth == null || adMatched.creatives == null) {
      // 首次展示, 没有本地兜底广告
      this.manager.deliverMatched(null);
      return;
    }
    // findBackupAd picks from the whole server list; a null booth, a null list or a null pick
    // delivers null.
    Api_ADROUTER_Creative bestCreative = this.manager.findBackupAd(adMatched.creatives);
    if (bestCreative == null) {
      // 首次展示, 没有本地兜底广告
      this.manager.deliverMatched(null);
      return;
    }

    Api_ADROUTER_AdMatched bestMatched = StartupAdUtil.buildMatchedFromCreative(adMatched.booth, bestCreative);
    this.manager.deliverMatched(bestMatched);
  }


  private void finishWithoutAd() {
    this.manager.deliverMatched(null);
  }

  private void handleLocalAd(Api_ADROUTER_AdMatched localAdMatched) {
    StartupAdLogUtil.logAdMessage("StartupAd", "首次 [本地广告] 当前排期 有素材");
    this.manager.deliverMatched(localAdMatched);
  }
}
