/*
 * Sorts one matched ad response into two lists at construction: creatives that pass
 * StartupAdUtil.isSelfOwned, and creatives whose file from StartupAdDirManager already exists.
 * Both lists are drawn only from the creatives that PeriodUtil keeps for the current period. The
 * lists are filled once and then only read by hasCreatives, hasValidCreatives and buildAdMatched,
 * which all answer false or null while the booth is null.
 */
package com.ixrovo.advertmodule.startup.first;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel.Api_ADROUTER_AdMatched;
import com.ixrovo.advertmodule.newData.model.ADNewModel.Api_ADROUTER_AdResponseBooth;
import com.ixrovo.advertmodule.newData.model.ADNewModel.Api_ADROUTER_Creative;
import com.ixrovo.advertmodule.startup.StartupAdDirManager;
import com.ixrovo.advertmodule.startup.utils.PeriodUtil;
import com.ixrovo.advertmodule.startup.utils.StartupAdUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class AdCacheInfo {
  @NonNull
  private final List<Api_ADROUTER_Creative> validCreatives = new ArrayList<>();
  @NonNull
  private final List<Api_ADROUTER_Creative> cachedCreatives = new ArrayList<>();
  @Nullable
  private final Api_ADROUTER_AdResponseBooth booth;
  @NonNull
  private final StartupAdDirManager dirManager;

  AdCacheInfo(@NonNull Api_ADROUTER_AdMatched adMatched, @NonNull StartupAdDirManager dirManager) {
    this.booth = adMatched.booth;
    this.dirManager = dirManager;

    cacheCreatives(adMatched.creatives);
  }

  /**
   * A null booth, a null or empty list, or a null filter result leaves both lists empty. One
   * creative can be added to both lists, and each list keeps the filtered order.
   */
  private void cacheCreatives(@Nullable List<Api_ADROUTER_Creative> creatives) {
    if (booth == null || creatives == null || (creatives.size() <= 0)) {
      return;
    }

    // 过滤当前时段可用广告
    List<Api_ADROUTER_Creative> filtered = PeriodUtil.filterCurrentPeriods(creatives);
    if (filtered == null) {
      return;
    }

    for (Api_ADROUTER_Creative creative : filtered) {
      if (creative == null) {
        continue;
      }

      // 找到自有的素材
      if (StartupAdUtil.isSelfOwned(creative)) {
        this.validCreatives.add(creative);
      }

      // 根据素材找到缓存
      File cache = dirManager.getFileForCreative(creative);
      if (cache != null && cache.exists()) {
        this.cachedCreatives.add(creative);
      }
    }
  }

  /**
   * 当前广告列表中是否有可用的素材
   */
  public boolean hasCreatives() {
    if (booth == null) {
      return false;
    }

    return !validCreatives.isEmpty() || !cachedCreatives.isEmpty();
  }

  /**
   * 当前广告列表中是否有合法的素材
   */
  public boolean hasValidCreatives() {
    if (booth == null) {
      return false;
    }

    return !validCreatives.isEmpty();
  }

  @Nullable
  public Api_ADROUTER_AdMatched buildAdMatched() {
    // With cached creatives [a, b] this builds the match from a alone; a self-owned creative
    // without an existing file never reaches this point.
    if (booth == null || cachedCreatives.size() <= 0) {
      return null;
    }

    // 取第一个有缓存的素材
    return StartupAdUtil.buildMatchedFromCreative(booth, cachedCreatives.get(0));
  }
}
