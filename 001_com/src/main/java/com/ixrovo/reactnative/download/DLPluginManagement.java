/*
 * Downloads, verifies, unpacks and tracks React Native plugin bundles, keeping each plugin's state
 * in per-plugin shared preferences. initLocalData must run first: it fixes basePath and baseUrl
 * and starts a background thread that records the app's asset plugin.profile entries (local_*
 * keys) and prunes old version directories. updateOnePlugin and updateAllPlugins parse a JSON
 * array of plugin descriptors and pass each one through downloadPlugin. downloadPlugin filters a
 * plugin by completeness, type, host version range and installed version or MD5, then queues a
 * task with DLPluginDownloadManager. The completion callback checks the URL and the salted MD5 and
 * unzips asynchronously. On success it writes the biz_* keys and reports to PluginDownloadListener
 * with 0 or an error code.
 */
package com.ixrovo.reactnative.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.support.util.MD5Util;
import com.ixrovo.reactnative.utils.FileUtil;
import com.ixrovo.reactnative.utils.ReactUtils;
import com.ixrovo.reactnative.utils.ZipFileUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.SharedPreferenceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类描述 rn插件包的下载、校验、解压与本地信息管理
 */
public class DLPluginManagement {
    private static final String TAG = "DLPluginManagement";
    /**
     * Created lazily by getInstance; the constructor takes no arguments, so all configuration
     * comes later through initLocalData and setDownloadListener.
     */
    public static DLPluginManagement instance;
    /**
     * After initLocalData this always ends with a separator, so a plugin id or a version path can
     * be appended directly, as removeStalePlugin and downloadPlugin do.
     */
    private String basePath = "";//本地插件包存储路径
    /**
     * After initLocalData this ends with the app id and a separator, and downloadPlugin builds
     * each request URL as baseUrl plus the descriptor's url.
     */
    private String baseUrl = "";//网络插件包地址前缀
    /**
     * Called from the download and unzip callbacks to report each task's result;
     * setDownloadListener ignores null, so once set it can only be replaced.
     */
    private PluginDownloadListener downloadListener;

    /**
     * Keyed by plugin id; unzipPlugin stores the plugin version here when an unzip starts.
     * ConcurrentHashMap lets different threads read and write it without an external lock.
     */
    private ConcurrentHashMap<String, Long> pluginSizes = new ConcurrentHashMap<>();

    /**
     * synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized DLPluginManagement getInstance() {
        if (instance == null) {
            instance = new DLPluginManagement();
        }
        return instance;
    }

    /**
     * @param listener
     * @类描述 下载监听
     */
    public void setDownloadListener(PluginDownloadListener listener) {
        // A null argument leaves the previously set listener in place.
        if (listener != null) {
            downloadListener = listener;
        }
    }

    /**
     * @param context
     * @类描述 获取发版本号
     */
    private int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails, and checkDownloadByHostVersion then rejects every
        // plugin whose miniAppVersion is positive.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return versionCode;
    }

    /**
     * @return
     * @类描述 判断是否有网络url
     */
    public boolean hasBaseUrl() {
        // initLocalData always appends the app id and a separator, so this is true after
        // initLocalData has run even when an empty prefix was passed.
        return !TextUtils.isEmpty(baseUrl);
    }

    /**
     * @param basePath
     * @param baseUrl
     * @类描述 保存热修复文件存储目录和mobs的网络热修复地址
     */
    public void initLocalData(Context context, String basePath, String baseUrl) {
        // When ReactUtils reports grey mode, bundles go into a subdirectory named by the grey
        // status, so grey and normal downloads never share files.
        if (ReactUtils.isGreyEnabled(context)) {
            // Example: basePath "/data/rn" with grey status "2" gives "/data/rn/2/"; without grey
            // mode it gives "/data/rn/".
            this.basePath = basePath + File.separator + ReactUtils.getGreyStatus(context) + File.separator;
        } else {
            this.basePath = basePath + File.separator;
        }
        String temRunType = JkConfigManager.getInstance().getAppId();
        // An empty app id falls back to "1", so the URL always gets an id segment.
        if (TextUtils.isEmpty(temRunType)) {
            temRunType = "1";
        }
        // Example: a prefix of "cdn/rn/" with app id "1" gives "cdn/rn/1/".
        this.baseUrl = baseUrl + temRunType + File.separator;
        ReactUtils.logError("RN initLocalData baseURL:" + this.baseUrl);
        // The worker reads basePath, so it is started only after both fields are assigned. Each
        // call starts a new thread.
        new Thread(new LocalPlugInfoInit(context)).start();
    }

    /**
     * @param context
     * @param json
     * @param pluginId
     * @return
     * @类描述 优先更新指定的bundle，再更新列表中其余bundle
     */
    public boolean updateOnePlugin(Context context, String json, String pluginId) {
        // Only the named plugin's download result decides the return value; the other plugins are
        // queued too, but their results are ignored.
        boolean needReload = false;

        try {
            // A malformed json throws here, before anything is logged or queued, and the method
            // then returns false.
            JSONArray jsonArray = new JSONArray(json);
            ReactUtils.logLegacy(TAG + " updateParamsRequestForOnePlugin() plugin:" + pluginId + " ,json:" + (TextUtils.isEmpty(json) ? "" : json));
            // With an empty pluginId nothing is parsed or downloaded, and the result is false.
            if (!TextUtils.isEmpty(pluginId)) {
                // parsePluginInformations moves the matching descriptor to the front, so its
                // download task is added before the others.
                List<PluginInformation> pluginInformations = parsePluginInformations(pluginId, jsonArray);
                if (pluginInformations != null) {
                    for (PluginInformation p : pluginInformations) {
                        if (p != null) {
                            if (pluginId.equalsIgnoreCase(p.pluginId)) {
                                // True only when the download manager accepted the task (status
                                // 2), not when the download has finished.
                                needReload = downloadPlugin(context, p);
                            } else {
                                downloadPlugin(context, p);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return needReload;

    }

    /**
     * @param context
     * @param json
     * @return
     * @类描述 更新列表中所有bundle包
     */
    public boolean updateAllPlugins(Context context, String json) {
        // Set to true if any descriptor's task is accepted. Tasks queued before a JSONException
        // keep running, even though the loop stops.
        boolean needReload = false;

        try {
            JSONArray jsonArray = new JSONArray(json);
            ReactUtils.logLegacy(TAG + " updateParamsRequestForAllPlugin() ,json:" + (TextUtils.isEmpty(json) ? "" : json));
            for (int i = 0; i < jsonArray.length(); i++) {
                PluginInformation pluginInformation = PluginInformation.fromJson(jsonArray.getString(i));
                if (downloadPlugin(context, pluginInformation)) {
                    needReload = true;
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return needReload;
    }

    /**
     * @param context
     * @param pluginId
     * @return
     * @类描述 获取本地bundle包的版本号，没有时返回-1
     */
    private String getBizVersionOrDefault(Context context, String pluginId) {
        // Reads the grey-aware preference entry; an unset value reports as "-1" so the summary
        // string always has a number.
        String temBizVersion = getSharedPrefValue(pluginId, context, "biz_version");
        if (TextUtils.isEmpty(temBizVersion)) {
            temBizVersion = "-1";
        }
        return temBizVersion;
    }

    /**
     * @return
     * @类描述 拼接本地bundle版本信息
     */
    public String getLocalPluginVersions(Context context) {
        // Builds one "id:version," entry for each child of basePath, trailing comma included.
        // Example: "home:12,mine:-1," when mine has no downloaded version.
        StringBuilder sb = new StringBuilder();
        File basePathDir = new File(basePath);
        if (basePathDir.isDirectory()) {
            File[] files = basePathDir.listFiles();
            for (File f : files) {
                String pluginId = f.getName();
                sb.append(pluginId + ":" + getBizVersionOrDefault(context, pluginId) + ",");
            }
        }
        return sb.toString();
    }

    /**
     * @return
     * @类描述 获取plugin.profile中rn插件的id和版本号
     */
    public String getReactNativePluginList(Context context) {
        // Lists only react_native entries from the asset profile as "id:version,". It returns the
        // literal "null" when the profile is missing or empty, and the exception text when the
        // JSON is malformed.
        StringBuilder sb = new StringBuilder();
        String jsonList = readPluginProfile(context);
        if (jsonList == null || jsonList.equals("")) {
            return "null";
        }
        try {
            JSONArray jsonArray = new JSONArray(jsonList);
            for (int i = 0; i < jsonArray.length(); i++) {
                PluginInformation pluginInformation = PluginInformation.fromJson(jsonArray.getString(i));
                if (pluginInformation.ext != null && "react_native".equalsIgnoreCase(pluginInformation.ext.pluginType)) {
                    sb.append(pluginInformation.pluginId);
                    sb.append(":");
                    sb.append(pluginInformation.pluginVersion);
                    sb.append(",");
                }
            }
            return sb.toString();
        } catch (JSONException e) {
            return e.toString();
        }

    }

    /**
     * @param context
     * @param bizPacketId
     * @类描述 清理多余的bundle包文件
     */
    public void removeStalePlugin(Context context, String bizPacketId) {
        // Needs initLocalData to have set basePath; otherwise the method logs and deletes nothing.
        if (TextUtils.isEmpty(bizPacketId) || TextUtils.isEmpty(basePath)) {
            PajkLogger.error(TAG, "the bizPacketId or base folder path is null");
            return;
        }

        // basePath already ends with a separator, so this is the plugin's directory, which holds
        // one subdirectory per version.
        String filePath = basePath + bizPacketId;
        File folder = new File(filePath);

        if (folder.isDirectory()) {
            // Three versions are kept: the current download, the one it replaced, and the
            // asset-bundled one. Any other version directory is deleted.
            String currentBizVersion = getSharedPrefValue(bizPacketId, context, "biz_version");
            String latestBizVersion = getSharedPrefValue(bizPacketId, context, "latest_old_version");
            String localBizVersion = getSharedPrefValue(bizPacketId, context, "local_biz_version");
            File[] files = folder.listFiles();
            if (files == null) {
                PajkLogger.error(TAG, "the directory is null");
                return;
            }

            // Example: biz_version 12, latest_old_version 11 and local_biz_version 10 keep folders
            // 12, 11 and 10 and delete folder 9.
            for (File file : files) {
                if (!file.getName().equals(currentBizVersion)
                    && !file.getName().equals((latestBizVersion))
                    && !file.getName().equals(localBizVersion)) {
                    FileUtil.deleteDirectory(file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * @类描述 初始化本地插件信息并清理本地插件文件
     */
    class LocalPlugInfoInit implements Runnable {
        /**
         * Kept for the whole background run, since both steps read and write preferences through
         * it.
         */
        Context context;

        LocalPlugInfoInit(Context context) {
            this.context = context;
        }

        /**
         * Runs initLocalPluginInfo before cleanLocalPlugins, so local_biz_version is already
         * stored when cleanup decides which directories to keep.
         */
        @Override
        public void run() {
            initLocalPluginInfo(context);//保存plugin.profile中rn插件信息
            cleanLocalPlugins(context);//遍历所有本地插件，清理rn插件的多余文件
        }
    }

    /**
     * Only touches plugin directories whose stored biz_plugin_type is react_native, a key written
     * in this class only by savePluginInfo after a successful unzip. The catch-all ends the
     * background thread quietly on any error.
     */
    private void cleanLocalPlugins(Context context) {
        File basePathDir;
        try {
            basePathDir = new File(basePath);
            if (!basePathDir.isDirectory()) {
                return;
            }
            File[] pluginDirs = basePathDir.listFiles();
            for (File f : pluginDirs) {
                String bizVersion = getSharedPrefValue(f.getName(), context, "biz_version");
                String latestOldVersion = getSharedPrefValue(f.getName(), context, "latest_old_version");
                String localBizVersion = getSharedPrefValue(f.getName(), context, "local_biz_version");

                String sdBizPluginType = getSharedPrefValue(f.getName(), context, "biz_plugin_type");
                String localBizPluginType = getSharedPrefValue(f.getName(), context, "local_biz_plugin_type");

                if (!TextUtils.isEmpty(sdBizPluginType) && "react_native".equalsIgnoreCase(sdBizPluginType)) {
                    // With no current, previous or asset version recorded, the whole plugin
                    // directory is removed instead of being pruned by version.
                    if (TextUtils.isEmpty(bizVersion) && TextUtils.isEmpty(latestOldVersion) && TextUtils.isEmpty(localBizVersion)) {
                        FileUtil.deleteDirectory(f.getAbsolutePath());
                    } else {
                        removeStalePlugin(context, f.getName());//删除无用文件
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * @param context
     * @param pluginInfo
     * @param filePath
     * @param fileName
     * @param taskKey
     * @param taskIndex
     * @类描述 解压rn相关bundle文件
     */
    private void downloadIfReactNative(Context context, PluginInformation pluginInfo, String filePath, String fileName, String taskKey, int taskIndex) {
        // Only react_native plugins are unzipped; an empty type, "native" or any other type does
        // nothing and sends no listener callback. downloadPlugin already filters out
        // non-react_native plugins before it gets here.
        if (context == null || pluginInfo == null) {
            PajkLogger.error(TAG, "context or pluginInfo is null");
            return;
        }
        String pluginType = "";
        if (pluginInfo.ext != null && !TextUtils.isEmpty(pluginInfo.ext.pluginType)) {
            pluginType = pluginInfo.ext.pluginType;
        }
        if (TextUtils.isEmpty(pluginType) || pluginType.equalsIgnoreCase("native")) {
            //noop
        } else if (pluginType.equalsIgnoreCase("react_native")) {
            unzipPlugin(context, pluginInfo, filePath, fileName, taskKey, taskIndex);
        }
    }

    /**
     * @param context
     * @param pluginInfo
     * @param filePath
     * @param fileName
     * @param taskKey
     * @param taskIndex
     * @类描述 解压文件
     */
    private void unzipPlugin(final Context context, final PluginInformation pluginInfo, final String filePath, final String fileName, final String taskKey, final int taskIndex) {
        // Resolves to "" when ext or its pluginType is missing, so savePluginInfo never stores a
        // null type.
        final String pluginType = pluginInfo.ext == null ? "" : TextUtils.isEmpty(pluginInfo.ext.pluginType) ? "" : pluginInfo.ext.pluginType;
        // Defaults to 0 when there is no ext; it is later saved as biz_plugin_unpacking.
        final long isPartialBundle = pluginInfo.ext == null ? 0 : pluginInfo.ext.isPartialBundle;

        // Records the plugin version under the plugin id before the unzip starts, whether or not
        // the unzip later succeeds.
        recordPluginSize(pluginInfo.pluginId, pluginInfo.pluginVersion);
        ReactUtils.logLegacy("saveUpdateDataReactNative unzipFile plugin:" + pluginInfo.pluginId);
        // Extracts into the same version directory that holds the archive. The callback reports
        // status 0 for success and 1 for failure; any other status is ignored.
        ZipFileUtil.unzipAsync(new File(filePath, fileName), filePath, new ZipFileUtil.UnZipProgress() {
            @Override
            public void onProgress(int status, int error) {
                if (status == 0) {//success

                    // Preferences change only after a successful unzip, so a failed unzip leaves
                    // the previously recorded version as the current one.
                    savePluginInfo(context, pluginInfo.pluginId, pluginInfo.pluginVersion, filePath, fileName, pluginInfo.md5, pluginInfo.miniAppVersion, pluginType, isPartialBundle);
                    downloadListener.onDownloadUpdate(taskKey, taskIndex, true, 0);

                } else if (status == 1) {//failure
                    // On failure the archive and the version directory are removed and the
                    // listener gets code 1003.
                    deletePluginFiles(filePath, fileName);
                    downloadListener.onDownloadUpdate(taskKey, taskIndex, false, 1003);
                }
            }
        });
    }

    /**
     * @param pluginId
     * @param size
     * @类描述 记录插件
     */
    public void recordPluginSize(String pluginId, long size) {
        pluginSizes.put(pluginId, size);
    }

    /**
     * @param pluginId
     * @类描述 清除插件记录
     */
    public void removePluginSize(String pluginId) {
        pluginSizes.remove(pluginId);
    }

    /**
     * @return
     * @类描述 获取插件记录个数
     */
    public int getRecordCount() {
        return pluginSizes.size();
    }

    /**
     * @param pluginId
     * @return
     * @类描述 判断是否包含插件记录
     */
    public boolean containsRecord(String pluginId) {
        return pluginSizes.containsKey(pluginId);
    }

    /**
     * @param context
     * @param pluginId
     * @param pluginVersion
     * @param filePath
     * @param fileName
     * @param md5
     * @param miniAppVersion
     * @param pluginType
     * @param isPartialBundle
     * @类描述 保存sharedprefence
     */
    private void savePluginInfo(Context context, String pluginId, long pluginVersion, String filePath, String fileName, String md5, long miniAppVersion, String pluginType, long isPartialBundle) {
        // Moves the current biz_version into latest_old_version before overwriting it, so
        // removeStalePlugin keeps one previous version. Example: with 11 installed and 12
        // arriving, latest_old_version becomes 11 and biz_version becomes 12.
        String currentBizVersion = getSharedPrefValue(pluginId, context, "biz_version");
        if (!TextUtils.isEmpty(currentBizVersion)) {
            putSharedPrefValue(pluginId, context, "latest_old_version", currentBizVersion);
        }
        // The stored path and file name let checkDownloadByFileMd5 and unzipBizPlugin find the
        // archive again later.
        putSharedPrefValue(pluginId, context, "biz_file_path", filePath);
        putSharedPrefValue(pluginId, context, "biz_file_name", fileName);
        putSharedPrefValue(pluginId, context, "biz_file_md5", md5);
        putSharedPrefValue(pluginId, context, "biz_version", String.valueOf(pluginVersion));
        putSharedPrefValue(pluginId, context, "biz_min_host_version", String.valueOf(miniAppVersion));
        putSharedPrefValue(pluginId, context, "biz_plugin_type", pluginType);
        // The isPartialBundle flag is stored under the unpacking key, where getBizPluginUnpacking
        // reads it.
        putSharedPrefValue(pluginId, context, "biz_plugin_unpacking", String.valueOf(isPartialBundle));
    }

    /**
     * @param filePath
     * @param fileName
     * @类描述 删除bunlde文件
     */
    private void deletePluginFiles(String filePath, String fileName) {
        // filePath ends with a separator, so plain concatenation gives the archive's full path.
        FileUtil.deleteFile(filePath + fileName); // 删除压缩包
        FileUtil.deleteFile(fileName != null ? filePath.substring(0, filePath.lastIndexOf('/')) : fileName);
        // Removes the whole version directory, including any extracted bundle files.
        FileUtil.deleteDirectory(filePath);// 删除解压内容
    }

    /**
     * @类描述 配置文件数据结构
     */
    public static class PluginInformation {
        public String pluginId;//插件ID
        public long pluginVersion;//版本号
        public long miniAppVersion;//最低客户端版本号
        public long maxAppVersion;//最高客户端版本号
        public String url;//bundle的url路径
        public String md5;//md5
        public Extension ext; //扩展字段

        @Override
        public String toString() {
            return "PluginInformation{" +
                "pluginId='" + pluginId + '\'' +
                ", pluginVersion='" + pluginVersion + '\'' +
                ", miniAppVersion='" + miniAppVersion + '\'' +
                ", maxAppVersion=" + maxAppVersion +
                ", url='" + url + '\'' +
                ", md5=" + md5 +
                ", ext='" + (ext == null ? "null" : ext.toString()) + '\'' +
                '}';
        }

        /**
         * Returns null for an empty string or an empty object. Missing or null keys keep their
         * defaults (null or 0). Malformed JSON throws JSONException to the caller.
         */
        public static PluginInformation fromJson(String json) throws JSONException {
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            JSONObject jsonObject = new JSONObject(json);
            if (json == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
                return null;
            }

            PluginInformation pi = new PluginInformation();
            if (!jsonObject.isNull("pluginId")) {
                pi.pluginId = jsonObject.getString("pluginId");
            }
            if (!jsonObject.isNull("pluginVersion")) {
                pi.pluginVersion = jsonObject.getLong("pluginVersion");
            }
            if (!jsonObject.isNull("miniAppVersion")) {
                pi.miniAppVersion = jsonObject.getLong("miniAppVersion");
            }
            if (!jsonObject.isNull("maxAppVersion")) {
                pi.maxAppVersion = jsonObject.getLong("maxAppVersion");
            }
            if (!jsonObject.isNull("url")) {
                pi.url = jsonObject.getString("url");
            }
            if (!jsonObject.isNull("md5")) {
                pi.md5 = jsonObject.getString("md5");
            }
            if (!jsonObject.isNull("ext")) {
                // getString on a nested object returns its JSON text, which Extension.fromJson
                // parses again.
                pi.ext = Extension.fromJson(jsonObject.getString("ext"));
            }

            return pi;
        }


    }

    /**
     * @类描述 配置文件ext扩展字段
     */
    static class Extension {
        public String pluginType;
        public long isPartialBundle;

        /**
         * Returns null only for an empty string; an empty object gives an Extension with a null
         * type and isPartialBundle 0.
         */
        static Extension fromJson(String json) throws JSONException {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            Extension pe = new Extension();
            JSONObject jsonObject = new JSONObject((json));
            if (jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
                return pe;
            }

            if (!jsonObject.isNull("pluginType")) {
                pe.pluginType = jsonObject.getString("pluginType");
            }
            if (!jsonObject.isNull("isPartialBundle")) {
                pe.isPartialBundle = jsonObject.getLong("isPartialBundle");
            }
            return pe;
        }

        @Override
        public String toString() {
            return "Extension{" +
                "pluginType='" + pluginType + '\'' +
                ", isPartialBundle='" + isPartialBundle + '\'' +
                '}';
        }
    }

    /**
     * @param info
     * @return
     * @类描述 校验bundle包信息完整性
     */
    private boolean checkPluginInfo(PluginInformation info) {
        // maxAppVersion may be 0, meaning no upper limit, but pluginVersion and miniAppVersion
        // must be non-zero.
        return info != null && !TextUtils.isEmpty(info.pluginId) && !TextUtils.isEmpty(info.md5)
            && !TextUtils.isEmpty(info.url) && info.pluginVersion != 0 && info.miniAppVersion != 0;
    }

    /**
     * @param info
     * @return
     * @类描述 是否rn插件
     */
    private boolean isReactNativePlugin(PluginInformation info) {
        // The type check ignores case, so "React_Native" also counts.
        return info != null && info.ext != null && !TextUtils.isEmpty(info.ext.pluginType) && info.ext.pluginType.equalsIgnoreCase("react_native");
    }

    /**
     * @param context
     * @param info
     * @return
     * @类描述 检查程序版本覆盖区域是否包含bundle包版本
     */
    private boolean checkDownloadByHostVersion(Context context, PluginInformation info) {
        // Both bounds are inclusive. Example: client 120 with min 100 and max 0 is allowed; with
        // max 110 it is rejected.
        int clientVersion = getVersionCode(context);
        if (info.maxAppVersion == 0) {
            //没有最大版本限制时只判断最小版本
            if (clientVersion < info.miniAppVersion) {
                return false;
            }
        } else {
            if (clientVersion > info.maxAppVersion || clientVersion < info.miniAppVersion) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param context
     * @param info
     * @return
     * @类描述 是否需要下载bundle包
     */
    public boolean shouldDownloadPlugin(Context context, PluginInformation info) {
        // If a downloaded version is recorded, the archive's MD5 and that version decide;
        // otherwise the asset-bundled version decides.
        String sdBizVersion = getSharedPrefValue(info.pluginId, context, "biz_version");
        String localBizVersion = getSharedPrefValue(info.pluginId, context, "local_biz_version");

        ReactUtils.logError(TAG + " downloadPlugin checkDownloadByPluginVersion pluginId: " + info.pluginId + " ,sdVersion:" + sdBizVersion + " ,localVersion:" + localBizVersion);
        if (!TextUtils.isEmpty(sdBizVersion)) {
            return checkDownloadByFileMd5(context, sdBizVersion, info);
        } else {
            return checkDownloadByPluginVersion(context, localBizVersion, info);
        }
    }

    /**
     * @param context
     * @param bizVersion
     * @param info
     * @return
     * @类描述 对比版本号判断是否需要下载
     */
    private boolean checkDownloadByPluginVersion(Context context, String bizVersion, PluginInformation info) {
        if (context == null || info == null) {
            return false;
        }

        // In grey mode, a plugin with nothing downloaded yet is always downloaded, whatever the
        // asset version.
        if (ReactUtils.isGreyEnabled(context)) {
            return true;
        }

        if (TextUtils.isEmpty(bizVersion)) {
            return true;
        }

        // An unparsable stored version counts as 0, so any positive pluginVersion is treated as
        // newer.
        long versionLong = 0;
        try {
            versionLong = Long.valueOf(bizVersion);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Example: asset version 10 and remote version 10 are not newer, so the plugin is
        // downloaded only if the assets lack its JS bundle.
        boolean isNewVersion = info.pluginVersion > versionLong;
        if (isNewVersion) {
            return true;
        } else {
            return !ReactUtils.checkJsBundleFileExistFromAssets(context, info.pluginId);
        }
    }

    /**
     * @param context
     * @param sdVersion
     * @param info
     * @return
     * @类描述 md5校验完整性
     */
    private boolean checkDownloadByFileMd5(Context context, String sdVersion, PluginInformation info) {
        if (context == null || info == null) {
            return false;
        }

        // These keys point at the last archive saved by savePluginInfo; dirPath ends with a
        // separator, so concatenation gives its full path.
        String dirPath = getSharedPrefValue(info.pluginId, context, "biz_file_path");
        String fileName = getSharedPrefValue(info.pluginId, context, "biz_file_name");
        String md5 = getSharedPrefValue(info.pluginId, context, "biz_file_md5");
        // A missing archive or a hash mismatch deletes the recorded files and forces a fresh
        // download before any version comparison.
        if (!checkFileMd5(dirPath + fileName, md5)) {//MD5不一致，需要重新下载
            deletePluginFiles(dirPath, fileName);
            return true;
        }

        long versionLong = 0;
        try {
            versionLong = Long.valueOf(sdVersion);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // When the version is not newer, the plugin is downloaded again only if its JS bundle is
        // missing from storage.
        boolean isNewVersion = info.pluginVersion > versionLong;
        if (isNewVersion) {
            return true;
        } else {
            return !ReactUtils.checkJsBundleFileExistFromSD(context, info.pluginId);
        }

    }

    /**
     * @param context
     * @param info
     * @return
     * @类描述 下载rn插件包
     */
    private boolean downloadPlugin(final Context context, final PluginInformation info) {

        // Returns true only when the download manager accepts the task with status 2. The actual
        // outcome arrives later through downloadListener with a code.
        if (info == null) {
            ReactUtils.logError(TAG + " downloadPlugin false by pluginInfo is null");
            return false;
        }

        ReactUtils.logError(TAG + " downloadPlugin start pluginInfo:" + info.toString());
        if (!checkPluginInfo(info)) {
            ReactUtils.logError(TAG + " downloadPlugin end by checkPluginInfo");
            return false;
        }

        if (!isReactNativePlugin(info)) {
            ReactUtils.logError(TAG + " downloadPlugin end by checkDownloadPluginType");
            return false;
        }

        if (!checkDownloadByHostVersion(context, info)) {
            ReactUtils.logError(TAG + " downloadPlugin end by checkDownloadByHostVersion");
            return false;
        }

        if (!shouldDownloadPlugin(context, info)) {
            ReactUtils.logError(TAG + " downloadPlugin end by checkDownloadByPluginVersion");
            return false;
        }

        //本地存储
        final String filePath = basePath + info.pluginId + File.separator + info.pluginVersion + File.separator;
        // The descriptor's url doubles as the local file name, so it must be a relative name such
        // as "home_12.zip" that can also be appended to baseUrl.
        final String fileName = info.url;
        //下载url
        final String finalUrl = baseUrl + info.url;
        DLPluginDownloadManager.RequestBuilder requestBuilder = new DLPluginDownloadManager.RequestBuilder();
        requestBuilder.setUrl(finalUrl)
            .setSaveDir(filePath)
            .setFileName(fileName)
            .setPluginId(info.pluginId);

        ReactUtils.logError(TAG + " downloadPlugin addDownloadTask pluginId:" + info.pluginId + " ,downloadUrl:" + finalUrl);
        int status = DLPluginDownloadManager.getInstance().addDownloadTask(context, requestBuilder, new DLPluginDownloadManager.DownloadInterface() {
            @Override
            public void onDownloadFinished(String taskKey, int taskIndex, String url, boolean isSuccess) {
                // A failed download reports 1002 here and then falls into the next branch, which
                // deletes the files and reports 1006.
                if (!isSuccess) {
                    downloadListener.onDownloadUpdate(taskKey, taskIndex, false, 1002);
                }
                // A callback for a different URL is treated as a failure for this plugin: its
                // files are removed and the listener gets 1006.
                if (!url.equals(finalUrl) || !isSuccess) {
                    PajkLogger.error(TAG, "the url is error");
                    deletePluginFiles(filePath, fileName);
                    downloadListener.onDownloadUpdate(taskKey, taskIndex, false, 1006);
                } else {
                    File file = new File(filePath, fileName);
                    // A missing file reports 1005 and returns without deleting anything.
                    if (!file.exists()) {
                        PajkLogger.error(TAG, "file not exiting");
                        downloadListener.onDownloadUpdate(taskKey, taskIndex, false, 1005);
                        return;
                    }

                    // The expected value is the salted hash computed by checkFileMd5, not a plain
                    // file MD5.
                    if (!checkFileMd5(filePath + fileName, info.md5)) {
                        PajkLogger.error(TAG, "file's md5 not match");
                        PajkLogger.error(TAG, "the url is error");
                        deletePluginFiles(filePath, fileName);
                        downloadListener.onDownloadUpdate(taskKey, taskIndex, false, 1006);
                    } else {//md5校验通过
                        //解压rn压缩包
                        downloadIfReactNative(context, info, filePath, fileName, taskKey, taskIndex);
                        return;
                    }
                }
            }
        });
        ReactUtils.logError(TAG + " downloadPlugin end pluginId:" + info.pluginId + " ,addTaskStatus:" + status);
        return status == 2;

    }

    /**
     * @param filePath
     * @param md5
     * @return
     * @类描述 md5 校验，文件md5加盐后再取md5与目标值比较
     */
    private boolean checkFileMd5(String filePath, String md5) {
        // Hashes the file, appends a fixed salt string to that hex digest and hashes again, then
        // compares the result with the lowercased expected value. Any empty input, missing file or
        // empty digest gives false.
        File file = new File(filePath);
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(filePath) || !file.exists()) {
            PajkLogger.error(TAG, "file not exiting");
            return false;
        }

        String realMd5 = MD5Util.md5OfFilePath(file.getAbsolutePath(), false);
        if (TextUtils.isEmpty(realMd5)) {
            return false;
        }
        String decodeMd5 = MD5Util.md5String(realMd5 + "MD5_SALT_PLACEHOLDER");
        if (TextUtils.isEmpty(decodeMd5)) {
            return false;
        }
        String targetMd5 = TextUtils.isEmpty(md5) ? null : md5.toLowerCase();
        // Matches only when MD5Util's hex digest is in the same lowercase form as targetMd5.
        if (decodeMd5.equals(targetMd5)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param context
     * @return
     * @类描述 读取plugin.profile文件
     */
    private String readPluginProfile(Context context) {
        // Lines are joined without separators, which JSON tolerates. On any error, whatever was
        // read so far is returned, possibly "".
        String fileStr = "";
        InputStreamReader in = null;
        BufferedReader reader = null;
        try {
            in = new InputStreamReader(context.getResources().getAssets().open("plugin.profile"));
            reader = new BufferedReader(in);
            String line;
            while ((line = reader.readLine()) != null) {
                fileStr += line;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            try {
                // Both the reader and the wrapped stream are closed; an IOException on close is
                // only logged.
                if (in != null) {
                    in.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return fileStr;
    }

    /**
     * @param context
     * @类描述 初始化plugin.profile中基础数据，rn相关数据保存sharedpreference
     */
    private void initLocalPluginInfo(Context context) {

        // Each profile entry is saved in order. A malformed entry throws and stops the loop,
        // leaving the later entries unsaved.
        String jsonList = readPluginProfile(context);
        if (jsonList == null || jsonList.equals("")) {
            PajkLogger.info(TAG, "init Local plugin information error");
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(jsonList);
            for (int i = 0; i < jsonArray.length(); i++) {
                PluginInformation pluginInformation = PluginInformation.fromJson(jsonArray.getString(i));
                saveLocalData(context, pluginInformation);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * @param context
     * @param info
     * @类描述 保存plugin.profile中数据
     */
    private void saveLocalData(Context context, PluginInformation info) {
        PajkLogger.info(TAG, "save local data...");

        // Incomplete descriptors are skipped, so their local_* keys keep any older values.
        if (context == null || info == null || !checkPluginInfo(info)) {
            return;
        }

        String pluginType = "";
        if (info.ext != null && !TextUtils.isEmpty(info.ext.pluginType)) {
            pluginType = info.ext.pluginType;
        }
        if (TextUtils.isEmpty(pluginType) || pluginType.equalsIgnoreCase("native")) {
            //noop
        } else if (pluginType.equalsIgnoreCase("react_native")) {
            // Only react_native entries write the local_* keys that shouldDownloadPlugin and the
            // cleanup code read as the asset-bundled version.
            long isPartialBundle = info.ext == null ? 0 : info.ext.isPartialBundle;
            putSharedPrefValue(info.pluginId, context, "local_biz_version", String.valueOf(info.pluginVersion));
            putSharedPrefValue(info.pluginId, context, "local_biz_min_host_version", String.valueOf(info.miniAppVersion));
            putSharedPrefValue(info.pluginId, context, "local_biz_max_host_version", String.valueOf(info.maxAppVersion));
            putSharedPrefValue(info.pluginId, context, "local_biz_plugin_type", pluginType);
            putSharedPrefValue(info.pluginId, context, "local_biz_plugin_unpacking", String.valueOf(isPartialBundle));
        }

    }

    public interface IStartPluginActivityStatusCallback {
    }

    /**
     * @param context
     * @param bizType
     * @return
     * @类描述 获取插件的isPartialBundle值，sd卡中没有时取本地配置
     */
    public static String getBizPluginUnpacking(Context context, String bizType) {
        // Prefers the downloaded bundle's flag and falls back to the asset profile's flag. It
        // returns "" for a null context or an empty bizType, or when neither is stored.
        String returnStr = "";

        if (context == null || TextUtils.isEmpty(bizType)) {
            return returnStr;
        }

        String unpacking = getSharedPrefValue(bizType, context, "biz_plugin_unpacking");
        if (TextUtils.isEmpty(unpacking)) {
            returnStr = getSharedPrefValue(bizType, context, "local_biz_plugin_unpacking");
        } else {
            returnStr = unpacking;
        }

        return returnStr;
    }

    /**
     * @param context
     * @param bizType
     * @return
     * @类描述 获取bundle包文件路径
     */
    public static String getBizFilePath(Context context, String bizType) {
        String bizFilePath = "";
        if (context == null || TextUtils.isEmpty(bizType)) {
            return bizFilePath;
        }
        // Grey mode is applied inside getSharedPrefValue, so this reads the grey-specific entry
        // when grey mode is on.
        bizFilePath = getSharedPrefValue(bizType, context, "biz_file_path");
        return bizFilePath;
    }


    /**
     * @param context
     * @param bizType
     * @return
     * @类描述 获取bundle版本号
     */
    public static String getLocalBizVersion(Context context, String bizType) {
        String localBizVersion = "";
        if (context == null || TextUtils.isEmpty(bizType)) {
            return localBizVersion;
        }
        // This is the version from the asset plugin.profile, written by saveLocalData, not the
        // downloaded version.
        localBizVersion = getSharedPrefValue(bizType, context, "local_biz_version");
        return localBizVersion;
    }

    /**
     * @param context
     * @param bizType
     * @return
     * @类描述 获取本地bundle的版本号
     */
    public static String getBizVersion(Context context, String bizType) {
        String getBizVersion = "";
        if (context == null || TextUtils.isEmpty(bizType)) {
            return getBizVersion;
        }
        // This is the downloaded version written by savePluginInfo; it is "" when nothing has been
        // unzipped successfully.
        getBizVersion = getSharedPrefValue(bizType, context, "biz_version");
        return getBizVersion;
    }

    /**
     * The stored record of a plugin (downloaded and local versions, file path), for reports.
     */
    public static String getPluginInfo(Context context, String bizType) {
        // Example output: "biz_version:12,local_biz_version:10,biz_file_path:/data/rn/home/12/".
        return "biz_version:" + getBizVersion(context, bizType)
                + ",local_biz_version:" + getLocalBizVersion(context, bizType)
                + ",biz_file_path:" + getBizFilePath(context, bizType);
    }

    /**
     * @param context
     * @param bizType
     * @return
     * @类描述 解压bundle包
     */
    public static boolean unzipBizPlugin(Context context, String bizType) {
        // Returns true once the unzip has been started, not when it has finished. With a null
        // progress callback, no preference or listener is updated afterward.
        if (context == null || TextUtils.isEmpty(bizType)) {
            return false;
        }

        String filePath = getSharedPrefValue(bizType, context, "biz_file_path");
        String fileName = getSharedPrefValue(bizType, context, "biz_file_name");
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            return false;
        }

        try {
            File file = new File(filePath, fileName);
            if (file.exists()) {
                ZipFileUtil.unzipAsync(file, filePath, null);
                return true;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return false;
    }

    /**
     * Preferences are namespaced by bizType, with the grey status appended in grey mode. Example:
     * "home" with status "2" reads from "home2", the same name putSharedPrefValue writes to.
     */
    private static String getSharedPrefValue(String bizType, Context context, String key) {
        if (ReactUtils.isGreyEnabled(context)) {
            bizType += ReactUtils.getGreyStatus(context);
        }
        return SharedPreferenceUtil.getString(context, bizType, key);
    }

    private static void putSharedPrefValue(String bizType, Context context, String key, String value) {
        // A null key is ignored. Exceptions are swallowed, so a failed write leaves the old value
        // in place.
        if (key == null) {
            return;
        }
        try {
            if (ReactUtils.isGreyEnabled(context)) {
                bizType += ReactUtils.getGreyStatus(context);
            }
            SharedPreferenceUtil.putString(context, bizType, key, value);
            return;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * @param pluginId
     * @param jsonArray
     * @类描述 解析bundle包信息
     */
    private List<PluginInformation> parsePluginInformations(String pluginId, JSONArray jsonArray) {
        // Returns null for an empty array or on any exception, including a null entry whose
        // pluginId is read. Each exact match is inserted at index 0. Example: [a, home, b] with
        // pluginId "home" gives [home, a, b]; with several matches, the last one ends up first.
        if (jsonArray == null || jsonArray.length() <= 0) {
            return null;
        }
        List<PluginInformation> pluginInformations = null;
        try {
            pluginInformations = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                PluginInformation pluginInformation = PluginInformation.fromJson(jsonArray.getString(i));
                if (!TextUtils.isEmpty(pluginId)) {
                    if (pluginInformation.pluginId.equals(pluginId)) {
                        pluginInformations.add(0, pluginInformation);//放到数组开始
                    } else {
                        pluginInformations.add(pluginInformation);
                    }
                } else {
                    pluginInformations.add(pluginInformation);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        return pluginInformations;
    }

}
