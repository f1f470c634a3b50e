/*
 * Turns a manifest JSON (a "rootpath" string plus a nested "wwwroot" tree of files and folders)
 * into flat per-file records, compares the stored old manifest with a new one, and stores the
 * difference through ManifestDao. getFileList and getFilePathList walk the tree recursively,
 * joining each folder's name onto its parent's path. getDownloadFileList drives an update: it
 * builds both lists, calls compareChangeList, saves the result for the server version, then asks
 * the DAO which records still need downloading. Instances share nothing but the storage object
 * passed in and the application context.
 */
package com.pingan.core.manifest;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.core.manifest.db.ManifestDao;
import com.pingan.core.manifest.http.HttpHelper;
import com.pingan.core.manifest.log.AppLog;
import com.pingan.core.manifest.utils.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManifestManager {

    public static final String TAG = ManifestManager.class.getSimpleName();

    /**
     * Application context taken from AppGlobal and used only to open ManifestDao; the context
     * argument of the first getInstance overload is not used.
     */
    private Context context = AppGlobal.getInstance().getApplicationContext();
    private WebAppNativeStorage mAppNativeStorage;

    private ManifestManager(WebAppNativeStorage appNativeStorage) {
        mAppNativeStorage = appNativeStorage;
    }

    /**
     * Each call builds a new instance, and the two overloads behave the same.
     */
    public static ManifestManager getInstance(Context context, WebAppNativeStorage appNativeStorage) {
        return new ManifestManager(appNativeStorage);
    }

    public static ManifestManager getInstance(WebAppNativeStorage appNativeStorage) {
        return new ManifestManager(appNativeStorage);
    }

    /**
     * 把 Manifest JSON数据转成 List
     *
     * @param manifestData 原始的 Manifest JSON数据
     */
    public List<HashMap<String, String>> getFileList(String manifestData) {
        // Passes null for both version and web root, so each record gets a null "version" and its
        // "url" comes from Tools.splitJointPath with a null root.
        return getFileList(manifestData, null, null);
    }

    /**
     * 把 Manifest JSON数据转成 List
     *
     * @param manifestData 原始的 Manifest JSON数据
     * @param version      server version
     */
    public List<HashMap<String, String>> getFileList(String manifestData, String version, String wwwroot) {
        List<HashMap<String, String>> list = null;
        if (manifestData == null) {
            return list;
        }

        list = new ArrayList<>();
        try {
            // A parse error or a missing "rootpath" or "wwwroot" is logged and null is returned,
            // so a partial list is never handed on.
            JSONObject json = new JSONObject(manifestData);
            String rootpath = json.getString("rootpath");
            int pos = rootpath.lastIndexOf("/");
            // rootname keeps the slash: rootpath "res/app/www" gives pos 7 and rootname "/www",
            // while a rootpath without any slash is used whole.
            String rootname = (pos == -1) ? rootpath : rootpath.substring(pos);
            AppLog.d(TAG, "rootpath=" + rootpath + " rootname=" + rootname + " version=" + version);
            // Records are appended to list in depth-first order of the tree.
            forEachFile(json.getJSONArray("wwwroot"), rootname, version, wwwroot, list);
        } catch (JSONException e) {
            AppLog.i(TAG, e.toString());
            list = null;
        }
        return list;
    }

    /**
     * 把 Manifest JSON数据 的文件路径转成 HashSet
     */
    public Set<String> getFilePathList(String manifestData) {
        // Null input gives null. Unlike getFileList, bad JSON gives a set that may be partial.
        Set<String> fileSet = null;
        if (manifestData == null) {
            return fileSet;
        }

        fileSet = new HashSet<>();
        try {
            JSONObject json = new JSONObject(manifestData);
            String rootpath = json.getString("rootpath");
            int pos = rootpath.lastIndexOf("/");
            String rootname = (pos == -1) ? rootpath : rootpath.substring(pos);
            AppLog.d(TAG, "rootpath=" + rootpath + " rootname=" + rootname);
            forEachFilePath(json.getJSONArray("wwwroot"), rootname, fileSet);
        } catch (JSONException e) {
            AppLog.i(TAG, e.toString());
        }
        return fileSet;
    }

    /**
     * 仅仅循环 Manifest 数据的文件路径
     */
    private void forEachFilePath(JSONArray wwwroot,
                                 String rootname,
                                 Set<String> fileSet)
            throws JSONException {
        int count = wwwroot.length();
        for (int i = 0; i < count; i++) {
            JSONObject json = wwwroot.getJSONObject(i);
            // Only the string "1" marks a folder, so a missing "folder" key counts as a file, and
            // a missing "name" becomes empty.
            boolean isFolder = "1".equals(json.optString("folder", "0"));
            String name = json.optString("name", "");
            // The joined path becomes the root for a folder's children, so every leaf carries its
            // full path from rootname down.
            String path = Tools.splitJointPath(rootname, name);
            if (isFolder) {
                // A folder without "children" throws JSONException, which ends the whole walk in
                // the caller.
                JSONArray children = json.getJSONArray("children");
                forEachFilePath(children, path, fileSet);
            } else {
                // Duplicate paths collapse into one entry of the set.
                fileSet.add(path);
            }
        }
    }

    /**
     * 目录 == 则循环 != 则添加到 list
     */
    private void forEachFile(JSONArray wwwroot,
                             String rootname,
                             String version,
                             String hostWebroot,
                             List<HashMap<String, String>> list)
            throws JSONException {
        int count = wwwroot.length();
        for (int i = 0; i < count; i++) {
            JSONObject json = wwwroot.getJSONObject(i);
            boolean isFolder = "1".equals(json.optString("folder", "0"));
            String name = json.optString("name", "");
            String lastModified = json.optString("lastModified", "");
            String path = Tools.splitJointPath(rootname, name);
            // By default the url is the web root joined with the file's relative path.
            String url = Tools.splitJointPath(hostWebroot, path);

            /** name以/开头的相对路径已host路径作为host根路径  **/
            if (name.startsWith("/")) {
                // A name starting with "/" is resolved against the bare host of hostWebroot
                // instead of the web root, while path is still built from rootname.
                url = Tools.splitJointPath(HttpHelper.getHostFromUrl(hostWebroot), name);
                AppLog.w(TAG, "相对host路径的文件：" + url);
            }

            if (isFolder) {
                JSONArray children = json.getJSONArray("children");
                forEachFile(children, path, version, hostWebroot, list);
            } else {
                // Only files produce records, so "isFolder" is "0" here; "state" "0" and "action"
                // "0" mark a record to add.
                HashMap<String, String> data = new HashMap<>();
                // The app id comes from the storage's current config, so every record of one call
                // belongs to the same app.
                data.put("appid", mAppNativeStorage.getAppConfig().getAppId());
                data.put("url", url);
                data.put("path", path);
                data.put("isFolder", isFolder ? "1" : "0");
                data.put("lastModified", lastModified);
                data.put("state", "0");
                data.put("version", version);
                data.put("action", "0");// 该字段表示是添加（0） 还是  做删除（1）
                list.add(data);
            }
        }
    }

    /**
     * 新增和更新记录
     */
    public List<HashMap<String, String>> getDownloadFileList(String manifestData, VersionInfo versionInfo) {
        ManifestDao manifestDao = new ManifestDao(context);
        WebAppConfig appConfig = mAppNativeStorage.getAppConfig();
        // Work is done once per server version and app: if the DAO already holds this version,
        // nothing is saved and only the download query at the end runs.
        if (!manifestDao.isExistVersion(versionInfo.getServerVersion() + "", appConfig.getAppId())) {
            AppLog.d(TAG, "version=" + versionInfo.getServerVersion() + " " + "在数据库中不存在，先保存");

            // 获得本地Manifest数据和最新Manifest数据
            String oldManifestData = null;
            try {
                // The old manifest comes from the stored manifest file first, then from readFile
                // of the configured manifest name with flag true; if both give nothing it stays
                // null and every new file counts as changed.
                oldManifestData = mAppNativeStorage.getManifestFile();
                if (TextUtils.isEmpty(oldManifestData)) {
                    // 老的Manifest数据
                    InputStream oldManifestIs = mAppNativeStorage.readFile(appConfig.getManifest(), true);
                    // 如果本地不存在，则按照正常流程处理
                    if (oldManifestIs != null) {
                        oldManifestData = mAppNativeStorage.readStreamToString(oldManifestIs);
                    }
                }
            } catch (IOException e) {
                // An IOException is only logged, and oldManifestData keeps whatever was read
                // before the failure.
                AppLog.e(TAG, e.toString());
            }
            // The old list below is tagged with the native version and the new one with the server
            // version, so deletion records built from old entries carry the version the app
            // currently holds.
            AppLog.d(TAG, "oldManifestData=" + oldManifestData);

            // 新的Manifest数据
            List<HashMap<String, String>> newManifestList =
                    getFileList(manifestData, versionInfo.getServerVersion() + "", appConfig.getHostWebroot());
            // 老的Manifest数据
            List<HashMap<String, String>> oldManifestList =
                    getFileList(oldManifestData, versionInfo.getNativeVersion() + "", appConfig.getHostWebroot());

            // May be null when the new manifest is null. Both branches check for null before use.
            List<HashMap<String, String>> changeList = compareChangeList(oldManifestList, newManifestList);

            // On a forced update the app's records are cleared and the change list is saved with
            // the flag true, but only if the version is still absent when checked again.
            if (VersionInfo.UpgradeType.FORCE_UPDATE == versionInfo.getUpgradeType()) {
                // 清空之前的记录
                if (null != changeList
                        && !manifestDao.isExistVersion(versionInfo.getServerVersion() + "", appConfig.getAppId())) {
                    AppLog.d(TAG, "清空数据库，加入新的变更记录：" + changeList.size() + "个记录");
                    manifestDao.clearAll(appConfig.getAppId());
                    manifestDao.save(changeList, true);
                }
            } else {// 新增更新记录
                // 存入数据库
                if (null != changeList) {
                    if (AppLog.IS_DEBUG) {
                        AppLog.d(TAG, "== list.size = " + changeList.size());
                        for (HashMap<String, String> map : changeList) {
                            AppLog.d(TAG, "==" + map);
                        }
                    }
                    // A normal update saves the change records with the flag false, without
                    // clearing earlier records first.
                    manifestDao.save(changeList, false);
                } else {
                    AppLog.d(TAG, "对比Manifest结果为空");
                }
            }

        } else {
            AppLog.d(TAG, "version=" + versionInfo.getServerVersion() + " " + "在数据库中已存在");
        }

        // 获取需要下载的资源集合
        List<HashMap<String, String>> downloadList =
                manifestDao.getNeedDownload(versionInfo.getServerVersion() + "", appConfig.getAppId());
        // The download query above runs on every call, so its result includes records saved now
        // and any left from an earlier call for this server version.
        AppLog.d(TAG, "downloadList.size = " + downloadList.size());
        return downloadList;
    }

    /**
     * 获取新的所有需要处理的数据；没有老的数据时，直接返回新的数据
     */
    private List<HashMap<String, String>> compareChangeList(List<HashMap<String, String>> oldManifestList,
                                                            List<HashMap<String, String>> newManifestList) {

        // With no old manifest every new record is returned as a change; with no new manifest null
        // is returned and the caller saves nothing.
        if (null == oldManifestList || null == newManifestList) {
            return newManifestList;
        }

        // 待保存数据结合（有更新或新增的数据，要删除的数据）
        List<HashMap<String, String>> changeList = new ArrayList<>();

        // 获取变更与增加的记录
        for (HashMap<String, String> newManifestData : newManifestList) {
            if (null == newManifestData) {
                continue;
            }

            // Entries without a path are skipped and never reported as changes.
            String path = newManifestData.get("path");
            if (Tools.isEmpty(path)) {
                continue;
            }

            boolean isExist = false;

            String newIsFolder = newManifestData.get("isFolder");
            int oldSize = oldManifestList.size();
            // Each new entry scans the old list linearly, so the comparison costs about old size
            // times new size.
            for (int i = 0; i < oldSize; i++) {
                HashMap<String, String> oldManifestData = oldManifestList.get(i);
                if (null == oldManifestData) {
                    continue;
                }
                String oldPath = oldManifestData.get("path");
                if (Tools.isEmpty(oldPath)) {
                    continue;
                }
                // 找到路径相同的包，进行比较更新时间
                if (path.equals(oldPath)) {
                    // A matched old entry is removed below, so each old entry matches at most once
                    // and whatever remains after the outer loop is exactly the paths absent from
                    // the new manifest; the break ends the scan right after the index adjustments.
                    isExist = true;
                    // newIsFolder == 0 是文件
                    if ("0".equals(newIsFolder)) {
                        // Only files are compared by lastModified; a file with an empty new
                        // timestamp is logged and left out of the changes even if the old one
                        // differs.
                        String newLastModified = newManifestData.get("lastModified");
                        String oldLastModified = oldManifestData.get("lastModified");
                        if (Tools.isEmpty(newLastModified)) {
                            AppLog.e(TAG, "新的 last_modified 为空~！！");
                        } else if (!newLastModified.equals(oldLastModified)) {
                            changeList.add(newManifestData);
                            AppLog.w(TAG, "找到变更的记录：" + newManifestData);
                        }
                    }
                    // 已经处理过，则从老的Manifest数据中去除
                    oldManifestList.remove(i);
                    i--;
                    oldSize--;
                    break;
                }
            }

            // 如果不存在，则表示新增数据
            if (!isExist && "0".equals(newIsFolder)) {
                changeList.add(newManifestData);
                AppLog.w(TAG, "找到新增的记录：" + newManifestData);
            }
        }

        // 获取要删除的数据记录
        for (HashMap<String, String> oldManifestData : oldManifestList) {
            // 添加删除标识，并待处理数据中去除
            oldManifestData.put("action", "1");
            // Leftover old maps are changed in place: "action" "1" marks deletion, "state" is
            // reset to "0", and the same map objects go into changeList.
            oldManifestData.put("state", "0");
            changeList.add(oldManifestData);
            AppLog.w(TAG, "找到需要删除的记录：" + oldManifestData);
        }
        // Example: old {a.js t1, b.js t1} and new {a.js t2, c.js t1} give a.js as changed, c.js as
        // added and b.js as a deletion.
        return changeList;
    }
}
