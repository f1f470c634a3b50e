/*
 * Queues a video download into the video directory under a name ending in .tmp, so clip becomes
 * clip.mp4.tmp and clip.mp4 also becomes clip.mp4.tmp; an empty URL or name returns without
 * calling the listener.
 */
package com.pingan.papd.media.preview.download;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.im.ui.download.FileDownloader;
import com.pingan.im.ui.download.IOnDownloadLisenter;

public class VideoDownloader {

    public static void download(Context context, final String netUrl, String filename, IOnDownloadLisenter lisenter) {
        if (TextUtils.isEmpty(netUrl) || TextUtils.isEmpty(filename)) {
            return;
        }

        if (TextUtils.isEmpty(filename)) {
            return;
        }
        if (!filename.endsWith(".mp4")) {
            filename = filename + ".mp4.tmp";
        } else {
            filename = filename + ".tmp";
        }

        String tmpFileDir = FileConstants.getVideoDirPath(context);

        FileDownloader.getInstance().download(netUrl, tmpFileDir, filename, lisenter);

    }

}
