package com.pingan.core.manifest.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.pingan.core.manifest.UnzipAssets;
import com.pingan.core.manifest.VersionInfo;
import com.pingan.core.manifest.WebAppNativeStorage;
import com.pingan.core.manifest.log.AppLog;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Path joining, version checks and the flags of the offline H5 package cache, kept in the
 * shared preferences named by {@link UnzipAssets#CACHE_FILE}.
 */
public class Tools {

    private static final String TAG = Tools.class.getSimpleName();

    /** Gives the replacement of one path found in a page. */
    public interface OnReplaceContentListener {
        String onReplaceContent(String path);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isHttpURL(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Joins two path pieces with exactly one "/" between them. */
    public static String splitJointPath(String pre, String path) {
        if (isEmpty(pre)) {
            return path;
        }
        if (isEmpty(path)) {
            return pre;
        }
        boolean preSlash = pre.endsWith("/");
        boolean pathSlash = path.startsWith("/");
        if (preSlash && pathSlash) {
            return pre + path.substring(1);
        }
        if (preSlash || pathSlash) {
            return pre + path;
        }
        return pre + "/" + path;
    }

    /** Drops the query and the fragment of a URL path. */
    public static String trimFilePath(String urlPath) {
        if (urlPath == null) {
            return null;
        }
        int cut = urlPath.length();
        int q = urlPath.indexOf('?');
        int h = urlPath.indexOf('#');
        if (q >= 0) cut = q;
        if (h >= 0 && h < cut) cut = h;
        return urlPath.substring(0, cut);
    }

    /** Replaces group 1 of every match of regex with what the listener gives for it. */
    public static StringBuffer replaceLocalPath(StringBuffer sb, String regex, OnReplaceContentListener listener) {
        Matcher m = Pattern.compile(regex).matcher(sb);
        StringBuffer out = new StringBuffer();
        int last = 0;
        while (m.find()) {
            out.append(sb, last, m.start(1));
            out.append(listener.onReplaceContent(m.group(1)));
            last = m.end(1);
        }
        out.append(sb, last, sb.length());
        return out;
    }

    /** Encrypted scripts: their change updates the stored md5 of the web root. */
    public static boolean isSecureMd5Files(String path) {
        return path != null && path.endsWith(".js");
    }

    /**
     * Compares the "version" of the server's version file with the stored one (else the one in
     * the assets); a newer server version is a forced update.
     */
    public static VersionInfo checkVersion(String webVersion, WebAppNativeStorage storage) {
        int server = readVersion(webVersion);
        String local = storage.getVersionFile();
        if (isEmpty(local)) {
            try {
                InputStream is = storage.readFile(storage.getAppConfig().getVersion(), true);
                if (is != null) {
                    local = storage.readStreamToString(is);
                }
            } catch (Exception e) {
                AppLog.e(TAG, e.toString());
            }
        }
        int nativeVersion = readVersion(local);
        VersionInfo.UpgradeType type = server > nativeVersion
                ? VersionInfo.UpgradeType.FORCE_UPDATE : VersionInfo.UpgradeType.NO_UPDATE;
        return new VersionInfo(server, nativeVersion, type);
    }

    private static int readVersion(String json) {
        if (isEmpty(json)) {
            return 0;
        }
        try {
            return Integer.parseInt(new JSONObject(json).optString("version", "0").trim());
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
            return 0;
        }
    }

    public static SharedPreferences getSysShare(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void saveSysMap(Context context, String name, String key, String value) {
        getSysShare(context, name).edit().putString(key, value).apply();
    }

    private static SharedPreferences cache(Context context) {
        return getSysShare(context, UnzipAssets.CACHE_FILE);
    }

    public static String getLastVersionName(Context context) {
        return cache(context).getString("last_version_name", "0");
    }

    public static void setLastVersionName(Context context, String versionName) {
        cache(context).edit().putString("last_version_name", versionName).apply();
    }

    public static boolean isFirstLunch(Context context) {
        return cache(context).getBoolean("first_launch", true);
    }

    public static void setFirstLunch(Context context, boolean first) {
        cache(context).edit().putBoolean("first_launch", first).apply();
    }

    public static boolean isAllFileCopy(Context context) {
        return cache(context).getBoolean("all_file_copy", false);
    }

    public static void setAllFileCopy(Context context, boolean done) {
        cache(context).edit().putBoolean("all_file_copy", done).apply();
    }

    public static boolean getAppCopyFileDone(Context context, String appId) {
        return cache(context).getBoolean("copy_done_" + appId, false);
    }

    public static void setAppCopyFileDone(Context context, String appId, boolean done) {
        cache(context).edit().putBoolean("copy_done_" + appId, done).apply();
    }

    public static void saveCurrentManifestFile(Context context, String appId, String manifest) {
        cache(context).edit().putString("manifest_" + appId, manifest).apply();
    }

    public static void saveCurrentVersionFile(Context context, String appId, String version) {
        cache(context).edit().putString("version_" + appId, version).apply();
    }

    public static void setLastMD5(Context context, String md5) {
        cache(context).edit().putString("last_md5", md5).apply();
    }

    /** The writable folder beside the external storage with the most free space. */
    public static String getSDCardDir() {
        File parent = Environment.getExternalStorageDirectory().getParentFile();
        File[] dirs = parent == null ? null : parent.listFiles();
        if (dirs == null) {
            return null;
        }
        long size = 0;
        String path = null;
        for (File dir : dirs) {
            if (dir.canWrite()) {
                long free = FileUtils.getSDFreeSize(dir.getAbsolutePath());
                if (free > size) {
                    size = free;
                    path = dir.getAbsolutePath();
                }
            }
        }
        return path;
    }
}
