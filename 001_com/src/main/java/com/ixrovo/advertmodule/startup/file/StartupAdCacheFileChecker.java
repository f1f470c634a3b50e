package com.ixrovo.advertmodule.startup.file;

import android.support.annotation.NonNull;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

/**
 * 缓存文件校验
 */
public interface StartupAdCacheFileChecker {
    /**
     * 缓存文件是否该删除
     *
     * @param fileInfo 缓存文件信息
     * @return true 删除
     */
    boolean shouldRemove(@NonNull ADNewModel.AdImageFileInfo fileInfo);
}
