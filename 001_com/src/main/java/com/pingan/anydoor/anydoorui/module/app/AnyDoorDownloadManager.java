/*
 * Base class for downloading, installing and launching app apks. getInstance picks one of two
 * singleton subclasses by Android version, and those subclasses supply the download, observer and
 * error-file steps. It keeps the list of apps being downloaded and works out the download folder
 * from the host appId. On failure, the partial file is removed, the app is dropped from the list
 * and LeftScreenEvent 3 is posted.
 */
package com.pingan.anydoor.anydoorui.module.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.anydoor.anydoorui.R;
import com.pingan.anydoor.anydoorui.module.app.model.AppInfo;
import com.pingan.anydoor.anydoorui.nativeui.frame.leftscreen.LeftScreenEvent;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.utils.MFileProvider;
import com.pingan.anydoor.sdk.common.utils.Tools;
import com.pingan.anydoor.sdk.module.plugin.utils.OpenAppUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * apk下载管理类
 */
public abstract class AnyDoorDownloadManager {
    private static final String TAG = "AnyDoorDownloadManager";

    /**
     * Example: appId "abc_xyz" gives "Download/xyz", and an id without "_" uses the whole id. An
     * id ending in "_" leaves this field null.
     */
    public String DOWNLOAD_FOLDER_NAME;

    protected ArrayList<AppInfo> mDownloadAppinfos;
    protected int isDownloadOver = -1;//-1:未完成，1已完成
    /**
     * Static, so it reflects whichever subclass the last getInstance call chose: 1 for API 26 and
     * above, 2 otherwise.
     */
    private static int downloadType = -1;//-1:未选择，1:SDK 26及以上，2:其他

    protected AnyDoorDownloadManager() {
        String applicationID = AnydoorInfoInternal.getInstance().appId;
        if (!TextUtils.isEmpty(applicationID)) {
            int loc = applicationID.lastIndexOf("_");
            if (loc + 1 < applicationID.length()) {
                String folderName = applicationID.substring(loc + 1, applicationID.length());
                DOWNLOAD_FOLDER_NAME = "Download/" + folderName;
            }
        }
        mDownloadAppinfos = new ArrayList<>();
    }


    /**
     * Same cleanup as sendFailedMessage but shows no toast. A downloadid other than -1 means a
     * download was started, so its leftover file is removed. The id is then reset to -1.
     */
    protected void sendFailedMessageNoToast(AppInfo appInfo) {
        if (getContext() == null) {
            return;
        }
        if (appInfo == null) {
            return;
        }
        if (appInfo.downloadid != -1) {
            removeErrorFile(appInfo);//本地文件夹存在 但应用没安装成功
        }
        appInfo.downloadid = -1;
        removeDownloadApp(appInfo);
        EventBus.getDefault().post(new LeftScreenEvent(3, appInfo));
    }


    /**
     * Shows a message only when the API 26+ manager is in use and isDownloadOver is 1; in every
     * other state it does nothing.
     */
    public void showToast() {
        if (downloadType == 1) {
            if (isDownloadOver==1) {
                Toast.makeText(getContext(), "正在解析安装包，请等待", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * Sets downloadType on every call before returning the matching singleton.
     */
    public static AnyDoorDownloadManager getInstance() {
        if (android.os.Build.VERSION.SDK_INT >= 26) {//8.0
            downloadType = 1;
            return AnyDoorDownloadManagerFor26.getInstance();
        } else {
            downloadType = 2;
            return AppCompatDownloadManager.getInstance();
        }
    }

    public void startInstall(String pkgName) {
        try {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 24 && Tools.getTargetSdkVersion() >= 24) {
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
                Uri apkUri = MFileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".anydoor.fileProvider", new File(apkFilePath(pkgName)));//通过FileProvider创建一个content类型的Uri
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                Uri apkUri = Uri.fromFile(new File(apkFilePath(pkgName)));
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                // setFlags replaces all earlier flags, leaving only NEW_TASK for the plain file
                // URI.
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            getContext().startActivity(install);
        } catch (Throwable t) {
            Logger.e(TAG, "安装失败" + t.toString());
            Toast.makeText(getContext(), "安装出现异常，请删除安装包重新下载", Toast.LENGTH_LONG).show();
        }
    }

    public void startLaunch(String pkgName) {
        OpenAppUtil.startLaunch(pkgName, null, null, null, null);
    }

    /**
     * 获取SDCARD路径
     */
    public String getStorageDirectory(Context context) {
        if (context == null) {
            return null;
        }
        File cacheDir = context.getCacheDir();
        String cPath = cacheDir != null ? cacheDir.getPath() : "";
        String path = Environment.getExternalStorageDirectory().getPath();
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? path + DOWNLOAD_FOLDER_NAME
                : cPath + DOWNLOAD_FOLDER_NAME;
    }

    /**
     * 初始化下载
     */
    public void initDownloadJob() {
        deleteTmpFiles();
        removeDownloadApps();
    }

    /**
     * 清除下载任务
     */
    private void removeDownloadApps() {
        if (mDownloadAppinfos != null && mDownloadAppinfos.size() > 0) {
            mDownloadAppinfos.clear();
        }
    }

    protected Context getContext() {
        return PAAnydoorInternal.getInstance().getContext();
    }

    /**
     * 删除apk正在下载的临时文件
     */
    private void deleteTmpFiles() {
        String downloadDir = getStorageDirectory(getContext());
        if (!TextUtils.isEmpty(downloadDir)) {
            File downloadPath = new File(downloadDir);
            deleteTemFile(downloadPath.listFiles());
        }
    }

    /**
     * 遍历目录下所有临时文件
     */
    private void deleteTemFile(File[] files) {
        int i;
        for (i = 0; files != null && i < files.length; i++) {
            if (files[i].isFile() && files[i].getName().contains("apk.tmp")) {
                files[i].delete();
            } else {
                deleteTemFile(files[i].listFiles());
            }
        }
    }

    /**
     * 获取apk文件路径
     */
    public String apkFilePath(String appPkgName) {
        String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + DOWNLOAD_FOLDER_NAME
                + File.separator + appPkgName
                + ".apk";
        return apkPath;
    }

    /**
     * True only if PackageManager can parse the file as an apk; a missing, partial or unreadable
     * file, or any exception, gives false.
     */
    public boolean apkAvailabe(String path) {
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageArchiveInfo(path,
                    PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 删除APK包
     */
    public static void deleteFile(String apkPath) {
        try {
            File apkFile = new File(apkPath);
            if (apkFile.isFile() && apkFile.exists()) {
                apkFile.delete();
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return;
        }
    }


    /**
     * The toast is posted to the main looper so that this can be called from a background thread.
     * It shows appInfo.errMsg if set, otherwise the app name followed by the download-failed
     * string.
     */
    protected void sendFailedMessage(final AppInfo appInfo) {
        if (getContext() == null) {
            return;
        }
        if (appInfo == null) {
            return;
        }
        final String dowoload_unnomally = getContext()
                .getResources().getString(R.string.rym_Download_unnomally);
        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                Toast.makeText(getContext(), !TextUtils.isEmpty(appInfo.errMsg)
                                ? appInfo.errMsg : (appInfo.appName + dowoload_unnomally),
                        Toast.LENGTH_SHORT).show();
            }
        });
        if (appInfo.downloadid != -1) {
            removeErrorFile(appInfo);//本地文件夹存在 但应用没安装成功
        }
        appInfo.downloadid = -1;
        removeDownloadApp(appInfo);
        EventBus.getDefault().post(new LeftScreenEvent(3, appInfo));

    }


    /**
     * 删除本地下载失败的文件
     */
    protected abstract void removeErrorFile(AppInfo appInfo);

    protected void removeDownloadApp(AppInfo appInfo) {
        if (mDownloadAppinfos != null) {
            mDownloadAppinfos.remove(appInfo);
        }
    }


    /**
     * Subclasses register and unregister their own download progress observer through this pair.
     */
    public abstract void registerDownloadObserver();

    public abstract void unRegisterDownloadObserver();

    public abstract void startDownload(AppInfo appInfo);
}
