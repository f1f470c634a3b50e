/*
 * Checks the plugin APK stored as a fixed file in the work directory against a required version,
 * and drives its download through DynamicPluginService. needUpdatePlugin parses the stored APK's
 * package info; buildDownloadRequest resolves a file name into the plugin directory and adds a
 * Last-Modified header; startDownloadPlugin and stopDynamicDownloadService start and stop the
 * service with explicit intents. setAutoDownload decides whether a positive check also starts a
 * download.
 */
package com.pingan.papd.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Pair;

import com.ixrovo.hm.sdk.android.DirConstants;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DLPluginDownloadManager {

    public static final String PLUGIN_FILE_PATH = DirConstants.DIR_WORK;
    public static final String PLUGIN_FILE_PACKAGE_NAME = "com.pingan.plugin";
    public static final String PLUGIN_FILE_NAME = "plugin_dl.apk";

    private Context mContext;
    private boolean mAutoDownload;

    public DLPluginDownloadManager(Context mContext) {
        this.mContext = mContext;
        init();
    }

    public interface PluginUpdateCallback{
        void onPluginCheck(boolean resut, Objects extra);
    }

    private void init() {
    }

    private void checkPluginApkBy(PluginPacketEntity entity, PluginUpdateCallback callback){
       boolean needUpdatePlugin = needUpdatePlugin(entity);
       // The callback fires only when an update is needed, and then always with a true result.
       if(needUpdatePlugin && callback != null){
           callback.onPluginCheck(needUpdatePlugin,null);
       }
       if(mAutoDownload && needUpdatePlugin){
           //start to download
            String tmp = "";
           startDownloadPlugin(buildDownloadRequest(tmp,tmp,tmp),tmp);
       }
    }

    public void checkNewVersion(PluginUpdateCallback callback){
    }

    /**
     * set download mode
     */
    public void setAutoDownload(boolean isAutoDownload){
        this.mAutoDownload = isAutoDownload;
    }

    /**
     * check if need to update plugin
     */
    public boolean needUpdatePlugin(PluginPacketEntity entity) {
        PackageInfo pluginApk = loadPluginPackageInfo();

        // True when no readable APK exists, or when its package name matches ignoring case and its
        // versionCode is lower; for example stored 3 against entity version 5 gives true. entity
        // is read only in that last case, and an APK with another package name gives false.
        return pluginApk == null || (PLUGIN_FILE_PACKAGE_NAME.equalsIgnoreCase(pluginApk.packageName) && pluginApk.versionCode < entity.version);
    }

    private PackageInfo loadPluginPackageInfo() {
        File file = new File(PLUGIN_FILE_PATH, PLUGIN_FILE_NAME);
        if (file.exists()) {
            // getPackageArchiveInfo returns null when the file cannot be parsed, which
            // needUpdatePlugin counts as needing an update.
            return mContext.getPackageManager().getPackageArchiveInfo(file.getPath(), PackageManager.GET_ACTIVITIES);
        } else {
            return null;
        }
    }

    /**
     * @return The default PluginFile
     */
    public static String getDefaultPluginFilePath(){
        File file = new File(PLUGIN_FILE_PATH,PLUGIN_FILE_NAME);
        return file.getAbsolutePath();
    }

    /**
     * @param pluginFileName file name; ".apk" is appended if it is missing
     * @return the target PluginFile
     */
    public static String getPluginFilePath(String pluginFileName){
        String fileName = pluginFileName;
        // The suffix check is case-sensitive: "plugin" becomes "plugin.apk", while "X.APK" becomes
        // "X.APK.apk"; a null name throws.
        if(!fileName.endsWith(".apk")){
            fileName = fileName + ".apk";
        }
        File file = new File(PLUGIN_FILE_PATH,fileName);
        return file.getAbsolutePath();
    }

    public DownloadRequest buildDownloadRequest(String remoteFileUrl, String localFilePath, String md5){
        return buildDownloadRequest(remoteFileUrl,localFilePath,md5,buildDefaultHeader());
    }

    public DownloadRequest buildDownloadRequest(String remoteFileUrl, String localFilePath, String md5, List<Pair<String, String>> extraHeaders){
        // localFilePath is treated as a file name and resolved under the plugin directory by
        // getPluginFilePath.
        return new DownloadRequest.Builder().url(remoteFileUrl).name(getPluginFilePath(localFilePath)).addHeaderAll(extraHeaders).fileMd5(md5).build();
    }

    private List<Pair<String,String>> buildDefaultHeader(){
        List<Pair<String,String>> header = new ArrayList<>();
        // The header value comes from getDynamicPatchTimes for this context.
        header.add(Pair.create("Last-Modified", SharedPreferenceUtil.getDynamicPatchTimes(mContext)));
        return header;
    }


    public void startDownloadPlugin(DownloadRequest request, String adpKey){
        Intent downloadPluginIntent = new Intent(mContext, DynamicPluginService.class);
        // The request travels as a Serializable extra under "request_data", with the key under
        // "apk_id".
        downloadPluginIntent.putExtra("request_data",request);
        downloadPluginIntent.putExtra("apk_id",adpKey);
        mContext.startService(downloadPluginIntent);
    }

    public void stopDynamicDownloadService(){
        Intent downloadPluginIntent = new Intent(mContext, DynamicPluginService.class);
        mContext.stopService(downloadPluginIntent);
    }
}
