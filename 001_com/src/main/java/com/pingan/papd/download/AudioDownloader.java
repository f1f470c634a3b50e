package com.pingan.papd.download;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.im.core.util.StringUtil;
import com.pingan.im.core.util.UserIMUtil;
import com.pingan.im.ui.download.IOnDownloadLisenter;
import com.pingan.papd.cache.AudioCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Fetches a chat audio clip into AudioCache, once, on a background thread. */
public class AudioDownloader {

    public static void download(Context context, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final File target = new File(AudioCache.getAudioDir(context) + StringUtil.stringToMD5(url) + ".amr");
        if (target.exists() && target.length() > 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url, target);
            }
        }, "AudioDownloader").start();
    }

    /** As download(context, url), telling the listener the cached file's path when done (null when it failed). */
    public static void download(Context context, final String url, final IOnDownloadLisenter listener) {
        if (TextUtils.isEmpty(url)) {
            listener.onFinish(null);
            return;
        }
        final File target = new File(AudioCache.getAudioDir(context) + StringUtil.stringToMD5(url) + ".amr");
        if (target.exists() && target.length() > 0) {
            listener.onFinish(target.getPath());
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url, target);
                listener.onFinish(target.exists() && target.length() > 0 ? target.getPath() : null);
            }
        }, "AudioDownloader").start();
    }

    static void fetch(String url, File target) {
        File part = new File(target.getPath() + ".part");
        HttpURLConnection conn = null;
        try {
            target.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url + "?_tk=" + URLEncoder.encode(UserIMUtil.getToken(), "UTF-8")).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            part.renameTo(target);
        } catch (Exception e) {
            part.delete();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
