package com.pingan.im.core;

import android.text.TextUtils;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.BuildConfigService;
import com.pingan.papd.tfs.TFSToPathManager;

/**
 * Servers of the old IM (from the app's build config) and the full URLs of the tfs:// keys that
 * messages carry. Local files (absolute paths) become file:// URLs.
 */
public class ImEnv {

    private static final String TFS_PREFIX = "tfs://";
    private static final String RESOURCE = "android";

    private static BuildConfigService config() {
        return ServiceManager.get().getBuildConfigService();
    }

    public static String getImXmppServerUrl() {
        return config().getXmppServerUrl();
    }

    public static String getImXmppChatDomain() {
        return config().getXmppChatDomain();
    }

    public static String getImXmppGroupchatDomain() {
        return config().getXmppGroupchatDomain();
    }

    public static String getLiveImServerUrl() {
        return config().getLiveTCPReceiverHost();
    }

    public static String getLiveImDomain() {
        return config().getLiveImDomain();
    }

    public static String getLiveImMuc() {
        return config().getLiveImMuc();
    }

    public static String getImResoure() {
        return RESOURCE;
    }

    private static String key(String path) {
        return path.toLowerCase().startsWith(TFS_PREFIX) ? path.substring(TFS_PREFIX.length()) : path;
    }

    private static boolean isLocal(String path) {
        return path.startsWith("/") || path.startsWith("file://");
    }

    private static String local(String path) {
        return path.startsWith("/") ? "file://" + path : path;
    }

    private static boolean isWeb(String path) {
        return path.startsWith("http://") || path.startsWith("https://");
    }

    public static String getImageFullPathWithToten(String path) {
        if (TextUtils.isEmpty(path) || isWeb(path)) {
            return path;
        }
        if (isLocal(path)) {
            return local(path);
        }
        return TFSToPathManager.getInstance().getLargeImagePath(key(path));
    }

    /**
     * @param size "WIDTHxHEIGHT"; empty or unreadable gives the standard thumbnail
     */
    public static String getThumbnailFullPathWithToten(String path, String size) {
        if (TextUtils.isEmpty(path) || isWeb(path)) {
            return path;
        }
        if (isLocal(path)) {
            return local(path);
        }
        int[] wh = parseSize(size);
        if (wh == null) {
            return TFSToPathManager.getInstance().getThumbnailPath(key(path));
        }
        return TFSToPathManager.getInstance().getResizedPath(key(path), wh[0], wh[1]);
    }

    public static String getThumbnailFullPathWithLocal(String path) {
        if (TextUtils.isEmpty(path) || isWeb(path)) {
            return path;
        }
        if (isLocal(path)) {
            return local(path);
        }
        return TFSToPathManager.getInstance().getThumbnailPath(key(path));
    }

    /**
     * A resized picture of a plain key (not tfs://) or web URL.
     */
    public static String getThumbnailNoTfsFullPath(String url, String size) {
        if (TextUtils.isEmpty(url) || isWeb(url)) {
            return url;
        }
        int[] wh = parseSize(size);
        return wh == null ? TFSToPathManager.getInstance().getRawPath(url)
                : TFSToPathManager.getInstance().getResizedPath(url, wh[0], wh[1]);
    }

    public static String getAudioFullPath(String path) {
        if (TextUtils.isEmpty(path) || isWeb(path)) {
            return path;
        }
        if (isLocal(path)) {
            return local(path);
        }
        return TFSToPathManager.getInstance().getRawPath(key(path));
    }

    private static int[] parseSize(String size) {
        if (TextUtils.isEmpty(size)) {
            return null;
        }
        String[] parts = size.toLowerCase().split("x");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
