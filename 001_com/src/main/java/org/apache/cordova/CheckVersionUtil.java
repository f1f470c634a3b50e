/*
 * Keeps an on-device cache of H5 web resource packages and makes the Cordova web view serve cached
 * local files in place of remote URLs. initWebViewCache first loads the persisted URL-to-path map
 * and the persisted list of prefix/version queries. Then, on a background pool, it gets patch
 * descriptors from the server or from a bundled assets JSON, downloads and MD5-checks each zip,
 * unpacks it and applies its rev.json as a full or incremental update. updateH5CacheFromPushMsg
 * does the same for one component from a pushed JSON array. The singleton's cacheMap,
 * queryInfoList and query cache are changed from pool threads and persisted after each applied
 * update; initWebviewResourceMap later copies cacheMap into the web view.
 */
package org.apache.cordova;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.SyncApiRequest;
import com.ixrovo.hm.sdk.android.entity.ResDetailList;
import com.ixrovo.hm.sdk.android.entity.ResItem;
import com.ixrovo.hm.sdk.android.entity.shopmall.RevJsonDetail;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.FileUtil;
import com.ixrovo.support.util.MD5Util;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.BaseApplication;
import com.pingan.api.exception.ResponseException;
import com.pingan.cache.LocalJsonCache;
import com.pingan.cache.LocalJsonCacheGrey;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;
import com.squareup.okhttp.CordovaResourceSyncInterface;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.cordova.h5setup.Api_H5PATCH_PatchPackageQuery;
import org.apache.cordova.h5setup.Api_H5PATCH_PatchPackageQuery_Array;
import org.apache.cordova.h5setup.Api_H5PATCH_PatchPackageV0;
import org.apache.cordova.h5setup.Api_H5PATCH_PatchPackageV0_ArrayResp;
import org.apache.cordova.h5setup.SystemWebView;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One shared instance from newInstance holds all cache state, so every caller reads and updates
 * the same cacheMap and query list.
 */
@Instrumented
public class CheckVersionUtil {
    public static final String KEY_REV = "REV_JSON_CACHE";
    public static final String KEY_QUERY_INFO_CACHE = "KEY_QUERY_INFO_CACHE";
    public static final String WEBVIEW_CACHERESOURCE_COMPLETE = "WEBVIEW_CACHERESOURCE_COMPLETE";
    public static final String KEY_DOREQUEST_KEY = "patchPackageQueries";
    private static final String KEY_ATTRIBUTE_INCREMENTAL = "incremental";
    private static final String KEY_ATTRIBUTE_FULL = "full";
    /**
     * Bundled assets root: it holds the canned patch-query response file and, under cache_file,
     * one folder per project, which is copied in local mode.
     */
    private static final String LOCAL_CACHE_DIR = "h5_rev_cache";//assets缓存目录
    private static final String LOCAL_CACHE_PATCH_DATA = "h5patch_getPatchPackage_result.json";//H5离线包接口返回数据缓存文件
    private static final String LOCAL_CACHE_FILE_DIR = "cache_file";//assets缓存目录
    private static final String KEY_LOCAL_H5_REV_CACHE_INIT = "key_local_h5_rev_cache_init";
    /**
     * Static on/off switch set by initWebViewCache; initWebviewResourceMap does nothing while it
     * is false.
     */
    private static boolean cacheOpen = true;
    protected int greyStatus = 0;
    protected String greyEnvValue = "";
    private static CheckVersionUtil versionUtil;
    /**
     * Maps a full remote URL (component prefix + item url) to the absolute path of the local file
     * that serves it; it is persisted through H5UpdateCacheMap.
     */
    private HashMap<String, String> cacheMap = new HashMap<>();
    private LocalJsonCacheGrey<Api_H5PATCH_PatchPackageQuery_Array> queryInfoCache;
    private Api_H5PATCH_PatchPackageQuery_Array api_H5PATCH_PatchPackageQuery_Array;
    /**
     * Known components with the version currently installed; its JSON is sent as the
     * patchPackageQueries request parameter and it decides whether a rev.json is already applied.
     */
    private List<Api_H5PATCH_PatchPackageQuery> queryInfoList = new ArrayList<>();
    private List<Api_H5PATCH_PatchPackageV0> h5Patch_response_List = new ArrayList<>();
    /**
     * Set by deleteHTMLFiles when an .html file could not be deleted, so the next initWebViewCache
     * run retries that project before requesting patches.
     */
    private static boolean DELETE_HTML_FILE_FAILED = false;
    private static String DELETE_HTML_FILE_FAILED_PROJECT_NAME = null;
    private LocalJsonCache<ResDetailList> revJsonCache;

    private CheckVersionUtil() {

    }

    /**
     * Lazily creates the singleton under a class lock with a second null check, so two threads
     * racing on first use still get one instance.
     */
    public static CheckVersionUtil newInstance() {
        if (versionUtil == null) {
            synchronized (CheckVersionUtil.class) {
                if (versionUtil == null) {
                    versionUtil = new CheckVersionUtil();
                }
            }
        }
        return versionUtil;
    }

    /**
     * 初始化中不远程访问，读取本地assets为本地发布版本页面提供支持
     */
    public void initLocalH5RevCache(Context context) {
        // A null context ends the call quietly; only the application context is kept afterwards,
        // so no Activity is held by the async work.
        if (context == null) {
            return;
        }
        final Context ctx = context.getApplicationContext();
        // The preference read runs on the calling thread because Observable.just evaluates its
        // argument at once; only the consumer below runs on the io scheduler. The flag key is
        // environment-specific through getEnvKey.
        Observable.just(SharedPreferenceUtil.getBoolean(ctx, "others", getEnvKey(ctx, KEY_LOCAL_H5_REV_CACHE_INIT),
                false)).subscribeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // A stored true means the bundled-assets seeding has already run in this
                // environment, so nothing is done.
                if (aBoolean) {
                    return;
                }
                // The flag is set before the directory check, so seeding is tried at most once per
                // environment even when it is skipped or fails part-way.
                SharedPreferenceUtil.putBoolean(ctx, "others", getEnvKey(ctx, KEY_LOCAL_H5_REV_CACHE_INIT), true);
                // An existing cache directory means packages were already installed, so bundled
                // data must not overwrite them.
                if (new File(getAppRevH5CacheDir(ctx)).exists()) {
                    return;
                }
                // Seeds the cache from assets (localCache true) instead of the network.
                initWebViewCache(ctx, true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ThrowableExtension.printStackTrace(throwable);
            }
        });
    }

    /**
     * Appends the grey status to the key when the grey environment is active, so each environment
     * keeps its own preference; for example, key "k" with grey status "2" gives "k2", and without
     * grey it stays "k". A null context or empty key yields "".
     */
    public String getEnvKey(Context context, String key) {
        if (context == null) {
            PajkLogger.log("error", "getEnvKey key:" + key);
            return "";
        }
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(key);
        if (GreyEnvManager.getInstance().isGrey(context)) {
            builder.append(GreyEnvManager.getInstance().getGreyStatus(context));
        }
        return builder.toString();
    }

    /**
     * Each grey status gets its own sibling folder such as dataDir/H5Cache2/. Both branches end
     * with a separator, which the path concatenations elsewhere (dirPath + projectName) rely on.
     */
    private String getAppRevH5CacheDir(Context context) {
        if (GreyEnvManager.getInstance().isGrey(context)) {
            return context.getApplicationInfo().dataDir + File.separator + "H5Cache" + GreyEnvManager.getInstance()
                    .getGreyStatus
                    (context) + File.separator;
        }
        return context.getApplicationInfo().dataDir + "/H5Cache/";
    }

    /**
     * WebView初始化
     *
     * @param localCache 使用本地assets数据
     */
    public void initWebViewCache(final Context ctx, boolean localCache) {
        // The remote config value decides the switch and is persisted: YES or NO (any case)
        // overrides the stored value. Any other value, including absent, reuses the last stored
        // state, which is true on first run.
        String h5CacheConfig = EnvWrapper.getConfigContent("OpenH5Cache");
        if ("YES".equalsIgnoreCase(h5CacheConfig)) {
            CheckVersionUtil.cacheOpen = true;
            SharedPreferenceUtil.putBoolean(ctx, "log_status", "key_h5_cache_state", true);
        } else if ("NO".equalsIgnoreCase(h5CacheConfig)) {
            CheckVersionUtil.cacheOpen = false;
            SharedPreferenceUtil.putBoolean(ctx, "log_status", "key_h5_cache_state", false);
        } else {
            CheckVersionUtil.cacheOpen = SharedPreferenceUtil.getBoolean(ctx, "log_status", "key_h5_cache_state", true);
        }
        // A new query cache is created before the on/off check because deleteAllH5Cache saves the
        // emptied query list through it.
        queryInfoCache = new LocalJsonCacheGrey<>(ctx);
        // With caching off, all cached files, the URL map and the stored query list are wiped and
        // no request is made.
        if (!cacheOpen) {
            deleteAllH5Cache(ctx);
            return;
        }
        // A fresh cached pool per call; the request and the later sequential download loop both
        // run on it.
        final ExecutorService threadPool = Executors.newCachedThreadPool();
        // Default wrapper so later saves have an object even if the stored query cache yields
        // nothing.
        api_H5PATCH_PatchPackageQuery_Array = new Api_H5PATCH_PatchPackageQuery_Array(queryInfoList);
        // The callback must be set before load is called, since loading delivers its result
        // through onParse, which starts the whole update.
        queryInfoCache.setCallback(new LocalJsonCache.Callback<Api_H5PATCH_PatchPackageQuery_Array>() {
            @Override
            public void onParse(String key, Api_H5PATCH_PatchPackageQuery_Array queryInfoCacheValue) {
                // A stored list replaces the in-memory queryInfoList; a null result keeps the
                // current list.
                api_H5PATCH_PatchPackageQuery_Array = queryInfoCacheValue;
                if (api_H5PATCH_PatchPackageQuery_Array != null) {
                    queryInfoList = api_H5PATCH_PatchPackageQuery_Array.patchPackageQueries;
                }

                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> params = new HashMap<>();
                        //添加缓存
                        if (queryInfoList != null && !queryInfoList.isEmpty()) {
                            // With no known components the parameter is left out and the request
                            // carries an empty map.
                            params.put(KEY_DOREQUEST_KEY, JSON.toJSONString(queryInfoList));
                        }

                        //上次删除HTML文件失败的项目
                        if (DELETE_HTML_FILE_FAILED && DELETE_HTML_FILE_FAILED_PROJECT_NAME != null) {
                            // Retries the HTML cleanup that failed in an earlier run, so stale
                            // pages of that project are removed before new packages land.
                            String dir = getAppRevH5CacheDir(ctx);
                            deleteHTMLFiles(dir, DELETE_HTML_FILE_FAILED_PROJECT_NAME);
                        }

                        Observable<Api_H5PATCH_PatchPackageV0_ArrayResp> stringObservable;
                        // Local mode builds a one-shot Observable from the bundled JSON in assets
                        // instead of calling the server; both sources emit the same response type,
                        // so the consumer below does not branch on it.
                        if (localCache) {
                            stringObservable = Observable.create(new ObservableOnSubscribe<Api_H5PATCH_PatchPackageV0_ArrayResp>() {
                                @Override
                                public void subscribe(ObservableEmitter<Api_H5PATCH_PatchPackageV0_ArrayResp> emitter) throws Exception {
                                    emitter.onNext(readLocalH5RevPatchData(ctx));
                                    emitter.onComplete();
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
                        } else {
                            // Remote mode asks the server for patches matching the params; the
                            // helpers apply scheduling and convert error responses into exceptions
                            // delivered to the error consumer.
                            stringObservable = WebCacheApiService
                                    .doH5patchGetPatchPackage(params)
                                    .compose(RxSchedulersHelper.applySchedulers())
                                    .compose(RxApiResponseHelper.handleResponse(BaseApplication.getContext()));


                        }
                        stringObservable.subscribe(new Consumer<Api_H5PATCH_PatchPackageV0_ArrayResp>() {
                            @Override
                            public void accept(Api_H5PATCH_PatchPackageV0_ArrayResp response) throws Exception {
                                if (response != null) {
                                    // The response list is kept in the shared field and handed to
                                    // the download loop only when non-empty.
                                    h5Patch_response_List = response.value;
                                    if (h5Patch_response_List != null && h5Patch_response_List.size() > 0) {
                                        downLoadZipFileAndUpdateH5Depend(threadPool, ctx, h5Patch_response_List, localCache);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failures, including server errors, end this run after the code
                                // and message are read; no retry is made here.
                                if (throwable instanceof ResponseException) {
                                    ResponseException responseException = (ResponseException) throwable;
                                    responseException.getErrorCode();
                                    String errorMsg = throwable.getMessage();
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onSave(String key) {

            }
        });
        // The persisted URL map is loaded before the query cache so that updates started from
        // onParse add to the stored map rather than being replaced by it.
        cacheMap = loadCacheHashMap(ctx);
        queryInfoCache.load(KEY_QUERY_INFO_CACHE, Api_H5PATCH_PatchPackageQuery_Array.class);
    }

    /**
     * 传递本地缓存文件Map表给WebView
     */
    public void initWebviewResourceMap(SystemWebView appView, CordovaResourceSyncInterface crsi) {
        // While caching is off the web view is left alone and not marked as resource-cached.
        if (!cacheOpen) {
            return;
        }
        // Copies every remote-URL-to-local-path entry into the web view client before the sync
        // interface is told resources are cached.
        transplantResourceMap(appView);
        crsi.setResourceCached(true);
    }

    private void transplantResourceMap(SystemWebView appView) {
        try {
            HashMap<String, String> resourTransMap = this.cacheMap;
            Set<String> remoteUrlSet = resourTransMap.keySet();
            for (String remoteUrl : remoteUrlSet) {
                // Checked per entry; with no view or view client every entry is skipped, and any
                // exception is only logged.
                if (appView != null && appView.getViewClient() != null) {
                    appView.getViewClient().addResourceUrl(remoteUrl, resourTransMap.get(remoteUrl));
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 校验文件md5码
     */
    public static boolean checkFileMd5(String localPathStr, String md5Str) {
        try {
            File file = new File(localPathStr);
            FileInputStream inputStream = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int length;
            MessageDigest md = MessageDigest.getInstance("MD5");
            while ((length = inputStream.read(buffer)) > 0) {
                md.update(buffer, 0, length);
            }
            byte[] digestBytes = md.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < digestBytes.length; i++) {
                // Masking with 255 turns signed bytes into 0..255; for example, byte -1 becomes
                // 255 and prints as "ff", and byte 10 prints as "a" and gets the leading zero
                // below to become "0a", keeping 32 hex digits in total.
                int temp = digestBytes[i] & 255;
                String str = Integer.toHexString(temp);
                if (str.length() == 1) {
                    stringBuilder.append('0');
                }
                stringBuilder.append(str);
            }
            boolean isSameMd5 = stringBuilder.toString().equalsIgnoreCase(md5Str);
            if (isSameMd5) {
                return true;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            PajkLogger.log("Exception:" + e.toString(), "checkFileMd5 localPathStr:" + localPathStr);
        }
        return false;
    }

    /**
     * Extracts every entry under targetDir. An exception at any entry stops the rest of the
     * extraction and is only logged, leaving the files written so far.
     */
    private void unZipResultFile(File zipFile, String targetDir) {
        try {
            ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFile));
            for (ZipEntry zipEntry; (zipEntry = zipInputStream.getNextEntry()) != null; ) {
                String temp = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // Directory entry names end with a slash, which is dropped before the path is
                    // built.
                    temp = temp.substring(0, temp.length() - 1);
                    File directory = new File(targetDir + File.separator + temp);
                    // Entries whose canonical path leaves targetDir, for example a name containing
                    // "../", are skipped and logged instead of being written.
                    if (!isInsideDir(targetDir, directory)) {
                        PajkLogger.log("unZipResultFile skip entry", temp);
                        continue;
                    }
                    directory.mkdirs();
                    continue;
                }
                File file = new File(targetDir + File.separator + temp);
                if (!isInsideDir(targetDir, file)) {
                    PajkLogger.log("unZipResultFile skip entry", temp);
                    continue;
                }
                // Writing needs the parent folders to exist already, which depends on the archive
                // listing directory entries before their files.
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int read;
                while ((read = zipInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, read);
                    fileOutputStream.flush();
                }
                fileOutputStream.close();
            }
            zipInputStream.close();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            PajkLogger.log("Exception:" + e.toString(), "unZipResultFile targetDir:" + targetDir);
        }
    }

    /**
     * Compares canonical paths, so "..", "." and symlinks are resolved first. The separator is
     * added to the base so that a sibling such as "/a/bc" does not count as inside "/a/b".
     */
    private static boolean isInsideDir(String dir, File file) throws IOException {
        String base = new File(dir).getCanonicalPath();
        String path = file.getCanonicalPath();
        String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(basePrefix);
    }

    /**
     * 读取文件内容
     */
    private String readStringFromFile(String path) {
        // Lines are joined without separators, so line breaks are dropped. A missing or unreadable
        // file yields the text read so far, possibly empty.
        StringBuilder fileContent = new StringBuilder();
        try {
            FileInputStream fileInputStream = new FileInputStream(path);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                fileContent.append(line);
            }
            bufferedReader.close();
            fileInputStream.close();
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return fileContent.toString();
    }

    /**
     * 获得rev.json文件路径
     */
    private String getRevJsonPath(String appRevH5Dir) {
        // An empty directory gives the bare relative name "rev.json".
        if (TextUtils.isEmpty(appRevH5Dir)) {
            return "rev.json";
        }
        return appRevH5Dir + File.separator + "rev.json";
    }

    /**
     * REV更新
     *
     * @param context  Context
     * @param file     zip包文件
     * @param revJsonS 缓存根目录
     */
    private void updateH5Depend(Context context, File file, String revJsonS, String dirNameFromPrefix) {
        // Overload for downloaded zips, so the package is unzipped instead of copied from assets.
        updateH5Depend(context, file, revJsonS, dirNameFromPrefix, false);
    }

    /**
     * Puts the package files in place, reads the project's rev.json and applies it to cacheMap and
     * the query list, then persists both. For example, with revJsonS "/data/x/H5Cache/" and
     * project "p", rev.json is read from "/data/x/H5Cache/p/rev.json" and items map to
     * "/data/x/H5Cache/p/<fileName>".
     */
    private void updateH5Depend(Context context, File file, String revJsonS, String dirNameFromPrefix, boolean localCache) {
        try {
            if (localCache) {
                //本地模式使用assets文件
                copyAssetsFiles(context, LOCAL_CACHE_DIR + File.separator + LOCAL_CACHE_FILE_DIR + File.separator + dirNameFromPrefix, revJsonS + File.separator + dirNameFromPrefix);
            } else {
                //非本地模式使用下载文件
                unZipResultFile(file, revJsonS);
            }
            String result = readStringFromFile(getRevJsonPath(revJsonS + dirNameFromPrefix));//读取新版本rev.json文件
            RevJsonDetail revJsonDetail = RevJsonDetail.deserialize(result);
            // An unreadable or unparsable rev.json leaves the cache unchanged.
            if (revJsonDetail == null) {
                return;
            }
            List<ResItem> lists = revJsonDetail.lists;
            List<ResItem> deleteLists = revJsonDetail.deleteLists;
            String version = revJsonDetail.version;
            String prefix = revJsonDetail.prefix;
            String attribute = revJsonDetail.attribute;
            boolean prefixAndVersionSame = false;
            // The loop does not break, so the last query with a matching prefix decides. An
            // applied rev.json whose version equals the recorded one is skipped.
            if (queryInfoList != null && queryInfoList.size() > 0) {
                for (Api_H5PATCH_PatchPackageQuery info : queryInfoList) {
                    if (info.prefix != null && info.prefix.equalsIgnoreCase(prefix)) {
                        prefixAndVersionSame = info.currentVersion != null && info.currentVersion.equalsIgnoreCase(version);
                    }
                }
            }
            if (prefixAndVersionSame) {
                PajkLogger.log("updateH5Depend:no", dirNameFromPrefix + " localCache:" + localCache);
                return;
            }
            PajkLogger.log("updateH5Depend:yes", dirNameFromPrefix + " localCache:" + localCache);
            // A full package first drops every cached URL under its prefix, then maps each listed
            // item without checking its MD5.
            if (attribute != null && attribute.equalsIgnoreCase(KEY_ATTRIBUTE_FULL)) {
                deleteCacheByPrefix(prefix);
                if (lists != null && lists.size() > 0) {
                    for (ResItem item : lists) {
                        // Cache keys are prefix + item url; for example, prefix "P" and url
                        // "/a.js" give key "P/a.js", which deleteCacheByPrefix("P") later removes.
                        StringBuilder builder = new StringBuilder(prefix);
                        builder.append(item.url);
                        String path = revJsonS + dirNameFromPrefix + File.separator + item.fileName;
                        cacheMap.put(builder.toString(), path);
                    }
                }
                if (api_H5PATCH_PatchPackageQuery_Array == null) {
                    api_H5PATCH_PatchPackageQuery_Array = new Api_H5PATCH_PatchPackageQuery_Array(queryInfoList);
                }
                // The component's recorded version is moved to the new one, or a new entry is
                // added, and both the query list and the URL map are persisted.
                api_H5PATCH_PatchPackageQuery_Array.patchPackageQueries = updateQueryInfoList(queryInfoList, version, prefix);
                queryInfoCache.save(KEY_QUERY_INFO_CACHE, api_H5PATCH_PatchPackageQuery_Array);
                saveCacheHashMap(cacheMap, context);
            } else if (attribute != null && attribute.equalsIgnoreCase(KEY_ATTRIBUTE_INCREMENTAL)) {
                // An incremental package maps an item only when the file on disk matches its MD5,
                // so files that are missing or corrupt are left out of the map.
                if (lists != null && lists.size() > 0) {
                    for (ResItem item : lists) {
                        StringBuilder builder = new StringBuilder(prefix);
                        builder.append(item.url);
                        String path = revJsonS + dirNameFromPrefix + File.separator + item.fileName;
                        String md5 = item.md5;
                        Uri uri = Uri.parse(builder.toString());
                        if (checkFileMd5(path, md5)) {//相同再放入
                            cacheMap.put(builder.toString(), path);
                        }
                    }
                }
                // A listed deletion happens only when the file still matches the given MD5; its
                // file is removed and its exact URL key is dropped from the map.
                if (deleteLists != null && deleteLists.size() > 0) {
                    for (ResItem deleteItem : deleteLists) {
                        StringBuilder builder = new StringBuilder(prefix);
                        builder.append(deleteItem.url);
                        String deletePath = revJsonS + dirNameFromPrefix + File.separator + deleteItem.fileName;
                        String deleteMd5 = deleteItem.md5;
                        if (checkFileMd5(deletePath, deleteMd5)) {
                            File deleteFile = new File(deletePath);
                            if (deleteFile.exists()) {
                                deleteFile.delete();
                            }
                            String key = builder.toString();
                            deleteCacheByKey(key);
                        }
                    }
                }
                if (api_H5PATCH_PatchPackageQuery_Array == null) {
                    api_H5PATCH_PatchPackageQuery_Array = new Api_H5PATCH_PatchPackageQuery_Array(queryInfoList);
                }
                api_H5PATCH_PatchPackageQuery_Array.patchPackageQueries = updateQueryInfoList(queryInfoList, version, prefix);
                queryInfoCache.save(KEY_QUERY_INFO_CACHE, api_H5PATCH_PatchPackageQuery_Array);
                saveCacheHashMap(cacheMap, context);
            } else {
                // An attribute other than full or incremental (case-insensitive), or none at all,
                // is logged and nothing is changed.
                PajkLogger.log("updateH5Depend Receive revJsonDetail.attribute Error", dirNameFromPrefix + " localCache:" + localCache);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            PajkLogger.log("updateH5Depend Exception:" + e.toString(), dirNameFromPrefix + " localCache:" + localCache);
        }
    }

    /**
     * 移除H5组件缓存，删除项目文件夹，并且同步删除缓存HashMap对应条目
     */
    private void removeH5Depend(Context ctx, String prefix, String revJsonS, String dirNameFromPrefix) {
        // Applies when the server marks a prefix as no longer effective: drops its URL keys and
        // query entries, persists both, then deletes the project folder.
        try {
            File file = new File(revJsonS + File.separator + dirNameFromPrefix);
            // Nothing is done when the project folder is missing, so map and query entries stay as
            // they are in that case.
            if (!file.exists()) {
                return;
            }
            deleteCacheByPrefix(prefix);
            if (queryInfoList == null) {
                queryInfoList = new ArrayList<>();
            }
            if (api_H5PATCH_PatchPackageQuery_Array == null) {
                api_H5PATCH_PatchPackageQuery_Array = new Api_H5PATCH_PatchPackageQuery_Array(queryInfoList);
            }
            try {
                Iterator<Api_H5PATCH_PatchPackageQuery> iterator = queryInfoList.iterator();
                while (iterator.hasNext()) {
                    Api_H5PATCH_PatchPackageQuery next = iterator.next();
                    // Every query with this prefix (ignoring case) is removed; an exception here,
                    // such as a null prefix, stops the scan but the saves below still run.
                    if (next.prefix.equalsIgnoreCase(prefix)) {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
            }
            queryInfoCache.save(KEY_QUERY_INFO_CACHE, api_H5PATCH_PatchPackageQuery_Array);
            saveCacheHashMap(cacheMap, ctx);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Copies an assets path recursively: a non-empty listing is treated as a folder and recreated,
     * and an empty listing is opened as a file. A path that cannot be opened gives false.
     */
    private boolean copyAssetsFiles(Context ctx, String assetsPathName, String revJsonS) {
        if (ctx == null) {
            return false;
        }
        boolean result = true;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            String[] fileList = ctx.getAssets().list(assetsPathName);
            if (fileList.length > 0) {
                File file = new File(revJsonS);
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (String path : fileList) {
                    // The destination mirrors the asset path one level at a time, for example
                    // asset "a/b.js" under dest "d" goes to "d/b.js".
                    copyAssetsFiles(ctx, assetsPathName + File.separator + path, revJsonS + File.separator + path);
                }
            } else {
                is = ctx.getAssets().open(assetsPathName);
                fos = new FileOutputStream(new File(revJsonS));
                byte[] buffer = new byte[1024];
                int read;
                while ((read = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, read);
                }
                fos.flush();
                is.close();
                fos.close();
            }
            return result;
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            result = false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return result;
    }


    /**
     * 更新QueryInfoList
     *
     * @param queryInfoList 缓存的列表
     * @param version       新版本号
     * @param prefix        需要更新的组件
     * @return 更新后的列表
     */
    private List<Api_H5PATCH_PatchPackageQuery> updateQueryInfoList(List<Api_H5PATCH_PatchPackageQuery> queryInfoList, String version, String prefix) {
        // A null list yields a new empty list and the version is not recorded.
        if (queryInfoList == null) {
            return new ArrayList<>();
        }
        if (queryInfoList.size() > 0) {
            try {
                for (Api_H5PATCH_PatchPackageQuery queryInfo : queryInfoList) {
                    // The first entry with this prefix (ignoring case) gets the new version and
                    // the same list is returned; for example, [{prefix "P", version "1"}] with
                    // version "2" becomes [{"P", "2"}]. With no match, an entry (version, prefix)
                    // is appended.
                    if (queryInfo.prefix.equalsIgnoreCase(prefix)) {
                        queryInfo.currentVersion = version;
                        return queryInfoList;
                    }
                }
            } catch (Exception e) {
            }
        }
        queryInfoList.add(new Api_H5PATCH_PatchPackageQuery(version, prefix));
        return queryInfoList;
    }

    /**
     * Processes all responses one after another inside a single pool task, which matters because
     * every download is written to the same resource.zip in the cache root.
     */
    private void downLoadZipFileAndUpdateH5Depend(final ExecutorService threadPool, final Context ctx,
                                                  final List<Api_H5PATCH_PatchPackageV0> h5Patch_response_List, final boolean localCache) {
        if (h5Patch_response_List == null || h5Patch_response_List.size() <= 0) {
            return;
        }
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                for (Api_H5PATCH_PatchPackageV0 response : h5Patch_response_List) {
                    if (response == null) {
                        PajkLogger.log("error response == null", "downLoadZipFileAndUpdateH5Depend");
                        continue;
                    }
                    try {
                        Gson gson = new Gson();
                        String json = gson.toJson(response);
                        // Each response is logged as JSON; a failure to serialise it is ignored
                        // and processing goes on.
                        PajkLogger.log("Response:" + json, response.projectName + " localCache:" + localCache);
                    } catch (Exception e) {
                    }
                    String dirPath = getAppRevH5CacheDir(ctx);

                    File directory = new File(dirPath);
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    //先删除HTML文件
                    deleteHTMLFiles(dirPath, response.projectName);

                    // Only an explicit false with a non-empty prefix removes the component; null
                    // or true proceeds to install.
                    if (response.prefixEffective != null && !response.prefixEffective && !TextUtils.isEmpty(response.prefix)) {
                        removeH5Depend(ctx, response.prefix, dirPath, response.projectName);
                        PajkLogger.log("prefixEffective:" + response.prefixEffective + " ,prefix:" + response.prefix, response.projectName + " localCache:" + localCache);
                    } else {
                        if (localCache) {
                            updateH5Depend(ctx, null, dirPath, response.projectName, localCache);
                        } else {
                            // A result of 0 counts as a failed download, and an empty URL also
                            // yields 0; that project is skipped and the loop goes on.
                            long tag = downLoadZipFileFromUrl(response.urlPath, dirPath);
                            if (tag == 0) {
                                PajkLogger.log("zip包下载失败", response.projectName + " localCache:" + localCache);
                                continue;
                            }
                            String localPathName = dirPath + File.separator + "resource.zip";
                            // The unpacking happens only when the downloaded zip matches the
                            // response's MD5; otherwise the cache stays as it was.
                            if (checkZipMd5(ctx, localPathName, response.md5)) {
                                File zipFile = new File(localPathName);
                                updateH5Depend(ctx, zipFile, dirPath, response.projectName);
                            } else {
                                PajkLogger.log("zip包MD5码不匹配", response.projectName + " localCache:" + localCache);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Deletes only the .html files directly inside the project folder. On the first failed delete
     * it records the project in the static retry fields and stops. A full pass clears those
     * fields, so only the latest outcome is remembered.
     */
    private void deleteHTMLFiles(String dirPath, String projectName) {
        File projectCache = new File(dirPath + File.separator + projectName);
        boolean exists = projectCache.exists();
        if (!exists) {
            return;
        }
        File[] files = projectCache.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().endsWith(".html")) {
                boolean result = files[i].delete();
                if (!result) {
                    DELETE_HTML_FILE_FAILED = true;
                    DELETE_HTML_FILE_FAILED_PROJECT_NAME = projectName;
                    return;
                }
            }
        }
        DELETE_HTML_FILE_FAILED = false;
        DELETE_HTML_FILE_FAILED_PROJECT_NAME = null;
    }

    /**
     * Single-response variant used for push updates: always downloads, with no local-assets or
     * removal branch.
     */
    private void downLoadZipFileAndUpdateH5Depend(final ExecutorService threadPool, final Context ctx, final Api_H5PATCH_PatchPackageV0 response) {
        if (threadPool == null || response == null) {
            return;
        }
        threadPool.execute(new Runnable() {
            @Override
            public void run() {

                String dirPath = getAppRevH5CacheDir(ctx);
                File directory = new File(dirPath);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                //先删除HTML文件
                deleteHTMLFiles(dirPath, response.projectName);

                long tag = downLoadZipFileFromUrl(response.urlPath, dirPath);
                if (tag == 0) {
                    PajkLogger.log("zip包下载失败", "downLoadZipFileAndUpdateH5Depend " + response.projectName);
                    return;
                }
                String localPathName = dirPath + File.separator + "resource.zip";
                if (checkZipMd5(ctx, localPathName, response.md5)) {
                    File zipFile = new File(localPathName);
                    updateH5Depend(ctx, zipFile, dirPath, response.projectName);
                } else {
                    PajkLogger.log("zip包MD5码不匹配", "downLoadZipFileAndUpdateH5Depend " + response.projectName);
                }
            }
        });
    }

    private String getDirNameFromPrefix(String prefix) {
        String result = MD5Util.md5String(prefix);
        return result;
    }

    /**
     * The zip always lands at <targetDir>/resource.zip, replacing any earlier download.
     */
    private long downLoadZipFileFromUrl(String urlPath, String targetDirPath) {
        if (TextUtils.isEmpty(urlPath)) {
            return 0;
        }
        return SyncApiRequest.downloadFile(urlPath, null, new File(targetDirPath + File.separator + "resource.zip"));
    }

    /**
     * Same MD5 hex comparison as checkFileMd5; missing files or I/O errors yield false.
     */
    private boolean checkZipMd5(Context ctx, String localPathName, String md5CanCompare) {
        try {
            File file = new File(localPathName);
            FileInputStream inputStream = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int length;
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            while ((length = inputStream.read(buffer)) > 0) {
                md5.update(buffer, 0, length);
            }
            byte[] digestBytes = md5.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < digestBytes.length; i++) {
                int temp = digestBytes[i] & 0xFF;
                String str = Integer.toHexString(temp);
                if (str.length() == 1) {
                    stringBuilder.append('0');
                }
                stringBuilder.append(str);
            }
            inputStream.close();
            if (stringBuilder.toString().equalsIgnoreCase(md5CanCompare)) {
                return true;
            }
        } catch (NoSuchAlgorithmException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    /**
     * Handles a pushed JSON array of patches for one component. It picks the patch upgrading from
     * the installed version, otherwise the last full package if its newest version differs. For
     * example, with installed "3" and pushes [inc needUpgradeVersion "2", inc "3", full
     * newestVersion "5"], the second is downloaded. Without the "3" entry the full package to "5"
     * is used.
     */
    public void updateH5CacheFromPushMsg(final String json, final Context ctx) {
        // One-element arrays let the anonymous callback update these values. An unknown component
        // keeps version "0".
        final String[] currentVersion = {"0"};
        final String[] prefix = new String[1];
        final Api_H5PATCH_PatchPackageV0[] fullUpdateResponse = {new Api_H5PATCH_PatchPackageV0(null, null, null, null, null,
                null, null, null, true)};

        final ExecutorService threadPool = Executors.newCachedThreadPool();
        api_H5PATCH_PatchPackageQuery_Array = new Api_H5PATCH_PatchPackageQuery_Array(queryInfoList);
        queryInfoCache = new LocalJsonCacheGrey<>(ctx);
        queryInfoCache.setCallback(new LocalJsonCache.Callback<Api_H5PATCH_PatchPackageQuery_Array>() {
            @Override
            public void onParse(String key, Api_H5PATCH_PatchPackageQuery_Array queryInfoCacheValue) {
                api_H5PATCH_PatchPackageQuery_Array = queryInfoCacheValue;
                // The push text is parsed only after the stored query list arrives, since the
                // installed version comes from it.
                h5Patch_response_List = getPatchPackageVoListForJson(json);
                if (h5Patch_response_List != null && h5Patch_response_List.size() > 0) {
                    // The first patch's prefix fixes the component; an empty or unparsable push
                    // ends here.
                    prefix[0] = h5Patch_response_List.get(0).prefix;
                    if (api_H5PATCH_PatchPackageQuery_Array != null && api_H5PATCH_PatchPackageQuery_Array.patchPackageQueries != null) {
                        List<Api_H5PATCH_PatchPackageQuery> list = api_H5PATCH_PatchPackageQuery_Array.patchPackageQueries;
                        for (Api_H5PATCH_PatchPackageQuery query : list) {
                            if (query.prefix.equalsIgnoreCase(prefix[0])) {
                                currentVersion[0] = query.currentVersion;
                            }
                        }
                    }
                } else {
                    return;
                }
                for (Api_H5PATCH_PatchPackageV0 response : h5Patch_response_List) {
                    // Stops scanning at the first patch for a different prefix, so later entries
                    // are ignored.
                    if (!prefix[0].equalsIgnoreCase(response.prefix)) {
                        PajkLogger.log("Prefix Error", "updateH5CacheFromPushMsg()");
                        break;
                    }
                    if (response.attribute.equalsIgnoreCase(KEY_ATTRIBUTE_FULL)) {
                        fullUpdateResponse[0] = response;
                    }
                    // The first patch whose upgrade base equals the installed version is
                    // downloaded and ends the call.
                    if (response.needUpgradeVersion.equalsIgnoreCase(currentVersion[0])) {
                        downLoadZipFileAndUpdateH5Depend(threadPool, ctx, response);
                        return;
                    }
                }
                if (fullUpdateResponse[0] != null) {//没有符合条件的更新，进行全量升级
                    // The fallback runs only for a full package of the same prefix whose newest
                    // version differs from the installed one, which avoids reinstalling the
                    // current version.
                    if (fullUpdateResponse[0].prefix != null && fullUpdateResponse[0].prefix.equals(prefix[0])
                            && !currentVersion[0].equalsIgnoreCase(fullUpdateResponse[0].newestVersion)) {
                        downLoadZipFileAndUpdateH5Depend(threadPool, ctx, fullUpdateResponse[0]);
                    }
                }
            }

            @Override
            public void onSave(String key) {

            }
        });
        queryInfoCache.load(KEY_QUERY_INFO_CACHE, Api_H5PATCH_PatchPackageQuery_Array.class);
    }

    /**
     * Maps each array element to a patch object with Gson. Bad JSON or a non-object element stops
     * parsing and returns the entries read before it.
     */
    private List<Api_H5PATCH_PatchPackageV0> getPatchPackageVoListForJson(String result) {
        List<Api_H5PATCH_PatchPackageV0> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);
                String json;
                if (!(object instanceof JSONObject)) {
                    json = object.toString();
                } else {
                    json = JSONObjectInstrumentation.toString(object);
                }
                Api_H5PATCH_PatchPackageV0 h5PATCH_patchPackage = gson.fromJson(json,
                        Api_H5PATCH_PatchPackageV0.class);
                if (h5PATCH_patchPackage != null) {
                    list.add(h5PATCH_patchPackage);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return list;
    }

    /**
     * Deletes the whole cache directory, clears the URL map and persists an empty map and an empty
     * query list, so the next run starts from scratch.
     */
    private void deleteAllH5Cache(Context ctx) {
        List<Api_H5PATCH_PatchPackageQuery> list = new ArrayList<>();
        Api_H5PATCH_PatchPackageQuery_Array array = new Api_H5PATCH_PatchPackageQuery_Array(list);

        String dirPath = getAppRevH5CacheDir(ctx);
        File dirPathFile = new File(dirPath);
        if (dirPathFile.exists()) {
            try {
                FileUtil.deleteFile(dirPathFile);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        if (cacheMap != null) {
            cacheMap.clear();
        }
        saveCacheHashMap(cacheMap, ctx);
        // The query cache may still be null if initWebViewCache has not created it; then the
        // stored query list is left as is.
        if (queryInfoCache != null) {
            queryInfoCache.save(KEY_QUERY_INFO_CACHE, array);
        }
    }

    private void saveCacheHashMap(HashMap<String, String> cacheMap, Context ctx) {
        H5UpdateCacheMap map = new H5UpdateCacheMap(cacheMap);
        map.save(ctx);
    }

    /**
     * Returns the persisted map, or a new empty one when nothing is stored.
     */
    private HashMap<String, String> loadCacheHashMap(Context ctx) {
        H5UpdateCacheMap updateCacheMap = H5UpdateCacheMap.getFromCache(ctx);
        if (updateCacheMap != null) {
            return updateCacheMap.cacheMap;
        } else {
            return new HashMap<>();
        }
    }

    /**
     * Removes every key that starts with the prefix, which drops all URLs of one component because
     * keys are built as prefix + url.
     */
    private void deleteCacheByPrefix(String prefix) {
        if (cacheMap == null || cacheMap.isEmpty()) {
            return;
        }
        try {
            String temp;
            for (Iterator<String> iterator = cacheMap.keySet().iterator(); iterator.hasNext(); ) {
                temp = iterator.next();
                if (temp.startsWith(prefix)) {
                    iterator.remove();
                }
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Removes only the key equal to the argument, despite its name.
     */
    private void deleteCacheByKey(String prefix) {
        if (cacheMap == null || cacheMap.isEmpty()) {
            return;
        }
        try {
            String temp;
            for (Iterator<String> iterator = cacheMap.keySet().iterator(); iterator.hasNext(); ) {
                temp = iterator.next();
                if (temp.equals(prefix)) {
                    iterator.remove();
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Removes every entry whose local path equals the argument.
     */
    private void deleteCacheByValue(String prefix) {
        if (cacheMap == null || cacheMap.isEmpty()) {
            return;
        }
        String temp;
        for (Iterator<String> iterator = cacheMap.values().iterator(); iterator.hasNext(); ) {
            temp = iterator.next();
            if (temp.equals(prefix)) {
                iterator.remove();
            }
        }
    }

    /**
     * Reads the bundled h5_rev_cache/h5patch_getPatchPackage_result.json, joins its lines and
     * parses it with fastjson into the same response type as the server call. A read error is
     * logged, and the text read so far is still parsed.
     */
    private static Api_H5PATCH_PatchPackageV0_ArrayResp readLocalH5RevPatchData(Context ctx) {
        String filePathName = LOCAL_CACHE_DIR + File.separator + LOCAL_CACHE_PATCH_DATA;
        StringBuilder totalResult = new StringBuilder(2000);
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            inputStreamReader = new InputStreamReader(ctx.getAssets().open(filePathName));
            reader = new BufferedReader(inputStreamReader);
            String readString;
            while ((readString = reader.readLine()) != null) {
                totalResult.append(readString);
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        if (totalResult == null) {
            return null;
        }
        Api_H5PATCH_PatchPackageV0_ArrayResp patchResp = JSON.parseObject(totalResult.toString(), Api_H5PATCH_PatchPackageV0_ArrayResp.class);
        return patchResp;
    }
}
