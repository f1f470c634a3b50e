/*
 * Keeps one offline H5 plugin package current as a lazily created singleton; init must run first
 * because every other method reads mContext. init loads the stored current and previous plugin
 * names and versions from SharedPreferences. requestPluginInfo sends the current version, appId
 * and trimmed SDK version to a manifest endpoint picked by environment. An accepted manifest is
 * checked by result code and signature, and its zip is then downloaded into the plugin folder,
 * compared with the manifest checksum and unzipped off the main thread. A successful install moves
 * the stored current entry to last and deletes the replaced package; success and each handled
 * failure post a PluginBusEvent with a numeric code and a folder path.
 */
package com.pingan.anydoor.sdk.module.offlinecache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hfcache.model.Manifest;
import com.pingan.anydoor.library.hfcache.model.Manifest2Body;
import com.pingan.anydoor.library.hfcache.model.Manifest2Plugins;
import com.pingan.anydoor.library.hfcache.utils.ManifestTools;
import com.pingan.anydoor.library.hfcache.utils.NativeStorageManager;
import com.pingan.anydoor.library.hfendecrypt.RSACoder;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.INetAPI;
import com.pingan.anydoor.library.http.INetCallback;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.library.http.download.DownloadNetManager;
import com.pingan.anydoor.library.http.download.DownloadProgressListener;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ADCacheManager {

    public static final String PLUGIN_FOLDER = "plugin";
    public static final String ZIP_SUFFIX = ".zip";
    public static final String SEPARATOR = "_";

    /**
     * 下载插件的时候的冷却时间 1分钟
     */
    private static final long COOL_TIME = 60000L;

    /**
     * SharedPreferences file holding the last query time and the current and previous plugin names
     * and versions.
     */
    private static final String PLUGIN_CACHE_INFO = "plugin_cache_info";

    /**
     * 最近查询时间，毫秒数
     */
    private static final String LAST_QUERY_TIME = "last_query_time";
    /**
     * Current keys describe the installed package and last keys the one it replaced, which
     * deletePerPluginFile uses to remove its files.
     */
    private static final String CURRENT_PLUGIN_NAME = "current_plugin_name";
    private static final String CURRENT_VERSION = "current_version";
    private static final String LAST_PLUGIN_NAME = "last_plugin_name";
    private static final String LAST_VERSION = "last_version";
    public static final String DEFAULT_PLUGIN_ID = "anydoorh5";//插件id
    /**
     * Used as the version when nothing is stored, so the first query sends pluginVersion 0.
     */
    public static final String DEFAULT_VERSION = "0";

    private static final String TAG = "ADCacheManager";

    private String mAppId;
    private String mSdkVersion;

    /**
     * The current name is stored without .zip, e.g. abc for a download named abc.zip; these four
     * fields mirror the preferences and are reloaded by setLastPluginInfo.
     */
    private String mCurrentPluginName;
    private String mCurrentVersion;
    private String mLastPluginName;
    private String mLastVersion;
    private Context mContext;

    /**
     * Stays empty until a manifest with code 0 passes the signature check, or a code 20 answer
     * carries a non-empty address.
     */
    private String mH5Url = "";

    /**
     * Zip name of the latest download, e.g. abc_3.zip, set by getSaveTargetFile and read by
     * getFileFolderName.
     */
    private String mFileName = "";

    /**
     * True while a query, download or unzip is in progress; requestPluginInfo raises it and each
     * handled end of that chain lowers it, so a call made meanwhile returns at once.
     */
    private volatile boolean mIsLastRequestFinished = false;

    /**
     * Holder idiom: class loading creates the instance on the first getInstance call without
     * explicit locking.
     */
    private static class PACacheManagerHolder {
        private static ADCacheManager sInstance = new ADCacheManager();
    }

    public static ADCacheManager getInstance() {
        return PACacheManagerHolder.sInstance;
    }

    /**
     * @param context 应用上下文
     * @param appId   App id
     */
    public void init(Context context, String appId, String sdkVersion) {
        if (context == null) {
            throw new RuntimeException("context can not be null");
        }
        // The long-lived singleton keeps the application context rather than the context the
        // caller passed.
        mContext = context.getApplicationContext();

        mAppId = appId;

        mSdkVersion = sdkVersion;

        // Loads the stored names and versions into fields. updatePluginInfo reloads them after
        // each successful update.
        setLastPluginInfo(mContext);

        // 如果在冷却时间内, 则不重新请求
        if (isInCoolTime()) {
            return;
        }
    }

    /**
     * Falls back to empty names and version 0 when nothing has been saved.
     */
    private void setLastPluginInfo(Context context) {
        SharedPreferences pcacheInfo = context.getSharedPreferences(PLUGIN_CACHE_INFO, Context.MODE_PRIVATE);
        mCurrentPluginName = pcacheInfo.getString(CURRENT_PLUGIN_NAME, "");
        mCurrentVersion = pcacheInfo.getString(CURRENT_VERSION, DEFAULT_VERSION);
        mLastPluginName = pcacheInfo.getString(LAST_PLUGIN_NAME, "");
        mLastVersion = pcacheInfo.getString(LAST_VERSION, DEFAULT_VERSION);
    }

    private boolean isInCoolTime() {
        // With no stored time the default 0 lies far in the past, so the result is false; with a
        // last query at 1,000,000 ms and now 1,030,000 ms, 30,000 is below 60,000 and the result
        // is true. Math.abs also treats a stored time in the future as inside the window.
        return Math.abs(System.currentTimeMillis() - getLastQueryTime()) < COOL_TIME;
    }

    private long getLastQueryTime() {
        return mContext.getSharedPreferences(PLUGIN_CACHE_INFO, Context.MODE_PRIVATE)
                .getLong(LAST_QUERY_TIME, 0L);
    }

    /**
     * Looks in a plugin subfolder of getCacheDir(); a missing folder lists as null and, like an
     * empty one, gives false.
     */
    private boolean isHasCache() {
        File file = new File(mContext.getCacheDir(), PLUGIN_FOLDER);
        File[] versionFiles = file.listFiles();
        return !(versionFiles == null || versionFiles.length == 0);
    }

    private String getUrl() {
        String url = "";
        // Only an environment exactly equal to prd selects the production endpoint; any other
        // value, null included, gets the staging one.
        if ("prd".equals(AnydoorInfoInternal.getInstance().environment)) {
            url = "https://plugin-manifest.example/manifest_dmz/api/plugin/pluginQuery.do";
        } else {
            url = "https://plugin-manifest-stg.example/manifest_dmz/api/plugin/pluginQuery.do";
        }
        return url;
    }

    public void requestPluginInfo() {
        if (mIsLastRequestFinished) {
            Logger.d("rymOffline 已经在请求中，等待上一次请求结果返回");
            return;
        }
        mIsLastRequestFinished = true;
        HashMap<String, String> map = getLatestPluginInfoFromLocal();
        INetAPI iNetAPI = NetAPI.getInstance().create(INetAPI.class);
        NetAPI.getInstance().sendRequest(iNetAPI.queryPlugin(getUrl(), map), new INetCallback<Manifest>() {
            @Override
            public void onSuccess(Manifest object) {
                // The query time is written on any transport success, whatever the manifest
                // contains, so a failed call leaves the cool-time window unchanged.
                mContext.getSharedPreferences(PLUGIN_CACHE_INFO, Context.MODE_PRIVATE)
                        .edit().putLong(LAST_QUERY_TIME, System.currentTimeMillis()).apply();
                ADCacheManager.this.parsePluginData(object);

            }

            @Override
            public void onFailed(int errCode, String msg) {
                mIsLastRequestFinished = false;
                // The event carries the current package folder path, or an empty string when no
                // package is stored.
                PluginBusEvent event = new PluginBusEvent(58, getCurrentPluginPath());
                EventBus.getDefault().post(event);
                Logger.d("rymOffline request plugin information error, errorCode: " + errCode + " msg:" + msg);
            }
        });
    }

    private HashMap<String, String> getLatestPluginInfoFromLocal() {
        // appId sdkVersion pluginId pluginVersion
        HashMap<String, String> map = new HashMap<>();
        map.put("pluginId", DEFAULT_PLUGIN_ID);
        map.put("pluginVersion", mCurrentVersion);
        // sdkVersion loses its last dotted part, e.g. 2.5.1 is sent as 2.5.
        map.put("sdkVersion", trimVersion(mSdkVersion));
        map.put("appId", mAppId);
        Logger.d("rymOffline: 上次插件版本号：" + mCurrentVersion);
        Logger.d("rymOffline :" + "sdkversion:" + mSdkVersion + "/" + mAppId);
        return map;
    }

    private String trimVersion(String sdkVersion) {
        // Cuts at the last dot, so 2.5.1 gives 2.5 and a version with no dot gives an empty string
        // rather than the input.
        int index = sdkVersion.lastIndexOf(".");
        if (index != -1) {
            return sdkVersion.substring(0, index);
        }
        return "";
    }

    private void parsePluginData(Manifest object) {
        // A missing manifest, body or plugins block ends the request like a rejected answer: the
        // flag is cleared and code 57 is posted with the current path.
        if (object == null || object.body == null || object.body.plugins == null) {
            Logger.d("rymOffline plugin information is null");
            mIsLastRequestFinished = false;
            PluginBusEvent event = new PluginBusEvent(57, getCurrentPluginPath());
            EventBus.getDefault().post(event);
            return;
        }
        Manifest2Body body = object.body;
        // Code 20 is handled as no update: only the H5 address is refreshed when one is supplied,
        // and the installed package stays.
        if (body.resultCode == 20) {
            if (body.plugins != null && !TextUtils.isEmpty(body.plugins.h5Url)) {
                mH5Url = body.plugins.h5Url;
            }
            Logger.i("rymOffline no need to update");
            mIsLastRequestFinished = false;
            PluginBusEvent event = new PluginBusEvent(57, getCurrentPluginPath());
            EventBus.getDefault().post(event);
            return;
        }
        // Any code other than 0 and 20 ends the request with the same event.
        if (body.resultCode != 0) {
            Logger.i("rymOffline request manifest.json error code :" + body.resultCode);
            mIsLastRequestFinished = false;
            PluginBusEvent event = new PluginBusEvent(57, getCurrentPluginPath());
            EventBus.getDefault().post(event);
            return;
        }
        // The signature is checked over the manifest checksum, and isFileValid later compares the
        // downloaded zip with that same checksum, so both checks must pass before anything is
        // unpacked.
        boolean verify = RSACoder.verifySign(object.body.plugins.checksum, object.body.plugins.signature);
        if (verify == false) {
            Logger.i("rymOffline verifySign Fail");
            mIsLastRequestFinished = false;
            PluginBusEvent event = new PluginBusEvent(57, getCurrentPluginPath());
            EventBus.getDefault().post(event);
        } else {
            mH5Url = body.plugins.h5Url;
            Logger.d("rymOffline h5url:" + mH5Url);

            startDownloadPlugin(body.plugins);
        }
    }

    private void startDownloadPlugin(final Manifest2Plugins plugin) {
        // Naming the target also sets mFileName, before the download starts.
        final File saveFile = getSaveTargetFile(plugin);
        Logger.d("rymOffline download url =" + plugin.downloadURL);
        DownloadNetManager.download(plugin.downloadURL, saveFile, new DownloadProgressListener() {
            @Override
            public void onSuccess(Object result) {
                // A null result is handled as a failed download: any partial target is removed and
                // code 55 is posted.
                if (result == null) {
                    mIsLastRequestFinished = false;
                    if (saveFile.exists()) {
                        saveFile.delete();
                    }
                    PluginBusEvent event = new PluginBusEvent(55, getCurrentPluginPath());
                    EventBus.getDefault().post(event);
                    Logger.d("rymOffline onSuccess result为空，删除保存目标文件");
                } else {
                    Logger.d("rymOffline" + plugin.downloadURL + "下载成功");
                    File file = (File) result;
                    boolean fileValid = ADCacheManager.this.isFileValid(file, plugin);
                    // On a checksum mismatch the file is deleted and code 56 is posted, so the
                    // unzip step is never reached.
                    if (!fileValid) {
                        if (file.exists()) {
                            file.delete();
                        }
                        mIsLastRequestFinished = false;
                        PluginBusEvent event = new PluginBusEvent(56, getCurrentPluginPath());
                        EventBus.getDefault().post(event);
                        return;
                    }
                    //解压  新建文件夹
                    Logger.d("rymOffline 开始解压zip包" + file.getAbsolutePath());
                    // The folder is the zip name without .zip, e.g. abc.zip at version 3 unpacks
                    // into abc_3 beside abc_3.zip.
                    File saveFolder = getSaveFolderAfterUnzip(plugin);
                    unzipPlugin(file, saveFolder, plugin);
                }
            }

            @Override
            public void onFailed(int errCode, String msg) {
                mIsLastRequestFinished = false;
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                PluginBusEvent event = new PluginBusEvent(55, getCurrentPluginPath());
                EventBus.getDefault().post(event);
                Logger.d("rymOffline 下载失败，删除保存目标文件； errorCode：" +
                        errCode + " msg：" + msg);
            }

            @Override
            public void onProgress(long l, long l1, boolean b) {
            }
        });
    }

    private File getSaveTargetFile(Manifest2Plugins plugin) {
        mFileName = getFileName(plugin.pluginFileName, plugin.version);
        Logger.d("rymOffline mFileName = " + mFileName);
        File file = new File(getPluginFolder(), mFileName);
        return file;
    }

    private String getFileName(String fileName, String version) {
        // Name and version are trimmed and the name is cut at its first .zip, so abc.zip with
        // version 3 and abc with version 3 both give abc_3.zip.
        fileName = fileName.trim();

        if (fileName.endsWith(ZIP_SUFFIX)) {
            return new StringBuilder(fileName.substring(0, fileName.indexOf(ZIP_SUFFIX))).
                    append(SEPARATOR).append(version.trim()).append(ZIP_SUFFIX).toString();
        } else {
            return new StringBuilder(fileName).append(SEPARATOR).
                    append(version.trim()).append(ZIP_SUFFIX).toString();
        }
    }

    /**
     * 解压用的目标文件夹，已存在则先删除，再新建
     */
    private File getSaveFolderAfterUnzip(Manifest2Plugins plugin) {
        File file = new File(getPluginFolder().getAbsolutePath().concat(File.separator +
                getFolderName(plugin.pluginFileName, plugin.version)));

        if (file.exists() && file.isDirectory()) {
            file.delete();
        }

        file.mkdirs();

        return file;
    }

    /**
     * Same rule as getFileName without the suffix: abc.zip or abc with version 3 gives abc_3,
     * which lets getCurrentPluginPath rebuild the folder from the stored name abc.
     */
    private String getFolderName(String fileName, String version) {
        fileName = fileName.trim();
        if (fileName.endsWith(ZIP_SUFFIX)) {
            return new StringBuilder(fileName.substring(0, fileName.indexOf(ZIP_SUFFIX)))
                    .append(SEPARATOR).append(version.trim()).toString();
        } else {
            return new StringBuilder(fileName).append(SEPARATOR)
                    .append(version.trim()).toString();
        }
    }

    public File getPluginFolder() {
        // Downloaded zips and their unpacked folders both sit directly in this private app
        // directory.
        File file = mContext.getDir(PLUGIN_FOLDER, Context.MODE_PRIVATE);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 文件完整性校验
     */
    private boolean isFileValid(File destFile, Manifest2Plugins manifest2Plugin) {
        // The short MD5 from ManifestTools must equal the manifest checksum string exactly,
        // including letter case.
        String shortFileMD5 = ManifestTools.getShortFileMD5(destFile.getAbsolutePath());

        if (!shortFileMD5.equals(manifest2Plugin.checksum)) {
            Logger.d("rymOffline" + destFile.getAbsolutePath() + "文件校验失败"
                    + " (manifest: " + manifest2Plugin.checksum + "; local: " + shortFileMD5 + ")");
            return false;
        }
        return true;
    }

    /**
     * 判断是否为主线程， 是主线程则放置到线程池中执行
     */
    private void unzipPlugin(final File oldFile, final File newFile, final Manifest2Plugins pluginInfo) {
        // On the main thread the unzip is handed to the shared pool so file work does not block
        // the UI; on any other thread it runs inline.
        if (isInMainThread()) {
            RymThreadPoolUtil.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    doUnZip(oldFile, newFile, pluginInfo);
                }
            });
        } else {
            doUnZip(oldFile, newFile, pluginInfo);
        }
    }

    private boolean isInMainThread() {
        return (Thread.currentThread() == Looper.getMainLooper().getThread());
    }

    /**
     * @param sourceFile 下载的zip包
     * @param destFolder 文件解压之后的保存目录
     */
    private void doUnZip(File sourceFile, File destFolder, final Manifest2Plugins plugin) {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(sourceFile);
            /*try to unzip*/
            if (!NativeStorageManager.unzipInputStreamWithRename(inputStream, destFolder.getAbsolutePath())) {
                onUnZipFailed(sourceFile, destFolder);
            } else {
                onUnZipSuccess(plugin, destFolder.getAbsolutePath());
            }

        } catch (Exception e) {
            // Any exception, a missing source file included, posts code 56 and leaves the zip and
            // folder in place.
            PluginBusEvent event = new PluginBusEvent(56, getCurrentPluginPath());
            EventBus.getDefault().post(event);
            Logger.d("rymOffline" + e.getMessage());
        } finally {
            // The in-flight flag is cleared here for every unzip outcome, success included.
            mIsLastRequestFinished = false;

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.d("rymOffline" + e.getMessage());
                }
            }
        }
    }

    private void onUnZipFailed(File file, File folder) {
        // Removes the target folder and the zip; stored names are not touched, so the previously
        // installed package remains current.
        if (folder.exists()) {
            folder.delete();
        }
        if (file.exists()) {
            file.delete();
        }

        PluginBusEvent event = new PluginBusEvent(56, getCurrentPluginPath());
        EventBus.getDefault().post(event);
        Logger.d("rymOffline unzip file fail, delete file and folder");
    }

    private void onUnZipSuccess(Manifest2Plugins plugin, String folderPath) {
        // The stored names must shift before deletePerPluginFile runs, since it reads the previous
        // entry from the fields reloaded here.
        updatePluginInfo(plugin);
        Logger.d("rymOffline 离线包下载成功时间:" + System.currentTimeMillis());
        PluginBusEvent event = new PluginBusEvent(54, folderPath);
        EventBus.getDefault().post(event);

        // Removes the entry just replaced, which updatePluginInfo has loaded into mLastPluginName.
        deletePerPluginFile();
    }

    private void updatePluginInfo(Manifest2Plugins plugin) {
        String currentPluginName = plugin.pluginFileName;
        SharedPreferences pcacheInfo =
                mContext.getSharedPreferences(PLUGIN_CACHE_INFO, Context.MODE_PRIVATE);
        // The current pair moves to last before being overwritten: installed abc version 2 plus
        // new abc.zip version 3 leaves last abc/2 and current abc/3. apply updates the in-memory
        // preferences at once, so the reload below sees the new values. The stored name is cut at
        // its first .zip, so the manifest name is expected to contain it.
        pcacheInfo.edit().putString(LAST_PLUGIN_NAME, mCurrentPluginName).apply();
        pcacheInfo.edit().putString(LAST_VERSION, mCurrentVersion).apply();
        pcacheInfo.edit().putString(CURRENT_PLUGIN_NAME, currentPluginName.substring(0, currentPluginName.indexOf(ZIP_SUFFIX))).apply();
        pcacheInfo.edit().putString(CURRENT_VERSION, plugin.version).apply();
        setLastPluginInfo(mContext);
    }

    private String getCurrentPluginPath() {
        // With no stored name the result is empty; otherwise it is the folder rebuilt from the
        // stored name and version, e.g. abc and 3 give the plugin directory's abc_3.
        if (TextUtils.isEmpty(mCurrentPluginName)) {
            Logger.d("rymOffline getCurrentPluginPath: null");
            return "";
        } else {
            File file = new File(getPluginFolder(), getFolderName(mCurrentPluginName, mCurrentVersion));
            Logger.d("rymOffline getCurrentPluginPath:" + file.getAbsolutePath());
            return file.getAbsolutePath();
        }
    }

    private void deletePerPluginFile() {
        Logger.d("rymOffline delete old plugin");
        // After the first install the last name is still empty, so nothing is deleted until a
        // package is replaced.
        if (TextUtils.isEmpty(mLastPluginName)) {
            return;
        }

        // Rebuilds the zip and folder names of the replaced package, e.g. abc with version 2 gives
        // abc_2.zip and abc_2.
        File file = new File(getPluginFolder(), getFileName(mLastPluginName, mLastVersion));
        if (file.exists()) {
            file.delete();
        }

        File folder = new File(getPluginFolder(), getFolderName(mLastPluginName, mLastVersion));
        if (folder.exists()) {
            deleteFolder(folder);
        }
    }

    private void deleteFolder(File folder) {
        // Children go first, depth first, because File.delete removes a directory only when it is
        // empty.
        if (folder != null && folder.exists() && folder.isDirectory()) {
            for (File file : folder.listFiles()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    deleteFolder(file);
                }
            }

            folder.delete();
        }
    }

    /**
     * Reads the file at the caller-supplied path as a string through NativeStorageManager.
     */
    public String readH5Html(String fileName) {
        return NativeStorageManager.getStringFromFile(fileName);
    }

    public String getH5Url() {
        return mH5Url;
    }

    /**
     * Strips .zip from the last download's name, e.g. abc_3.zip gives abc_3; before any download
     * mFileName is empty and so is the result.
     */
    public String getFileFolderName() {
        String folderName = "";
        if (mFileName.endsWith(ZIP_SUFFIX)) {
            folderName = mFileName.substring(0, mFileName.indexOf(ZIP_SUFFIX));
        }
        return folderName;
    }
}
