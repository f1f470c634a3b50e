/*
 * Builds an AppUpdateInfo from a local JSON file and passes it to
 * AppUpdateService.handleUpgradeInfo, the same handler the server response uses. The caller must
 * set both fields before run. A missing file is handed on as null, which the handler treats as no
 * update and stops the service. A suspendTime key in the file delays the hand-off.
 */
package com.pingan.papd.service;

import android.content.Context;
import android.os.Environment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.androidtools.FileUtil;
import com.ixrovo.hm.sdk.android.entity.AppUpdateInfo;
import com.ixrovo.support.logger.PajkLogger;

import java.io.File;

import org.json.JSONObject;

// Reads update info from update.json in the public Downloads directory
class LocalUpdateRunnable implements Runnable {

    /**
     * Set by the caller before run; run uses both without null checks.
     */
    Context context;
    AppUpdateService service;

    @Override
    public void run() {
        File resultFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "update.json");
        if (!resultFile.exists()) {
            PajkLogger.info("AppUpdateService", "resultFile is not exit");
            service.handleUpgradeInfo(null, context);
            return;
        }
        String result = FileUtil.readFile(resultFile.getAbsolutePath());
        try {
            JSONObject jsonObj = new JSONObject(result);
            AppUpdateInfo appUpgradeInfo = new AppUpdateInfo();
            // Missing keys read as 0, "" or false, so a file without "version" yields 0, which is
            // never above an installed version code and leads to the no-update path.
            appUpgradeInfo.appId = jsonObj.optInt("appid");
            appUpgradeInfo.channel = jsonObj.optString("channel");
            appUpgradeInfo.desc = jsonObj.optString("desc");
            appUpgradeInfo.downloadUrl = jsonObj.optString("downloadUrl");
            appUpgradeInfo.backupUrl = jsonObj.optString("backupUrl");
            appUpgradeInfo.marketPkg = jsonObj.optString("marketPkg");
            appUpgradeInfo.version = jsonObj.optLong("version");
            appUpgradeInfo.versionName = jsonObj.optString("versionName");
            appUpgradeInfo.forceUpgrade = jsonObj.optBoolean("forceUpgrade");
            appUpgradeInfo.forceDesc = jsonObj.optString("forceDesc");
            appUpgradeInfo.pkgSize = jsonObj.optInt("pkgSize");
            appUpgradeInfo.installationPackageMd5 = jsonObj.optString("installationPackageMd5");

            // Milliseconds to wait before handing the result on; zero or negative values skip the
            // wait.
            int sleeptime = jsonObj.optInt("suspendTime");
            if (sleeptime > 0) {
                Thread.sleep(sleeptime);
            }
            service.handleUpgradeInfo(appUpgradeInfo, context);
        } catch (Exception e) {
            Throwable throwable = e;
            {
                ThrowableExtension.printStackTrace(throwable);
            }
        }
    }
}
