package com.pingan.anydoor.common.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Helpers of the older SDK's app list. */
public class CursorUtils {

    /** Options for the app pictures: kept in memory and on disk, so a shown picture can be read back from the disk cache. */
    public static DisplayImageOptions getLoadOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }
}
