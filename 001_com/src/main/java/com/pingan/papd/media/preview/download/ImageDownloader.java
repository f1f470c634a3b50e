/*
 * Starts an image download into the image directory, naming the file after the last path segment
 * of the URL and making sure it has an image extension. An empty URL or an empty key finishes the
 * listener at once with an empty string.
 */
package com.pingan.papd.media.preview.download;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.support.logger.PajkLogger;
import com.pingan.im.ui.download.FileDownloader;
import com.pingan.im.ui.download.IOnDownloadLisenter;

public class ImageDownloader {

    public static void download(final Context context, final String netUrl) {
        download(context, netUrl, null);
    }

    public static void download(final Context context, final String netUrl, IOnDownloadLisenter lisenter) {
        if (TextUtils.isEmpty(netUrl)) {
            if (lisenter != null) {
                lisenter.onFinish("");
            }
            return;
        }

        String tfsKey = getTfsKey(netUrl);
        if (TextUtils.isEmpty(tfsKey)) {
            if (lisenter != null) {
                lisenter.onFinish("");
            }
            return;
        }
        // A name without a gif, jpg, png or jpeg ending gets .jpg appended, so a/pic?x=1 becomes
        // pic.jpg.
        if (!tfsKey.endsWith(".gif") && !tfsKey.endsWith(".jpg") && !tfsKey.endsWith(".png") && !tfsKey.endsWith(".jpeg")) {
            tfsKey += ".jpg";
        }

        String tmpFileDir = FileConstants.getImageDirPath(context);

        FileDownloader.getInstance().download(netUrl, tmpFileDir, tfsKey, lisenter);
    }


    /**
     * Unlike the MediaBean version, the path up to the last slash is stripped whether or not a
     * query is present; lastIndexOf plus one is at least 0, so the check always passes.
     */
    public static String getTfsKey(String tfsKey) {
        if (!TextUtils.isEmpty(tfsKey)) {
            int queryIndex = tfsKey.indexOf("?");
            if (queryIndex > 0) {
                tfsKey = tfsKey.substring(0, queryIndex);
            }
            int pathIndex = tfsKey.lastIndexOf("/") + 1;
            if (pathIndex >= 0) {
                tfsKey = tfsKey.substring(pathIndex);
            }
        }
        PajkLogger.info("ImageDownloader", "getTfsKey=--===" + tfsKey);
        return tfsKey;
    }
}
