/*
 * Manages downloadable plugin packages kept under a base folder. It decides which server-listed
 * plugins need downloading, queues them with the download manager, checks finished files against a
 * salted MD5, records their metadata, prunes stale version folders, and loads a plugin package to
 * start one of its activities. Metadata for each plugin lives in a SharedPreferences file named
 * "apk-" plus the plugin id. KEY_* entries describe the latest downloaded copy, and
 * local_-prefixed entries describe the preset copy listed in the plugin.profile asset.
 * initPluginPath must have run in this or an earlier session before downloads; loading tries the
 * downloaded copy first when asked, then falls back to the preset copy.
 */
package com.ixrovo.plugin.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.androidtools.FileUtil;
import com.ixrovo.support.util.MD5Util;
import com.ixrovo.reactnative.utils.ZipFileUtil;
import com.ixrovo.plugin.NotProInfo;
import com.ixrovo.plugin.eventdata.PluginEventData;
import com.ixrovo.plugin.eventdata.PluginTracertData;
import com.ixrovo.plugin.ui.PluginDownloadListener;
import com.ixrovo.plugin.update.download.DLPluginDownloadManager;
import com.ixrovo.plugin.update.download.DownloadInterface;
import com.ixrovo.plugin.update.download.TaskIds;
import com.ryg.dynamicload.internal.DLIntent;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ryg.dynamicload.internal.DLPluginPackage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Process-wide singleton reached through getInstance. Its base folder and base URL are empty until
 * initPluginPath sets them or checkPluginPath restores them from preferences.
 */
public class DLPluginManagement {
    /**
     * Preference key holding the version that was current before the latest download.
     * deleteOldVersion keeps that folder as a fallback.
     */
    private static final String LATEST_OLD_VERSION = "latest_old_version_apk";
    /**
     * The KEY_* entries below are written by saveUpdatePluginInfo after a verified download. They
     * are read back under the same plugin id when checking versions and loading.
     */
    private static final String KEY_FILE_PATH = "biz_file_path_apk";
    private static final String KEY_FILE_NAME = "biz_file_name_apk";
    private static final String KEY_VERSION = "biz_version_apk";
    private static final String KEY_MIN_HOST_VERSION = "biz_min_host_version_apk";
    private static final String KEY_MAX_HOST_VERSION = "biz_max_host_version";
    private static final String KEY_MD5 = "biz_file_md5_apk";
    private static final String KEY_UNPACKING = "biz_plugin_unpacking_apk";
    private static final String KEY_PLUGIN_TYPE = "biz_plugin_type_apk";

    /**
     * Plugin type values compared case-insensitively against ext.pluginType. An empty type is
     * treated the same as NATIVE.
     */
    private static final String REACT_NATIVE = "react_native";
    private static final String NATIVE = "native";

    private static final String KEY_LATEST_PLUGIN_VERSION = "biz_latest_plugin_version";
    private static final String KEY_LATEST_PLUGIN_VERSION_FLAG = "biz_latest_plugin_version_flag";
    /**
     * Keys for the preset copy bundled in assets, filled by saveLocalData from plugin.profile.
     * They reuse the KEY_* names with a "local_" prefix.
     */
    private static final String LOCAL_KEY_VERSION = "local_" + KEY_VERSION;
    private static final String LOCAL_KEY_UNPACKING = "local_" + KEY_UNPACKING;
    private static final String LOCAL_KEY_FILE_PATH = "local_" + KEY_FILE_PATH;
    private static final String LOCAL_KEY_FILE_NAME = "local_" + KEY_FILE_NAME;
    private static final String LOCAL_KEY_MIN_HOST_VERSION = "local_" + KEY_MIN_HOST_VERSION;
    /**
     * Written out literally rather than built as "local_" + KEY_MAX_HOST_VERSION, so this key ends
     * in "_apk" while KEY_MAX_HOST_VERSION does not.
     */
    private static final String LOCAL_KEY_MAX_HOST_VERSION = "local_biz_max_host_version_apk";
    private static final String LOCAL_KEY_MD5 = "local_" + KEY_MD5;
    private static final String LOCAL_KEY_PLUGIN_TYPE = "local_" + KEY_PLUGIN_TYPE;
    private static final String DIR_APK = "apk";
    private static final String ZIP = ".zip";
    private static final String APK = ".apk";
    private static final String TAG = "DLPluginManagement";
    /**
     * Name of the assets file whose content is a JSON array of preset plugin descriptions, read by
     * getPluginInfo.
     */
    private static final String JSON_FILE = "plugin.profile";
    /**
     * Status strings passed as the last argument of PluginDownloadListener.onDownloadComplete, so
     * the listener can tell a finished download from a missing file.
     */
    private static final String DOWNLOAD_FINISH_STATUS_FINISHED = "download_finished";
    private static final String DOWNLOAD_FINISH_STATUS_NOTFILE = "file_not_exsit";
    private static final String KEY_LABLE = "_" + DIR_APK;
    /**
     * Always stored ending in File.separator once set, so plugin paths can be built by plain
     * concatenation such as baseFolderPath + pluginId.
     */
    private String baseFolderPath = "";
    /**
     * Prefix put before a plugin's url to form the download address. Like the folder path, it
     * always ends with a separator once set.
     */
    private String baseURL = "";
    /**
     * Notified from the download callback. It stays null until setPluginDownloadListener is given
     * a non-null listener, and in that case the callback reports an event instead.
     */
    PluginDownloadListener pluginDownloadListener;
    public static DLPluginManagement pluginManagement;

    /**
     * Lazily creates the single instance. synchronized keeps two threads from creating two
     * instances on the first call.
     */
    public static synchronized DLPluginManagement getInstance() {
        if (pluginManagement == null) {
            pluginManagement = new DLPluginManagement();
        }
        return pluginManagement;
    }

    /**
     * Host app version code used for the min/max host version checks. It is 0 if the package
     * cannot be found, which passes only a plugin whose minimum is 0 or below.
     */
    private int getVersionCode(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    /**
     * Validates and normalizes the plugin folder and server URL, then persists both so
     * checkPluginPath can restore them in a later session. Any null or empty argument makes it
     * return without changing the current values.
     */
    public void initPluginPath(final Context ctx, String baseFolderPath, String pluginServerBaseUrl) {
        if (ctx == null) {
            NotProInfo.log("initPluginPath Context is null");
            return;
        }

        if (TextUtils.isEmpty(baseFolderPath)) {
            NotProInfo.log("initPluginPath baseFolderPath is null");
            return;
        }

        if (TextUtils.isEmpty(pluginServerBaseUrl)) {
            NotProInfo.log("initPluginPath pluginServerBaseUrl is null");
            return;
        }

        // A trailing separator is appended only when missing. For example, "/data/plugins" becomes
        // "/data/plugins/" and "/data/plugins/" stays unchanged.
        if (!baseFolderPath.endsWith(File.separator)) {
            this.baseFolderPath = baseFolderPath + File.separator;
        } else {
            this.baseFolderPath = baseFolderPath;
        }

        // The URL is normalized with File.separator as well, so the later baseURL + url
        // concatenation gets exactly one slash between the two parts.
        if (!pluginServerBaseUrl.endsWith(File.separator)) {
            baseURL = pluginServerBaseUrl + File.separator;
        } else {
            baseURL = pluginServerBaseUrl;
        }

        // Stored in preference files named "apk-baseFolderPath" and "apk-baseURL", because save
        // prefixes its first argument the same way it does for plugin ids.
        save("baseFolderPath", ctx, "baseFolderPath", this.baseFolderPath);
        save("baseURL", ctx, "baseURL", baseURL);

        Map<String, Object> extra = new HashMap<>();
        extra.put("baseFolderPath", this.baseFolderPath);
        extra.put("baseURL", this.baseURL);
        PluginEventData.report(ctx, "Pajk_1_Develop_Plugin_Configue", extra);
    }

    /**
     * Starts a new thread for each call. The thread first records preset plugin info, then prunes
     * old version folders, which needs those local_ entries to know what to keep.
     */
    public void initLocalData(final Context ctx) {
        if (ctx == null) {
            NotProInfo.log("initLocalData Context is null");
            return;
        }
        new Thread(new LocalPlugInfoInit(ctx)).start();
    }

    /**
     * 根据线上插件信息下载指定插件
     *
     * @param ctx      上下文
     * @param pluginId 插件Id
     * @param json     数组的json格式数据
     */
    public boolean updateParamsRequest(Context ctx, String pluginId, String json) {
        // Downloads only the entry whose pluginId equals the given id, and only if its
        // ext.pluginType is null. It returns true when at least one matching entry was accepted by
        // the download manager. The first incomplete entry makes it return false at once, even if
        // an earlier entry was already queued, and a JSON parse error returns the result gathered
        // so far.
        NotProInfo.log("updateParamsRequest");
        if (!checkPluginPath(ctx)) {
            NotProInfo.log("plugin path is wrong");
            return false;
        }

        PluginInformation pluginInfo;
        boolean flag = false;
        try {

            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                String info = jsonArray.getString(i);
                pluginInfo = PluginInformation.deserialize(info);
                if (!checkPluginInfo(pluginInfo)) {
                    NotProInfo.log("updateParamsRequest bizPluginId 插件信息不完整，停止下载");
                    return false;
                } else {
                    if (pluginInfo.ext.pluginType == null) {
                        if (pluginInfo.pluginId.equals(pluginId)) {
                            NotProInfo.log(String.format("prepare add plugin task"));
                            boolean currentFlag = downloadPlugin(ctx, pluginInfo);

                            if (!flag && currentFlag) {
                                flag = true;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            NotProInfo.log("updateParamsRequest--" + e.getMessage());
        }
        return flag;
    }

    /**
     * Returns true when both paths are already in memory. Otherwise it reloads them from the
     * values persisted by initPluginPath and caches them, and returns false if either stored value
     * is missing.
     */
    private boolean checkPluginPath(Context mContext) {
        if (!TextUtils.isEmpty(baseFolderPath) && !TextUtils.isEmpty(baseURL)) {
            return true;
        }
        String tempFolderPath = getString("baseFolderPath", mContext, "baseFolderPath");
        String tempBaseUrl = getString("baseURL", mContext, "baseURL");

        if (TextUtils.isEmpty(tempFolderPath) || TextUtils.isEmpty(tempBaseUrl)) {
            return false;
        } else {
            baseFolderPath = tempFolderPath;
            baseURL = tempBaseUrl;
        }
        return true;
    }

    /**
     * Batch form of updateParamsRequest. A null or empty id list means every valid entry with a
     * null ext.pluginType is downloaded. Unlike the single-id form, incomplete entries are skipped
     * and the loop goes on.
     */
    public boolean updateParamsRequest(Context ctx, ArrayList<String> pluginIds, String json) {
        NotProInfo.log("updateParamsRequest");
        int pluginLength = 0;
        if (!checkPluginPath(ctx)) {
            NotProInfo.log("plugin path is wrong");
            return false;
        }

        if (pluginIds != null) {
            pluginLength = pluginIds.size();
        }

        PluginInformation pluginInfo;
        boolean flag = false;
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                String info = jsonArray.getString(i);
                pluginInfo = PluginInformation.deserialize(info);
                if (!checkPluginInfo(pluginInfo)) {
                    NotProInfo.log("updateParamsRequest all 插件信息不完整，停止下载");
                } else {
                    if (pluginInfo.ext.pluginType == null) {
                        NotProInfo.log(String.format("prepare add apk plugin task"));

                        boolean necessary = false;
                        // A linear search over the requested ids. necessary becomes true on the
                        // first match; with ids ["a","b"] an entry "b" matches on the second pass.
                        for (int k = 0; k < pluginLength; k++) {
                            if (pluginInfo.pluginId.equals(pluginIds.get(k))) {
                                necessary = true;
                                break;
                            }
                        }

                        if (pluginLength == 0 || necessary) {
                            boolean currentFlag = downloadPlugin(ctx, pluginInfo);
                            // flag only goes from false to true, so the method reports success if
                            // any one download task was accepted, whatever the later entries do.
                            if (!flag && currentFlag) {
                                flag = true;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            NotProInfo.log("updateParamsRequest--" + e.getMessage());
        }
        return flag;
    }

    /**
     * A null listener is ignored, so once a listener is set it cannot be cleared through this
     * method.
     */
    public void setPluginDownloadListener(PluginDownloadListener listener) {
        if (listener != null) {
            pluginDownloadListener = listener;
        }
    }

    /**
     * 缓存中对应插件id对应的版本
     */
    private String getKeyVersion(Context ctx, String pluginId) {
        // Reads the downloaded version recorded for the plugin id. It returns "-1" when nothing is
        // stored, because getString yields null for a missing key.
        String version = getString(pluginId, ctx, KEY_VERSION);
        if (TextUtils.isEmpty(version)) {
            version = "-1";
        }
        return version;
    }

    /**
     * Lists each entry of the base folder as "name:version," using the entry name as the plugin
     * id. For example, it produces "demo:3,other:-1," when only "demo" has a recorded version.
     */
    public String getKeyVersions(Context ctx) {
        StringBuilder sb = new StringBuilder();
        File file = new File(baseFolderPath);
        if (file.isDirectory()) {
            for (File single : file.listFiles()) {
                String key = single.getName();
                sb.append(key + ":" + getKeyVersion(ctx, key) + ",");
            }
        }
        return sb.toString();
    }

    /**
     * Prunes the version folders under baseFolderPath/bizPacketId. It keeps the folder named after
     * the latest downloaded version, the previous version and the preset version, and deletes
     * every other entry.
     */
    public void deleteOldVersion(Context ctx, String bizPacketId) {
        NotProInfo.log("deleteOldVersion + " + bizPacketId);
        try {
            if (TextUtils.isEmpty(bizPacketId) || TextUtils.isEmpty(baseFolderPath)) {
                NotProInfo.log("the bizPacketId or base folder path is null");
                return;
            }

            String pluginPath = baseFolderPath + bizPacketId;
            File file = new File(pluginPath);

            //pluginPath目录
            if (file.isDirectory()) {
                // Each value is null when never saved. A null never equals a folder name, so that
                // version simply protects no folder.
                String keyVersion = getString(bizPacketId, ctx, KEY_VERSION);
                String oldVersion = getString(bizPacketId, ctx, LATEST_OLD_VERSION);
                String keyFileName = getString(bizPacketId, ctx, KEY_FILE_NAME);
                String localVersion = getString(bizPacketId, ctx, LOCAL_KEY_VERSION);
                String localKeyFileName = getString(bizPacketId, ctx, LOCAL_KEY_FILE_NAME);

                //pluginPath目录下的子目录
                File[] tempFile;
                tempFile = file.listFiles();

                if (tempFile == null) {
                    NotProInfo.log("the directory is null");
                    return;
                }

                for (File item : tempFile) {
                    // Deletion happens only when at least one recorded file name exists and does
                    // not end in .apk. For example, with folders 3, 4, 5 and 6, current version 6,
                    // previous 5 and preset 3, only folder 4 is deleted.
                    if (!TextUtils.isEmpty(keyFileName) || !TextUtils.isEmpty(localKeyFileName)) {
                        if ((!TextUtils.isEmpty(keyFileName) && !keyFileName.endsWith(APK)) || (!TextUtils.isEmpty(localKeyFileName) && !localKeyFileName.endsWith(APK))) {
                            if (!item.getName().equals(keyVersion) && !item.getName().equals(oldVersion) && !item.getName().equals(localVersion)) {
                                //保留线上最新版本、上一个版本和预置版本，删除其余的版本
                                NotProInfo.log("delete file: " + item.getAbsolutePath());
                                FileUtil.deleteFile(item);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Walks every plugin folder under the base path. A plugin with none of the three versions
     * recorded loses its whole folder; otherwise deleteOldVersion prunes it down to the kept
     * versions. The same .apk file-name condition as in deleteOldVersion decides whether the
     * folder is touched at all.
     */
    private void deleteAllOldVersion(Context ctx) {
        File file = new File(baseFolderPath);
        if (file.isDirectory()) {
            File[] pluigns = file.listFiles();
            for (File item : pluigns) {
                String keyVersion = getString(item.getName(), ctx, KEY_VERSION);
                String oldVersion = getString(item.getName(), ctx, LATEST_OLD_VERSION);
                String keyFileName = getString(item.getName(), ctx, KEY_FILE_NAME);
                String localKeyVersion = getString(item.getName(), ctx, LOCAL_KEY_VERSION);
                String localKeyFileName = getString(item.getName(), ctx, LOCAL_KEY_FILE_NAME);

                if (!TextUtils.isEmpty(keyFileName) || !TextUtils.isEmpty(localKeyFileName)) {
                    if ((!TextUtils.isEmpty(keyFileName) && !keyFileName.endsWith(APK)) || (!TextUtils.isEmpty(localKeyFileName) && !localKeyFileName.endsWith(APK))) {
                        if (TextUtils.isEmpty(keyVersion) && TextUtils.isEmpty(oldVersion) && TextUtils.isEmpty(localKeyVersion)) {
                            NotProInfo.log("deleteAllOldVersion file: " + item.getAbsolutePath());
                            FileUtil.deleteFile(item);
                        } else {
                            deleteOldVersion(ctx, item.getName());
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes a verified download by plugin type. Empty or "native" goes to saveUpdateDataNative,
     * whose result is returned. "react_native" stores info and unzips but leaves the result false,
     * and any other type does nothing and returns false.
     */
    private boolean saveUpdateData(Context ctx, PluginInformation pluginInfo, String filePath, String fileName) {
        boolean flag = false;
        //原生插件还是rn插件

        if (ctx == null || pluginInfo == null) {
            // Without a context or plugin info nothing can be stored, so the listener will see
            // false.
            NotProInfo.log("context or pluginInfo is null");
            return false;
        }

        String type = "";
        if (pluginInfo.ext != null) {
            type = TextUtils.isEmpty(pluginInfo.ext.pluginType) ? "" : pluginInfo.ext.pluginType;
        }

        if (!TextUtils.isEmpty(type) && !type.equalsIgnoreCase(NATIVE)) {
            if (type.equalsIgnoreCase(REACT_NATIVE)) {
                saveUpdateDataReactNative(ctx, pluginInfo, filePath, fileName);
            }
        } else {
            //原生插件
            flag = saveUpdateDataNative(ctx, pluginInfo, filePath, fileName);

        }
        return flag;
    }

    /**
     * Renames the downloaded file to its stem plus ".zip" in the same folder. Only after the
     * rename succeeds does it record the metadata and prune old versions; a failed rename records
     * nothing and returns false.
     */
    private boolean saveUpdateDataNative(Context ctx, PluginInformation pluginInfo, String filePath, String fileName) {
        NotProInfo.log("saveUpdateDataNative");
        File aimDownloadFile = new File(filePath, fileName);
        if (fileName != null && fileName.length() > 0) {
            // lastIndexOf cuts only the final extension, so "a.b.apk" becomes "a.b" and then
            // "a.b.zip". A name without a dot keeps its full text and just gets ".zip" appended.
            int i = fileName.lastIndexOf('.');

            if (i > -1 && (i < (fileName.length()))) {
                fileName = fileName.substring(0, i);
            }
        }
        String tempFileName = fileName + ZIP;
        File aimTempFile = new File(filePath, tempFileName);
        boolean fileRenameFlag = aimDownloadFile.renameTo(aimTempFile);
        if (fileRenameFlag) {
            NotProInfo.log("rename file success");
            String pluginType = "";
            if (pluginInfo.ext != null) {
                pluginType = TextUtils.isEmpty(pluginInfo.ext.pluginType) ? "" : pluginInfo.ext.pluginType;
            }

            long unpacking = 0;
            if (pluginInfo.ext != null) {
                unpacking = pluginInfo.ext.isPartialBundle;
            }
            //更新插件配置信息数据
            saveUpdatePluginInfo(ctx, pluginInfo.pluginId, pluginInfo.pluginVersion, filePath, tempFileName, pluginInfo.md5, pluginInfo.miniAppVersion, pluginInfo.maxAppVersion, pluginType, unpacking);

            //删除过期版本数据
            DLPluginManagement.getInstance().deleteOldVersion(ctx, pluginInfo.pluginId);
            // Pruning runs after saveUpdatePluginInfo because deleteOldVersion reads the freshly
            // written version and the previous version to decide which folders survive.
            return true;

        } else {
            return false;
        }
    }

    /**
     * Records the React Native package under its downloaded name and then unpacks it
     * asynchronously into the same folder. Nothing waits for the unzip or reports on it, since the
     * callback argument is null.
     */
    private void saveUpdateDataReactNative(Context ctx, PluginInformation pluginInfo, String filePath, String fileName) {
        String pluginType = "";
        if (pluginInfo.ext != null) {
            pluginType = TextUtils.isEmpty(pluginInfo.ext.pluginType) ? "" : pluginInfo.ext.pluginType;
        }

        long unpacking = 0;
        if (pluginInfo.ext != null) {
            unpacking = pluginInfo.ext.isPartialBundle;
        }
        //更新插件配置信息数据
        saveUpdatePluginInfo(ctx, pluginInfo.pluginId, pluginInfo.pluginVersion, filePath, fileName, pluginInfo.md5, pluginInfo.miniAppVersion, pluginInfo.maxAppVersion, pluginType, unpacking);

        //解压插件压缩包
        ZipFileUtil.unzipAsync(new File(filePath, fileName), filePath, null);
    }

    /**
     * Copies the previously stored version into LATEST_OLD_VERSION before KEY_VERSION is
     * overwritten. Doing it in this order is what lets deleteOldVersion keep one prior version.
     * Numeric values are stored as strings and parsed back with Long.valueOf or Integer.valueOf by
     * readers.
     */
    private void saveUpdatePluginInfo(Context ctx, String pluginId, long pluginVersion, String filePath, String fileName, String md5, long miniAppVersion, long maxVersion, String pluginType, long unpacking) {
        String oldVersion = getString(pluginId, ctx, KEY_VERSION);
        if (!TextUtils.isEmpty(oldVersion)) {
            save(pluginId, ctx, LATEST_OLD_VERSION, oldVersion);
        }
        save(pluginId, ctx, KEY_FILE_PATH, filePath);
        save(pluginId, ctx, KEY_FILE_NAME, fileName);
        save(pluginId, ctx, KEY_MD5, md5);
        save(pluginId, ctx, KEY_VERSION, String.valueOf(pluginVersion));
        save(pluginId, ctx, KEY_MIN_HOST_VERSION, String.valueOf(miniAppVersion));
        save(pluginId, ctx, KEY_MAX_HOST_VERSION, String.valueOf(maxVersion));

        save(pluginId, ctx, KEY_PLUGIN_TYPE, pluginType);
        save(pluginId, ctx, KEY_UNPACKING, String.valueOf(unpacking));

        NotProInfo.log(String.format("saveUpdatePluginInfo: LATEST_OLD_VERSION:%s, KEY_FILE_PATH:%s, KEY_FILE_NAME:%s, KEY_MD5:%s, KEY_VERSION:%s, KEY_MIN_HOST_VERSION:%s, KEY_PLUGIN_TYPE:%s, KEY_UNPACKING:%s", oldVersion, filePath, fileName, md5, pluginVersion + "", miniAppVersion + "", pluginType, unpacking + ""));
    }

    /**
     * Needs both arguments non-empty, but only filePath is handed to FileUtil.deleteFile. Callers
     * pass the per-version folder path built in downloadPlugin.
     */
    private void deleteTempFile(String filePath, String fileName) {
        NotProInfo.log("deleteTempFile");
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            return;
        }

        File tempFile = new File(filePath);
        FileUtil.deleteFile(tempFile);
    }

    /**
     * A maxVersion of 0 means no upper bound. For example, with host 120 and min 100, it returns
     * true when max is 0 and false when max is 110. Both bounds are inclusive.
     */
    private boolean checkDownloadByHostVersion(Context ctx, long maxVersion, long minVersion) {
        boolean flag = false;
        //版本号比较，不需要更新的条件
        //host版本大于插件的最大版本号，或者host版本小于插件的最小版本号，不更新
        int hostVersion = getVersionCode(ctx);
        if (maxVersion != 0) {
            if (hostVersion <= maxVersion && hostVersion >= minVersion) {
                flag = true;
            }
        } else {
            if (hostVersion >= minVersion) {
                flag = true;
            }
        }
        return flag;
    }

    private boolean checkDownloadByPluginVersion(Context ctx, PluginInformation pluginInfo, PluginTracertData tracertData) {
        //比较线上插件版本与本地已保存的版本
        tracertData.methodName = "checkDownloadByPluginVersion";
        // labels collects the reasons for the decision, so the tracert report sent by
        // downloadPlugin explains why a download did or did not happen.
        if (tracertData.labels == null) {
            tracertData.labels = new ArrayList<>();
        }

        if (pluginInfo == null) {
            NotProInfo.log("online pluginInfo is wrong");
            tracertData.labels.add("online pluginInfo is wrong");
            return false;
        }

        // An online record missing its version, MD5, id or url is rejected before any stored data
        // is consulted.
        if (pluginInfo.pluginVersion == 0 || TextUtils.isEmpty(pluginInfo.md5) || TextUtils.isEmpty(pluginInfo.pluginId) || TextUtils.isEmpty(pluginInfo.url)) {
            String msg = "online data is wrong" + pluginInfo.toString();
            NotProInfo.log(msg);
            tracertData.labels.add(msg);
            return false;
        }

        String filepath = getString(pluginInfo.pluginId, ctx, DLPluginManagement.KEY_FILE_PATH);
        String fileName = getString(pluginInfo.pluginId, ctx, DLPluginManagement.KEY_FILE_NAME);
        String fileMD5 = getString(pluginInfo.pluginId, ctx, DLPluginManagement.KEY_MD5);
        String pluginVersion = getString(pluginInfo.pluginId, ctx, DLPluginManagement.KEY_VERSION);
        String localVersion = getString(pluginInfo.pluginId, ctx, DLPluginManagement.LOCAL_KEY_VERSION);

        String localFileName = getString(pluginInfo.pluginId, ctx, DLPluginManagement.LOCAL_KEY_FILE_NAME);
        NotProInfo.log("pluginId= " + pluginInfo.pluginId);
        NotProInfo.log("pluginVersion = " + pluginVersion);
        NotProInfo.log("localPluginVersion = " + localVersion);
        NotProInfo.log("pluginInfo.pluginVersion = " + pluginInfo.pluginVersion);
        // When no download was ever recorded, the decision rests on the preset version. With no
        // preset at all the plugin is downloaded. With preset 5, an online 6 downloads, an online
        // 4 does not, and an online 5 downloads only if the preset asset is missing.
        if (TextUtils.isEmpty(pluginVersion)) {
            if (TextUtils.isEmpty(localVersion)) {
                String msg = "准备下载未设置过预制信息的插件---" + pluginInfo.pluginId;
                NotProInfo.log(msg);
                tracertData.labels.add(msg);
                return true;
            } else {
                long localVersionValue = Long.valueOf(localVersion);
                //线上版本比较大，需要更新
                if (pluginInfo.pluginVersion > localVersionValue) {
                    return true;
                } else if (pluginInfo.pluginVersion == localVersionValue) {
                    //判断预制文件是否被清空掉了
                    if (!checkAssertsFileExists(ctx, localFileName.replace("packets/", "").replace(ZIP, APK))) {
                        // The stored preset name is turned back into its asset name, so
                        // "packets/demo.zip" becomes "demo.apk", and checked against the assets
                        // root. If the asset is present, the code falls through and ends at the
                        // final false.
                        return true;
                    } else {
                        String msg = "插件：" + pluginInfo.pluginId + " 有预制文件，不需要更新";
                        NotProInfo.log(msg);
                        tracertData.labels.add(msg);
                    }
                } else if (pluginInfo.pluginVersion < localVersionValue) {
                    String msg = "线上版本小于本地版本号 pluginInfo.pluginVersion =" + pluginInfo.pluginVersion + " ,localVersion= " + localVersionValue;
                    NotProInfo.log(msg);
                    tracertData.labels.add(msg);
                    return false;
                }
            }
        }

        if (!TextUtils.isEmpty(pluginVersion)) {
            // A downloaded version exists. A higher online version downloads again, and a lower
            // one never does. An equal one downloads again only when the stored file fails the
            // salted MD5 check, in which case the version folder is deleted first.
            long versionValue = Long.valueOf(pluginVersion);
            //线上版本比较大，需要更新
            if (pluginInfo.pluginVersion > versionValue) {
                NotProInfo.log("need update plugin");
                tracertData.labels.add("need update plugin");
                return true;
            } else if (pluginInfo.pluginVersion == versionValue) {
                //判断是否更新，MD5校验
                if (!fileMd5Check(filepath + fileName, fileMD5)) {
                    String msg = "插件：" + pluginInfo.pluginId + " 不完整";
                    NotProInfo.log(msg);
                    tracertData.labels.add(msg);
                    deleteTempFile(filepath, fileName);
                    return true;
                } else {
                    NotProInfo.log("插件：" + pluginInfo.pluginId + " MD5校验通过");
                }
            } else if (pluginInfo.pluginVersion < versionValue) {
                //服务器版本小于已有版本，不做更新
                String msg = "不做过多判断，直接不做下载  " + pluginInfo.pluginId;
                NotProInfo.log(msg);
                tracertData.labels.add(msg);
                return false;
            }
        }

        return false;
    }

    /**
     * Returns true only when the download manager accepts a new task (status 2). Every earlier
     * rejection returns false after reporting an event: invalid info, a host version outside the
     * plugin's range, or a version check that says no update is needed.
     */
    private boolean downloadPlugin(Context ctx, PluginInformation pluginInfo) {
        boolean returnFlag = false;
        if (!checkPluginInfo(pluginInfo)) {
            NotProInfo.log("插件信息不完整，不能下载");
            NotProInfo.log("pluginInfo is error");

            Map<String, Object> extra = new HashMap<>();
            if (!TextUtils.isEmpty(pluginInfo.pluginId)) {
                extra.put("pluginId", pluginInfo.pluginId);
            } else {
                extra.put("pluginId", "error");
            }
            PluginEventData.report(ctx.getApplicationContext(), "Pajk_1_Develop_Plugin_downloadPlugin_1", extra);
            return returnFlag;
        }

        if (!checkDownloadByHostVersion(ctx, pluginInfo.maxAppVersion, pluginInfo.miniAppVersion)) {
            NotProInfo.log("插件：" + pluginInfo.pluginId + " 与客户端版本不匹配");
            NotProInfo.log("the host version is less than miniAppVersion, not need update plugin");
            Map<String, Object> extra = new HashMap<>();
            if (!TextUtils.isEmpty(pluginInfo.pluginId)) {
                extra.put("pluginId", pluginInfo.pluginId);
            } else {
                extra.put("pluginId", "error");
            }
            extra.put("currentVersion", getVersionCode(ctx));
            extra.put("maxAppVersion", pluginInfo.maxAppVersion);
            extra.put("miniAppVersion", pluginInfo.miniAppVersion);
            PluginEventData.report(ctx.getApplicationContext(), "Pajk_1_Develop_Plugin_downloadPlugin_2", extra);
            return returnFlag;
        }

        // Each version gets its own folder, for example base/demo/7/. deleteOldVersion relies on
        // this layout when it treats folder names as versions.
        String filePath = baseFolderPath + pluginInfo.pluginId + File.separator + pluginInfo.pluginVersion + File.separator;
        String fileName = (pluginInfo.url);

        PluginTracertData tracertData = new PluginTracertData();
        tracertData.labels = new ArrayList<>();
        // The tracert labels are reported whatever the decision is, so events also record the
        // reasons why a download was skipped.
        boolean versionFlag = checkDownloadByPluginVersion(ctx, pluginInfo, tracertData);
        Map<String, Object> extra = new HashMap<>();
        extra.put("tracertData", tracertData.toString());
        PluginEventData.report(ctx.getApplicationContext(), "Pajk_1_Develop_Plugin_downloadPlugin_3", extra);

        if (!versionFlag) {
            //不需要更新
            return returnFlag;
        }

        //更新，准备下载

        //下载文件名的后缀替换为.zip
        if (!TextUtils.isEmpty(fileName) && fileName.length() > 0) {
            // The local name is the url with its last extension replaced by ".zip". For example,
            // "pkg/demo.apk" becomes "pkg/demo.zip" relative to filePath, while the request url
            // still uses the original pluginInfo.url.
            int i = fileName.lastIndexOf('.');

            if (i > -1 && (i < (fileName.length()))) {
                fileName = fileName.substring(0, i) + ZIP;
            }
        }
        String resultURL = baseURL + pluginInfo.url;

        DLPluginDownloadManager.RequestBuilder builder = new DLPluginDownloadManager.RequestBuilder();
        builder.url(resultURL).filePath(filePath).fileName(fileName);
        // TaskIds carries the plugin info and target paths to the callback, which uses them
        // instead of this method's locals to find and verify the file.
        TaskIds ids = new TaskIds();
        ids.pluginInfo = pluginInfo;
        ids.downloadUrl = resultURL;
        ids.filePath = filePath;
        ids.fileName = fileName;

        int status = DLPluginDownloadManager.getInstance().addDownloadTask(ctx, ids, builder, new DownloadInterface() {
            @Override
            public void downloadStatus(TaskIds taskIds, int percent, int status) {
                // A status of 2 with a non-empty url is handled as download finished. A verified
                // file is saved and the listener is told, and a missing file is reported as
                // file_not_exsit; both of these return early. A failed MD5 check, an empty url and
                // every other status fall through to the cleanup at the end.
                if (taskIds == null) {
                    NotProInfo.log("illeage taskIds params");
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("taskIds", "empty");
                    PluginEventData.report(ctx.getApplicationContext(), "Pajk_1_Develop_Plugin_downloadStatus_1", extra);
                    return;
                }

                PluginInformation info = taskIds.pluginInfo;
                if (info == null) {
                    NotProInfo.log("illeage information params");
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("information", "empty");
                    PluginEventData.report(ctx.getApplicationContext(), "Pajk_1_Develop_Plugin_downloadStatus_2", extra);
                    return;
                }

                NotProInfo.log("downloadStatus \r\npluginId = " + info.pluginId + "\r\nstatus = " + status + "\r\nfilepath = " + taskIds.filePath + "\r\nfileName = " + taskIds.fileName);

                //开始接收下载信息
                if (!TextUtils.isEmpty(taskIds.downloadUrl) && status == 2) {
                    //下载完成
                    //判断zip包是否存在
                    File fileZip = new File(taskIds.filePath, taskIds.fileName);
                    boolean zipFileExsit = fileZip.exists();
                    if (zipFileExsit) {
                        //插件信息是用来json数据中解析出来的，filepath和filename是下载插件时给出的
                        //MD5校验
                        if (fileMd5Check(taskIds.filePath + taskIds.fileName, info.md5)) {
                            // The MD5 is checked on the .zip path before saveUpdateData renames
                            // anything. A mismatch skips saving and falls through to delete the
                            // version folder.
                            boolean flag = saveUpdateData(ctx, taskIds.pluginInfo, taskIds.filePath, taskIds.fileName);

                            //下载完成回调
                            if (pluginDownloadListener != null) {
                                // The flag from saveUpdateData is passed on, so a finished
                                // download whose rename or metadata step failed still reports
                                // download_finished, with false.
                                pluginDownloadListener.onDownloadComplete(info.pluginId, percent, flag, DOWNLOAD_FINISH_STATUS_FINISHED);
                            } else {
                                NotProInfo.log("pluginDownloadListener  is null");
                                Map<String, Object> extra = new HashMap<>();
                                extra.put("status", "download_finish_no_listener");
                                PluginEventData.report(ctx.getApplicationContext(), "Pajk_1_Develop_Plugin_downloadStatus_4", extra);
                            }
                            return;
                        } else {
                            NotProInfo.log("file's md5 not match");
                            Map<String, Object> extra = new HashMap<>();
                            if (!TextUtils.isEmpty(taskIds.filePath)) {
                                extra.put("md5", info.md5);
                            }

                            if (!TextUtils.isEmpty(taskIds.fileName)) {
                                extra.put("file", taskIds.filePath + taskIds.fileName);
                            }

                            if (!extra.isEmpty()) {
                                PluginEventData.report(ctx, "Pajk_1_Develop_Plugin_Md5Check", extra);
                            }
                        }
                    } else {
                        NotProInfo.log("file not exiting");
                        NotProInfo.log("filePath: " + taskIds.filePath);
                        NotProInfo.log("fileName: " + taskIds.fileName);

                        if (pluginDownloadListener != null) {
                            pluginDownloadListener.onDownloadComplete(info.pluginId, percent, false, DOWNLOAD_FINISH_STATUS_NOTFILE);
                        } else {
                            NotProInfo.log("pluginDownloadListener  is null");
                            Map<String, Object> extra = new HashMap<>();
                            extra.put("status", "file_not_exiting");
                            PluginEventData.report(ctx.getApplicationContext(), "Pajk_1_Develop_Plugin_downloadStatus_3", extra);
                        }
                        return;
                    }
                } else if (TextUtils.isEmpty(taskIds.downloadUrl)) {
                    //不存在下载地址
                    NotProInfo.log("resultURL is empty");
                }

                // Cleanup path. It is reached on MD5 mismatch, on a missing url, and on any status
                // other than 2. It deletes the version folder and tells the listener
                // "delete_tempfile" with success false.
                NotProInfo.log("delete tempfile");
                Map<String, Object> extra = new HashMap<>();
                if (!TextUtils.isEmpty(taskIds.filePath)) {
                    extra.put("filePath", taskIds.filePath);
                }

                if (!TextUtils.isEmpty(taskIds.fileName)) {
                    extra.put("fileName", taskIds.fileName);
                }

                if (!extra.isEmpty()) {
                    PluginEventData.report(ctx, "Pajk_1_Develop_Plugin_DeleteTemp", extra);
                }

                deleteTempFile(taskIds.filePath, taskIds.fileName);
                if (pluginDownloadListener != null) {
                    pluginDownloadListener.onDownloadComplete(info.pluginId, percent, false, "delete_tempfile");
                }
            }
        });

        // Any status other than 2 from addDownloadTask is reported with the status value. The
        // "__empty" suffix marks a plugin with no id.
        if (status != 2) {
            Map<String, Object> addExtra = new HashMap<>();
            if (!TextUtils.isEmpty(pluginInfo.pluginId)) {
                addExtra.put("add_status", status);
            } else {
                addExtra.put("add_status", status + "__empty");
            }
            PluginEventData.report(ctx.getApplicationContext(), "Pajk_1_Develop_Plugin_downloadPlugin_2", addExtra);
        }

        returnFlag = status == 2 ? true : false;
        return returnFlag;
    }

    /**
     * Decides whether the downloaded copy is newer than the preset copy. With no preset info it
     * returns true. With both versions stored, it compares them as integers: online 4 against
     * preset 3 is true, 3 against 3 is false. If either value is missing it returns false.
     */
    private boolean checkLocalPluginVersion(Context ctx, String pluginId) {
        if (checkLocalPluginInfoExisted(ctx, pluginId)) {
            String localVersion = getString(pluginId, ctx, DLPluginManagement.LOCAL_KEY_VERSION);
            String onLineVersion = getString(pluginId, ctx, DLPluginManagement.KEY_VERSION);
            if (TextUtils.isEmpty(localVersion) || TextUtils.isEmpty(onLineVersion)) {
                return false;
            }
            if (Integer.valueOf(onLineVersion) > Integer.valueOf(localVersion)) {
                return true;
            } else {
                return false;
            }
        } else {
            NotProInfo.log("PluginId:" + pluginId + " PluginInfo is not Exist");
            return true;
        }
    }

    /**
     * True only when the preset path, file name and MD5 are all stored. Any one of them missing
     * counts as no preset.
     */
    private boolean checkLocalPluginInfoExisted(Context ctx, String pluginId) {
        String filepath = getString(pluginId, ctx, DLPluginManagement.LOCAL_KEY_FILE_PATH);
        String fileName = getString(pluginId, ctx, DLPluginManagement.LOCAL_KEY_FILE_NAME);
        String fileMD5 = getString(pluginId, ctx, DLPluginManagement.LOCAL_KEY_MD5);
        if (TextUtils.isEmpty(filepath) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileMD5)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Resolves which package file to load and returns a result instead of throwing. Each rejected
     * step appends a code to sb, so a full failure reads, for example, "loadPluginApk point
     * -1-2-6-8". The codes mean: -1/-2 unparsable max/min host version, -6 no downloaded info, -5
     * MD5 failed or online loading not requested, -4 not newer than preset, -3 host version out of
     * range, -8 no preset info, -7 preset MD5 failed.
     */
    private LoadPluginResult loadPluginApk(Context ctx, String pluginId, boolean isFirstLoadByOnline) {
        //首先检查是选择线上包还是本地包，如果线上包有问题则加载本地包
        //本地包读取本地配置文件

        //错误记录标示
        StringBuilder sb = new StringBuilder();
        LoadPluginResult result;

        result = new LoadPluginResult();

        // A null external files directory is taken as unusable storage, and the sdcard state goes
        // into the failure text.
        if (ctx.getExternalFilesDir("plugin") == null) {
            String tempStr = Environment.getExternalStorageState();
            NotProInfo.log("loadPluginApk: file maybe not null!");
            result.isSuccess = false;
            result.failReasion = IStartPluginActivityStatusCallback.FAILURE_NO_PLUGIN_PATH;
            result.failtReasonDes = "Not found plugin dir, sdcard's status :" + tempStr;
            return result;
        }
        //已经通过识别字段pluginId读取解析过的数据
        String localFilePath = getString(pluginId, ctx, DLPluginManagement.LOCAL_KEY_FILE_PATH);
        String localFileName = getString(pluginId, ctx, DLPluginManagement.LOCAL_KEY_FILE_NAME);
        String localFileMD5 = getString(pluginId, ctx, DLPluginManagement.LOCAL_KEY_MD5);

        //如果本地数据不存在，解析
        if (TextUtils.isEmpty(localFilePath) || TextUtils.isEmpty(localFileName) || TextUtils.isEmpty(localFileMD5)) {
            // Missing preset entries trigger a synchronous parse of plugin.profile on the calling
            // thread. The entries are then read again so a first launch can still fall back to the
            // preset copy.
            localDataParse(ctx);
            localFilePath = getString(pluginId, ctx, DLPluginManagement.LOCAL_KEY_FILE_PATH);
            localFileName = getString(pluginId, ctx, DLPluginManagement.LOCAL_KEY_FILE_NAME);
            localFileMD5 = getString(pluginId, ctx, DLPluginManagement.LOCAL_KEY_MD5);
        }

        String filepath = getString(pluginId, ctx, DLPluginManagement.KEY_FILE_PATH);
        String fileName = getString(pluginId, ctx, DLPluginManagement.KEY_FILE_NAME);
        //host现在支持的最大版本
        String maxHostVersionStr = getString(pluginId, ctx, DLPluginManagement.KEY_MAX_HOST_VERSION);
        //host当前可以支持的最小版本
        String miniHostVersionStr = getString(pluginId, ctx, DLPluginManagement.KEY_MIN_HOST_VERSION);
        String fileMD5 = getString(pluginId, ctx, DLPluginManagement.KEY_MD5);

        long miniHostVersion;
        long maxHostVersion = 0;
        try {
            // Long.valueOf throws on a null or non-numeric string. Falling back to 0 means no
            // upper bound for the max and a minimum of 0 for the min.
            maxHostVersion = Long.valueOf(maxHostVersionStr);
        } catch (Exception e) {
            maxHostVersion = 0;
            sb.append("-1");
        }

        try {
            miniHostVersion = Long.valueOf(miniHostVersionStr);
        } catch (Exception e) {
            miniHostVersion = 0;
            sb.append("-2");
        }

        //线上数据是否正常
        if (TextUtils.isEmpty(filepath) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileMD5)) {
            NotProInfo.log("当前保存在本地的线上包信息均为空");
            sb.append("-6");
        } else {
            //先加载线上包
            //这里MD5强制校验
            if (isFirstLoadByOnline && fileMd5Check(filepath + fileName, fileMD5)) {
                //检测线上版本是否比预置版本新
                if (checkLocalPluginVersion(ctx, pluginId)) {
                    //进行版本号匹配
                    //host版本大于插件的最大版本号，或者host版本小于插件的最小版本号，不加载线上包
                    if (checkDownloadByHostVersion(ctx, maxHostVersion, miniHostVersion)) {
                        // The downloaded copy is used only if all of these hold: online loading
                        // was requested, its salted MD5 matches, it is newer than the preset (or
                        // no preset exists), and the host version is in range. Once chosen, a null
                        // package is returned as FAILURE_NO_PKG without trying the preset.
                        DLPluginPackage dlPluginPackage = null;
                        dlPluginPackage = DLPluginManager.getInstance(ctx).loadApk(filepath + fileName);
                        if (dlPluginPackage == null) {
                            result.isSuccess = false;
                            result.failReasion = IStartPluginActivityStatusCallback.FAILURE_NO_PKG;
                            result.failtReasonDes = "Not found plugin package info";
                        } else {
                            result.isSuccess = true;
                            result.failReasion = 0;
                            result.dlPluginPackage = dlPluginPackage;
                        }
                        return result;
                    } else {
                        NotProInfo.log("插件：" + pluginId + " 不与客户端版本号匹配");
                        sb.append("-3");
                    }
                } else {
                    NotProInfo.log("没有找到插件：" + pluginId + "配置信息");
                    sb.append("-4");
                }
            } else {
                NotProInfo.log("插件：" + pluginId + " MD5校验不通过");
                sb.append("-5");
            }
        }

        //线上包有异常，尝试本地包
        if (TextUtils.isEmpty(localFilePath) || TextUtils.isEmpty(localFileName) || TextUtils.isEmpty(localFileMD5)) {
            NotProInfo.log("当前保存在本地的预置包信息均为空");
            sb.append("-8");
        } else {
            //这里MD5强制校验
            if (fileMd5Check(localFilePath + localFileName, localFileMD5)) {
                // Fallback to the preset copy, which is loaded only when its salted MD5 matches.
                // Both a loaded package and a null one return here.
                DLPluginPackage dlPluginPackage = null;
                dlPluginPackage = DLPluginManager.getInstance(ctx).loadApk(localFilePath + localFileName);
                if (dlPluginPackage == null) {
                    result.isSuccess = false;
                    result.failReasion = IStartPluginActivityStatusCallback.FAILURE_NO_PKG;
                    result.failtReasonDes = "Not found plugin package info";
                } else {
                    result.isSuccess = true;
                    result.failReasion = 0;
                    result.dlPluginPackage = dlPluginPackage;
                }
                return result;
            } else {
                NotProInfo.log("预制插件：" + localFileName + " MD5校验不通过");
                sb.append("-7");
            }
        }

        // Reached only when neither copy could be chosen. The collected codes become the failure
        // description.
        result.isSuccess = false;
        result.failReasion = IStartPluginActivityStatusCallback.FAILURE_NO_UNKNOWN;
        result.failtReasonDes = "loadPluginApk point " + sb.toString();
        return result;
    }

    /**
     * Convenience form that starts the activity with request code -1 and no extra intent flags.
     */
    public void startPluginActivity(Context mContext, String pluginId, String activityClassName, HashMap<String, String> extras, boolean isFirstLoadByOnline, IStartPluginActivityStatusCallback callBack) {
        startPluginActivityForResult(mContext, pluginId, activityClassName, extras, -1, isFirstLoadByOnline, callBack);
    }

    /**
     * Loads the plugin, builds a DLIntent from the package name and activity class, copies the
     * string extras, and starts it. Failures are reported through callBack rather than thrown, so
     * callBack must be non-null.
     */
    public void startPluginActivityForResult(Context mContext, String pluginId, String activityClassName, Map<String, String> extras, int requestCode, boolean isFirstLoadByOnline, IStartPluginActivityStatusCallback callBack) {

        try {

            LoadPluginResult result = loadPluginApk(mContext, pluginId, isFirstLoadByOnline);
            if (result == null) {
                callBack.statusCallback(IStartPluginActivityStatusCallback.FAILURE_NO_UNKNOWN, "startPluginActivityForObject");
                return;
            }

            if (!result.isSuccess) {
                callBack.statusCallback(result.failReasion, result.failtReasonDes);
                return;
            }
            //插件包名和activity类名
            DLIntent intent = new DLIntent(result.dlPluginPackage.packageName, activityClassName);
            if (extras != null && !extras.isEmpty()) {
                Iterator<Map.Entry<String, String>> it = extras.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> item = it.next();
                    intent.putExtra(item.getKey(), item.getValue());
                }
            }
            startActivityForResult(mContext, intent, requestCode, callBack);
        } catch (Exception e) {
            callBack.statusCallback(IStartPluginActivityStatusCallback.FAILURE_NO_UNKNOWN, e.getMessage());
        }
    }

    /**
     * Same as the overload above, but also applies the given intent flags before starting,
     * replacing any flags already set on the intent.
     */
    public void startPluginActivityForResult(Context mContext, String pluginId, String activityClassName, Map<String, String> extras, int requestCode, boolean isFirstLoadByOnline, int flags, IStartPluginActivityStatusCallback callBack) {

        try {

            LoadPluginResult result = loadPluginApk(mContext, pluginId, isFirstLoadByOnline);
            if (result == null) {
                callBack.statusCallback(IStartPluginActivityStatusCallback.FAILURE_NO_UNKNOWN, "startPluginActivityForObject");
                return;
            }

            if (!result.isSuccess) {
                callBack.statusCallback(result.failReasion, result.failtReasonDes);
                return;
            }
            //插件包名和activity类名
            DLIntent intent = new DLIntent(result.dlPluginPackage.packageName, activityClassName);
            if (extras != null && !extras.isEmpty()) {
                Iterator<Map.Entry<String, String>> it = extras.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> item = it.next();
                    intent.putExtra(item.getKey(), item.getValue());
                }
            }
            intent.setFlags(flags);
            startActivityForResult(mContext, intent, requestCode, callBack);
        } catch (Exception e) {
            callBack.statusCallback(IStartPluginActivityStatusCallback.FAILURE_NO_UNKNOWN, e.getMessage());
        }
    }

    //传递Object类型的参数
    public void startPluginActivityForObject(Context mContext, String pluginId, String activityClassName, Map<String, Object> extras, int requestCode, boolean isFirstLoadByOnline, int flags, IStartPluginActivityStatusCallback callBack) {

        // Like startPluginActivityForResult, but extras may be typed values. Strings, string
        // arrays, Booleans, Longs, Enums, Integers, Doubles and Floats are copied; a value of any
        // other type, null included, is logged and left out of the intent.
        try {
            LoadPluginResult result = loadPluginApk(mContext, pluginId, isFirstLoadByOnline);
            if (result == null) {
                callBack.statusCallback(IStartPluginActivityStatusCallback.FAILURE_NO_UNKNOWN, "startPluginActivityForObject");
                return;
            }

            if (!result.isSuccess) {
                callBack.statusCallback(result.failReasion, result.failtReasonDes);
                return;
            }
            //插件包名和activity类名

            DLIntent intent = new DLIntent(result.dlPluginPackage.packageName, activityClassName);
            if (extras != null && !extras.isEmpty()) {
                Iterator<Map.Entry<String, Object>> it = extras.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Object> item = it.next();
                    Object value = item.getValue();

                    if (value instanceof String) {
                        intent.putExtra(item.getKey(), (String) value);
                    } else if (value instanceof String[]) {
                        intent.putExtra(item.getKey(), (String[]) value);
                    } else if (value instanceof Boolean) {
                        intent.putExtra(item.getKey(), (Boolean) value);
                    } else if (value instanceof Long) {
                        intent.putExtra(item.getKey(), ((Long) value).longValue());
                    } else if (value instanceof Enum) {
                        intent.putExtra(item.getKey(), (Enum) value);
                    } else if (value instanceof Integer) {
                        intent.putExtra(item.getKey(), (Integer) value);
                    } else if (value instanceof Double) {
                        intent.putExtra(item.getKey(), (Double) value);
                    } else if (value instanceof Float) {
                        intent.putExtra(item.getKey(), (Float) value);
                    } else {
                        NotProInfo.log("unknown type of " + item.getKey() + ":" + value);
                    }
                }
            }
            intent.setFlags(flags);
            startActivityForResult(mContext, intent, requestCode, callBack);
        } catch (Exception e) {
            callBack.statusCallback(IStartPluginActivityStatusCallback.FAILURE_NO_UNKNOWN, e.getMessage());
        }
    }

    /**
     * Maps the plugin manager's start result to callback codes. 0 gives SUCCESS with the raw
     * result as payload, 1 gives FAILURE_NO_PKG, 2 gives FAILURE_NO_CLASS, 3 gives
     * FAILURE_TYPE_ERROR, and anything else or an exception gives FAILURE_NO_UNKNOWN.
     */
    private void startActivityForResult(Context mContext, DLIntent intent, int requestCode, IStartPluginActivityStatusCallback callBack) {
        //调用的方法需要try/catch包住
        try {
            int result = DLPluginManager.getInstance(mContext).startPluginActivityForResult(mContext, intent, requestCode);
            switch (result) {
                case 0:
                    callBack.statusCallback(IStartPluginActivityStatusCallback.SUCCESS, result);
                    break;
                case 1:
                case 2:
                case 3:
                    if (result == 2) {
                        callBack.statusCallback(IStartPluginActivityStatusCallback.FAILURE_NO_CLASS, "loadPluginClass is Fail");
                    } else if (result == 1) {
                        callBack.statusCallback(IStartPluginActivityStatusCallback.FAILURE_NO_PKG, "dont parse apk package");
                    } else if (result == 3) {
                        callBack.statusCallback(IStartPluginActivityStatusCallback.FAILURE_TYPE_ERROR, "no found the proxy class");
                    }
                    break;
                default:
                    callBack.statusCallback(IStartPluginActivityStatusCallback.FAILURE_NO_UNKNOWN, "startActivityForResult");
                    break;
            }
        } catch (Exception e) {
            callBack.statusCallback(IStartPluginActivityStatusCallback.FAILURE_NO_UNKNOWN, e.getMessage());
        }
    }

    //校验文件加盐后的md5
    private boolean fileMd5Check(String fileUrl, String md5) {
        // Computes the file's MD5, appends a fixed salt string to that hex value, and hashes the
        // result again. It then compares with the expected value lowercased. A missing file, an
        // empty expected value or an empty intermediate hash all return false.
        File file = new File(fileUrl);
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(fileUrl) || !file.exists()) {
            NotProInfo.log("file not exiting--" + fileUrl);
            return false;
        }

        String fileMd5 = MD5Util.md5OfFilePath(file.getAbsolutePath(), false);
        if (TextUtils.isEmpty(fileMd5)) {
            NotProInfo.log("localFileMd5 is empty--" + fileUrl);
            return false;
        }

        //md5对比
        String localFileMd5 = MD5Util.md5StringWithCase(fileMd5 + "gnehsiyoahnagnip", false);
        if (TextUtils.isEmpty(localFileMd5)) {
            NotProInfo.log("localFileMd5+slot is empty--" + fileUrl);
            return false;
        }

        md5 = TextUtils.isEmpty(md5) ? null : md5.toLowerCase();
        if (localFileMd5.equals(md5)) {
            NotProInfo.log("md5 is perfect--" + fileUrl);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Makes sure the preset file exists at filePath with a matching salted MD5. If the file is
     * missing or wrong, any existing file is deleted and replaced by copying the asset named after
     * the file's stem plus ".apk". For example, ".../7/demo.zip" is filled from asset "demo.apk".
     */
    private void checkPluginFileExistedNative(Context context, String filePath, String fileMD5) {
        if (context == null) {
            NotProInfo.log("context is Null");
            return;
        }
        File file = new File(filePath);
        if (!file.exists() || !fileMd5Check(filePath, fileMD5)) {
            if (file.exists()) {
                NotProInfo.log("checkPluginFileExistedNative");
                file.delete();
            }
        } else {
            return;
        }

        String fileName = file.getName();
        if (fileName != null && fileName.length() > 0) {
            int i = fileName.lastIndexOf('.');

            if (i > -1 && (i < (fileName.length()))) {
                fileName = fileName.substring(0, i);
            }
        }
        fileName = fileName + APK;

        InputStream in = null;
        OutputStream out = null;

        try {
            in = context.getApplicationContext().getAssets().open(fileName);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            if (e instanceof FileNotFoundException) {
                NotProInfo.log("apk" + fileName + " dont found");
            }
            return;
        }
        // Parent folders are created only after the asset opens, so a missing asset leaves no
        // empty version folder behind.
        FileUtil.makeDirs(file.getParent());

        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
            NotProInfo.log("apk" + fileName + " dont found");
            return;
        }

        if (out != null) {
            // The asset is copied in 1 KB chunks. A read or write error stops the copy, but the
            // streams below are still closed.
            byte[] data = new byte[1024];
            int len;
            try {
                while ((len = in.read(data)) != -1) {
                    out.write(data, 0, len);
                }
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        if (out != null) {
            try {
                out.flush();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Looks only at the top level of the assets folder and compares names case-insensitively, so
     * "Demo.APK" matches "demo.apk". A failed listing counts as not found.
     */
    private boolean checkAssertsFileExists(Context context, String filePath) {

        if (context == null) {
            NotProInfo.log("context is null");
            return false;
        }

        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        String[] paths = null;

        try {
            paths = context.getApplicationContext().getAssets().list("");
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }

        if (paths != null) {
            for (int i = 0; i < paths.length; i++) {
                if (filePath.toLowerCase().equals(paths[i].toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the whole plugin.profile asset as one string, with its lines joined without
     * newlines. Any error yields whatever was read before it, which is "" if the asset could not
     * be opened.
     */
    private String getPluginInfo(Context context) {
        String data = "";
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            //从assets读取预置插件信息文件
            inputReader = new InputStreamReader(context.getApplicationContext().getResources().getAssets().open(JSON_FILE));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null)
                data += line;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (inputReader == null) {
                NotProInfo.log("inputReader is null");
            }

            if (bufReader == null) {
                NotProInfo.log("bufReader is null");
            }

            try {
                if (inputReader != null) {
                    inputReader.close();
                }

                if (bufReader != null) {
                    bufReader.close();
                }
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return data;
    }

    /**
     * A record is valid only with a non-empty id, MD5 and url and a non-zero version and minimum
     * host version. maxAppVersion may be 0, which checkDownloadByHostVersion treats as no upper
     * bound.
     */
    private boolean checkPluginInfo(PluginInformation pluginInfo) {
        return !(pluginInfo == null || TextUtils.isEmpty(pluginInfo.pluginId) || TextUtils.isEmpty(pluginInfo.md5) || TextUtils.isEmpty(pluginInfo.url) || pluginInfo.pluginVersion == 0 || pluginInfo.miniAppVersion == 0);
    }

    /**
     * Records one preset plugin under the local_ keys after first ensuring its file is in place,
     * copied from assets if needed. Invalid records and non-native types are skipped.
     */
    private void saveLocalData(Context ctx, PluginInformation pluginInfo) {
        String type;
        NotProInfo.log("save local data...");
        if (ctx == null || pluginInfo == null || !checkPluginInfo(pluginInfo)) {
            //相关数据缺失
            return;
        }

        type = "";
        if (pluginInfo.ext != null) {
            type = TextUtils.isEmpty(pluginInfo.ext.pluginType) ? "" : pluginInfo.ext.pluginType;
        }
        NotProInfo.log("pluginInfo.pluginId = " + pluginInfo.pluginId);
        NotProInfo.log("pluginInfo.pluginVersion = " + pluginInfo.pluginVersion);
        //原生插件
        if (TextUtils.isEmpty(type) || type.equalsIgnoreCase(NATIVE)) {
            // The preset file goes to the same versioned folder that a download of that version
            // would use. If the url has no dot, fileName stays empty and the stored path is just
            // the folder.
            String filePath = baseFolderPath + pluginInfo.pluginId + File.separator + pluginInfo.pluginVersion + File.separator;
            String fileName = "";
            if (pluginInfo.url != null && pluginInfo.url.length() > 0) {
                int i = pluginInfo.url.lastIndexOf('.');

                if (i > -1 && (i < (pluginInfo.url.length()))) {
                    fileName = pluginInfo.url.substring(0, i) + ZIP;
                }
            }

            checkPluginFileExistedNative(ctx, filePath + fileName, pluginInfo.md5);

            String bizPluginId = pluginInfo.pluginId;
            //插件地址
            save(bizPluginId, ctx, LOCAL_KEY_FILE_PATH, filePath);
            //zip压缩包名称
            save(bizPluginId, ctx, LOCAL_KEY_FILE_NAME, fileName);
            //md5
            save(bizPluginId, ctx, LOCAL_KEY_MD5, pluginInfo.md5);
            //插件版本号
            save(bizPluginId, ctx, LOCAL_KEY_VERSION, String.valueOf(pluginInfo.pluginVersion));
            //宿主app支持的最小版本号
            save(bizPluginId, ctx, LOCAL_KEY_MIN_HOST_VERSION, String.valueOf(pluginInfo.miniAppVersion));
            //宿主app支持的最大版本号
            save(bizPluginId, ctx, LOCAL_KEY_MAX_HOST_VERSION, String.valueOf(pluginInfo.maxAppVersion));
            //插件类型
            save(bizPluginId, ctx, LOCAL_KEY_PLUGIN_TYPE, type);
        }
    }

    /**
     * Parses the preset JSON array and saves each element. Invalid entries are skipped one by one,
     * but a JSON error stops processing of the remaining elements.
     */
    private void localDataParse(Context ctx) {
        NotProInfo.log("localDataParse");
        String jsonData = getPluginInfo(ctx);

        if (jsonData == null || jsonData.equals("")) {
            NotProInfo.log("init Local plugin information error");
            return;
        }

        PluginInformation information;
        //保存预置插件信息
        try {
            JSONArray jsonArray = new JSONArray(jsonData);

            for (int i = 0; i < jsonArray.length(); i++) {
                String info = jsonArray.getString(i);
                information = PluginInformation.deserialize(info);
                saveLocalData(ctx, information);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            NotProInfo.log("localDataParse--" + e.getMessage());
        }
    }

    /**
     * 查询是否是分包
     */
    public static String getPluginIsPartialBundle(Context ctx, String pluginId) {
        // Prefers the value recorded for the downloaded copy and falls back to the preset key when
        // it is empty. A null context or empty id gives "".
        if (ctx == null || TextUtils.isEmpty(pluginId)) {
            return "";
        }
        String v = getString(pluginId, ctx, KEY_UNPACKING);
        return TextUtils.isEmpty(v) ? getString(pluginId, ctx, LOCAL_KEY_UNPACKING) : v;
    }


    /**
     * 获取下载路径
     */
    public static String getPluginDownloadPath(Context ctx, String pluginId) {
        // The folder of the latest downloaded copy. It is null if nothing was recorded, and "" for
        // a null context or empty id.
        return ctx == null || TextUtils.isEmpty(pluginId) ? "" : getString(pluginId, ctx, KEY_FILE_PATH);
    }


    /**
     * 获取预置版本
     */
    public static String getPluginLocalVersion(Context ctx, String pluginId) {
        // Gives "-1" only for a null context or empty id. A plugin with no stored preset version
        // yields null.
        return ctx == null || TextUtils.isEmpty(pluginId) ? "-1" : getString(pluginId, ctx, LOCAL_KEY_VERSION);
    }

    /**
     * 获取最新版本
     */
    public static String getPluginVersion(Context ctx, String pluginId) {
        // Gives "-1" only for a null context or empty id. A plugin never downloaded yields null.
        return ctx == null || TextUtils.isEmpty(pluginId) ? "-1" : getString(pluginId, ctx, KEY_VERSION);
    }

    /**
     * 解压离线包
     */
    public static boolean unZipBundle(Context ctx, String pluginId) {
        // Unzips the recorded download into its own folder in the background. It returns true as
        // soon as the unzip is started, not when it finishes, and false when no file is recorded
        // or the file is missing.
        if (ctx == null || TextUtils.isEmpty(pluginId)) {
            return false;
        }
        String filePath = getString(pluginId, ctx, KEY_FILE_PATH);
        String fileName = getString(pluginId, ctx, KEY_FILE_NAME);

        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            return false;
        }

        try {
            File temp = new File(filePath, fileName);
            if (temp.exists()) {
                ZipFileUtil.unzipAsync(temp, filePath, null);
                return true;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    /**
     * Each plugin id maps to its own private preferences file "apk-" + id, and key_lable picks the
     * entry. A missing entry returns null, so callers test with TextUtils.isEmpty.
     */
    private static String getString(String key, Context ctx, String key_lable) {
        key = "apk-" + key;
        SharedPreferences sp = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        if (sp == null) {
            return "";
        }
        return sp.getString(key_lable, null);
    }

    /**
     * A null value removes the entry instead of storing it. commit writes synchronously before
     * returning. Errors such as a null context are printed and ignored.
     */
    private static void save(String key, Context ctx, String key_lable, String value) {
        try {
            if (key_lable != null) {
                key = "apk-" + key;
                SharedPreferences sp = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                if (value != null) {
                    editor.putString(key_lable, value);
                } else {
                    editor.remove(key_lable);
                }
                editor.commit();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Status codes delivered to callers of the start methods. Non-success codes carry a
     * description string or exception message as the second argument, and SUCCESS carries the
     * plugin manager's integer result.
     */
    public interface IStartPluginActivityStatusCallback {
        public static int SUCCESS = 1;
        public static int FAILURE_NO_PKG = 2;
        public static int FAILURE_TYPE_ERROR = 3;
        public static int FAILURE_NO_CLASS = 4;
        public static int FAILURE_NO_PLUGIN_PATH = 5;
        public static int FAILURE_NO_UNKNOWN = 6;

        void statusCallback(int status, Object o);
    }

    /**
     * Body of the thread started by initLocalData. It holds the context handed in until the run
     * finishes.
     */
    class LocalPlugInfoInit implements Runnable {

        Context context;

        LocalPlugInfoInit(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            // Parsing runs first so the local_ versions it stores are in place when
            // deleteAllOldVersion decides which folders to keep.
            localDataParse(context);

            //清理旧版本插件文件
            deleteAllOldVersion(context);
        }
    }
}
