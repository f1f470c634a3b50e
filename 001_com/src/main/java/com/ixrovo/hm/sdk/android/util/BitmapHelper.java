package com.ixrovo.hm.sdk.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.DirConstants;
import com.ixrovo.support.util.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Images kept on the SD card (DirConstants.DIR_IMAGE, one file per address) and text measures.
 */
public class BitmapHelper {

    private BitmapHelper() {
    }

    /** The cache file of an image address. */
    private static File cacheFile(String url) {
        return new File(DirConstants.DIR_IMAGE, String.valueOf(url.hashCode() & 0x7fffffff));
    }

    public static boolean isImageCacheFileExist(String url) {
        return !TextUtils.isEmpty(url) && cacheFile(url).isFile();
    }

    /** The cached image of the address, or null. */
    public static Bitmap getBitmapFromSD(String url) {
        if (!isImageCacheFileExist(url)) {
            return null;
        }
        return BitmapFactory.decodeFile(cacheFile(url).getAbsolutePath());
    }

    /** Downloads the image into the cache; the cached file, or null when it can't be had. */
    public static File downloadBitmapFromWeb(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = cacheFile(url);
        return downloadBitmapFromWeb(url, file.getParent(), file.getName()) != null ? file : null;
    }

    /**
     * Downloads the image of the address into the folder dir, under the MD5 of the address (the
     * name the gif caches look it up by); the file, or null.
     */
    public static File downloadBitmapFromWeb(String url, String dir) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dir)) {
            return null;
        }
        String name = MD5Util.md5String(url);
        downloadBitmapFromWeb(url, dir, name);
        File file = new File(dir, name);
        return file.isFile() ? file : null;
    }

    /** Downloads the image into dir/name; the image, or null when it can't be had. */
    public static Bitmap downloadBitmapFromWeb(String url, String dir, String name) {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, name);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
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
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (Exception e) {
            file.delete();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Width in pixels of the widest line of the text. */
    public static int getBaseStringMaxLineWidth(String text, Paint paint) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        float max = 0;
        for (String line : text.split("\n")) {
            max = Math.max(max, paint.measureText(line));
        }
        return (int) Math.ceil(max);
    }

    /** Height in pixels of a line of the paint's font. */
    public static int getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }
}
