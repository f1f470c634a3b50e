/*
 * Static helpers that read and assemble startup-ad model objects. They map a creative's style code
 * to a small type number and check ownership and the DSP monitor. They also wrap creatives with a
 * booth into a matched ad, pick the first creative, and find its cache file. The last one builds a
 * material URL with or without the TFS image prefix.
 */
package com.ixrovo.advertmodule.startup.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.startup.StartupAdDirManager;
import com.ixrovo.healthmodulebridge.ServiceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StartupAdUtil {

    /**
     * style转换为类型：16为1，32为2，其他为0
     */
    public static int getStyleType(@NonNull ADNewModel.Api_ADROUTER_Creative creative) {
        if (creative.style == 0x0010) {
            return 1;
        }
        if (creative.style == 0x0020) {
            return 2;
        }
        return 0;
    }

    /**
     * A creative of style type 2 (style 0x0020) is a video; its file keeps the URL as name.
     */
    public static boolean isVideo(@NonNull ADNewModel.Api_ADROUTER_Creative creative) {
        return getStyleType(creative) == 2;
    }

    public static boolean isSelfOwned(@NonNull ADNewModel.Api_ADROUTER_Creative creative) {
        // Only ownerType 1 counts as self-owned.
        return creative.ownerType == 1;
    }

    /**
     * 判断是否需要走TFS时候的图片地址
     * 如果该广告没有dspMonitor或vendor不大于0，就要走TFS
     */
    public static boolean isDspMonitorMissing(@NonNull ADNewModel.Api_ADROUTER_Creative creative) {
        // In StartupAdSecondManager.downloadCreatives this decides whether the TFS prefix is added
        // and whether the file is named by the raw URL or by its MD5 hash.
        return (creative.dspMonitor == null || creative.dspMonitor.vendor <= 0);
    }

    public static int getFirstStyleType(@Nullable ADNewModel.Api_ADROUTER_AdMatched ad) {
        // A null ad, a null or empty list, or a null first creative all give 0, the same value as
        // an unrecognised style, so callers can't tell these cases apart.
        if (ad == null || ad.creatives == null || ad.creatives.size() <= 0) {
            return 0;
        }
        final ADNewModel.Api_ADROUTER_Creative creative = ad.creatives.get(0);
        if (creative == null) {
            return 0;
        }
        return getStyleType(creative);
    }

    /**
     * creative列表，组装Matched
     */
    @NonNull
    public static ADNewModel.Api_ADROUTER_AdMatched buildMatchedFromList(@NonNull ADNewModel.Api_ADROUTER_AdResponseBooth booth, @NonNull List<ADNewModel.Api_ADROUTER_Creative> creatives) {
        ADNewModel.Api_ADROUTER_AdMatched adItemInfo = new ADNewModel.Api_ADROUTER_AdMatched();
        adItemInfo.booth = booth;
        // The given list is stored as is, not copied, so later changes to it show in the matched
        // ad.
        adItemInfo.creatives = creatives;
        return adItemInfo;
    }

    @NonNull
    public static ADNewModel.Api_ADROUTER_AdMatched buildMatchedFromCreative(@NonNull ADNewModel.Api_ADROUTER_AdResponseBooth booth, @NonNull ADNewModel.Api_ADROUTER_Creative creative) {
        // Wraps the single creative in a new list, so later changes to this result don't touch any
        // list the caller holds.
        List<ADNewModel.Api_ADROUTER_Creative> creatives = new ArrayList<>();
        creatives.add(creative);
        ADNewModel.Api_ADROUTER_AdMatched adItemInfo = new ADNewModel.Api_ADROUTER_AdMatched();
        adItemInfo.booth = booth;
        adItemInfo.creatives = creatives;
        return adItemInfo;
    }

    public static ADNewModel.Api_ADROUTER_Creative getFirstCreative(ADNewModel.Api_ADROUTER_AdMatched matched) {
        // Returns null for a missing ad, a missing or empty list, or when the first element is
        // itself null.
        if (matched == null || matched.creatives == null || matched.creatives.size() <= 0) {
            return null;
        }
        return matched.creatives.get(0);
    }

    public static File getCreativeFile(@NonNull Context context, @NonNull ADNewModel.Api_ADROUTER_Creative creative) {
        // Builds a new StartupAdDirManager on every call; the file returned is whatever that
        // manager maps the creative to.
        StartupAdDirManager dirManager = new StartupAdDirManager(context);
        return dirManager.getFileForCreative(creative);
    }

    public static String getMaterialUrl(boolean useTFS, @NonNull ADNewModel.Api_ADROUTER_Material material) {
        // With useTFS, the material URL is appended to the TFS prefix, the same way
        // downloadCreatives builds its fetch URL.
        if (useTFS) {
            // 应该走TFS，加上前缀
            final String tfsImageUrl = ServiceManager.get().getImageService().getTFSImageUrl();
            return tfsImageUrl + material.url;
        } else {
            return material.url;
        }
    }
}
