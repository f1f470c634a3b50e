/*
 * Keeps one ad-match record as JSON in a LocalJsonCache named "startupAd" under the single key
 * "info". Each saveInfo therefore replaces the previous record, and clearInfo removes it. Loading
 * and saving both log a summary of the match.
 */
package com.ixrovo.advertmodule.startup.info;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.startup.utils.StartupAdLogUtil;
import com.ixrovo.advertmodule.util.cache.LocalJsonCache;

/**
 * 广告信息的缓存管理员
 */
public class StartupAdInfoCacheManager {
    @NonNull
    private Context context;
    @NonNull
    private LocalJsonCache<ADNewModel.Api_ADROUTER_AdMatched> cache;

    public StartupAdInfoCacheManager(@NonNull Context context) {
        this.context = context;
        this.cache = new LocalJsonCache<>(context, "startupAd");
    }

    @Nullable
    public ADNewModel.Api_ADROUTER_AdMatched loadInfo() {
        ADNewModel.Api_ADROUTER_AdMatched matched = cache.syncLoad(
                "info", ADNewModel.Api_ADROUTER_AdMatched.class);
        // A null result is logged as "null" and returned unchanged, and callers treat it as no
        // cached ad.
        StartupAdLogUtil.logAdMessage("StartupAd", "广告 [读取信息] " +
                (matched == null ? "null" : StartupAdLogUtil.describeMatched(matched)));
        return matched;
    }

    public void saveInfo(@NonNull ADNewModel.Api_ADROUTER_AdMatched matched) {
        StartupAdLogUtil.logAdMessage("StartupAd", "广告 [写入信息] " +
                StartupAdLogUtil.describeMatched(matched));
        cache.syncSave("info", matched);
    }

    public void clearInfo() {
        this.cache.remove("info");
    }
}
