/*
 * Maps an audio URL to "<md5 of url>.amr" in the audio-message directory and hands it to
 * FileDownloader. The same URL therefore always targets the same file, which lets DownloadTask
 * skip a repeat download. An empty URL or MD5 returns without any listener callback.
 */
package com.pingan.im.ui.download;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.support.util.MD5Util;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.im.ui.common.FileConstants;

public class AudioMsgDownloader {
    private static final String TAG = AudioMsgDownloader.class.getSimpleName();

    public static void downloadAudio(Context context, String url, IOnDownloadLisenter lisenter) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String md5 = MD5Util.md5String(url);

        if (TextUtils.isEmpty(md5)) {
            PajkLogger.warn(TAG, url + " 转换为md5值时,返回值为null!");
            return;
        }

        String fileName = md5 + ".amr";

        FileDownloader.getInstance().download(url, FileConstants.getAudioMsgDirPath(context), fileName, lisenter);
    }
}
