/*
 * Decides cache-entry removal by completeness, age and whether the file is present, with the age
 * cutoff fixed when the checker is built. An entry goes if its key or path is null, if modifyTime
 * is before construction time minus the timeout, or if the file is gone. For example, a timeout of
 * 86400000 built at time T drops entries stamped before T − 86400000.
 */
package com.ixrovo.advertmodule.startup.file;

import android.support.annotation.NonNull;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.startup.utils.StartupAdLogUtil;

import java.io.File;

/**
 * 文件删除判定
 */
public class StartupAdTimeoutFileChecker implements StartupAdCacheFileChecker {
    private static final String TAG = "adlog";

    private long cutoffTime;

    public StartupAdTimeoutFileChecker(long timeoutMilli) {
        // Computed once here, so a checker reused later keeps its original cutoff.
        this.cutoffTime = System.currentTimeMillis() - timeoutMilli;
    }

    @Override
    public boolean shouldRemove(@NonNull ADNewModel.AdImageFileInfo fileInfo) {
        if (fileInfo.key == null || fileInfo.filePath == null) {
            StartupAdLogUtil.logAdWarning(TAG, "文件 [过滤] 信息不完整");
            return true;
        }

        if (fileInfo.modifyTime < cutoffTime) {
            StartupAdLogUtil.logAdMessage(TAG, "文件 [过滤] 过期");
            return true;
        }

        File file = new File(fileInfo.filePath);
        if (!file.exists()) {
            StartupAdLogUtil.logAdMessage(TAG, "文件 [过滤] 丢失");
            return true;
        }

        return false;
    }
}
