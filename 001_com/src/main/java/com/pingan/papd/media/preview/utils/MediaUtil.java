/*
 * Stateless static helpers for media preview: reading an asset as text, formatting a millisecond
 * duration, reading screen height, pulling a video thumbnail, copying and saving files, checking
 * paths, testing image extensions, asking the media scanner to index a file and preparing a temp
 * file. The methods share no state and call none of each other. Most catch their own exceptions,
 * print the stack trace and return "", null or false instead of throwing. saveImage alone is an
 * instance method, so it needs a MediaUtil object.
 */
package com.pingan.papd.media.preview.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;

@Instrumented
public class MediaUtil {

    /**
     * Reads the named asset line by line and joins the lines with no separator, so "a\nb" comes
     * back as "ab"; any IOException yields "", which a caller cannot tell apart from an empty
     * file.
     */
    public static String getJsonFromAssets(Context context, String fileName) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            return "";
        }
        return stringBuilder.toString();
    }

    /**
     * Takes a duration in milliseconds; for example 3,725,000 gives 3725 seconds, i.e. hour 1,
     * minute 2, second 5, so "1:02:05", while 65,000 gives "01:05".
     */
    public static String formatTime(int time) {
        // Zero, negative values and anything of a full day (86,400,000 ms) or more all show
        // "00:00", which keeps hour at 23 or below.
        if (time <= 0 || time >= 24 * 60 * 60 * 1000) {
            return "00:00";
        } else {
            int seconds = time / 1000;
            int second = seconds % 60;
            int minute = (seconds / 60) % 60;
            int hour = seconds / 3600;

            StringBuilder formatBuilder = new StringBuilder();
            Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
            if (hour > 0) {
                return formatter.format("%d:%02d:%02d", hour, minute, second).toString();
            } else {
                return formatter.format("%02d:%02d", minute, second).toString();
            }
        }
    }

    /**
     * 获取屏幕高度
     *
     * @param mActivity
     * @return
     */
    public static int getScreenHeight(Activity mActivity) {
        // Reads the default display's metrics into a fresh DisplayMetrics and returns its height
        // in pixels; a null activity throws a NullPointerException.
        WindowManager wm = mActivity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int mScreenHeight = outMetrics.heightPixels;
        return mScreenHeight;
    }

    /**
     * Reads a frame from a path or URL through MediaMetadataRetriever, using the overload that
     * takes a header map, here empty; returns null if the source cannot be set or the frame read
     * fails.
     */
    public static Drawable getNetVideoThumb(Context context, String filePath) {
        Drawable drawable = null;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(filePath, new HashMap<String, String>());
            // getFrameAtTime can return null, and a BitmapDrawable is still built in that case, so
            // a non-null result does not guarantee an image.
            Bitmap bitmap = media.getFrameAtTime();
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            try {
                // Release runs in finally, so the retriever's native resources are freed on both
                // success and failure.
                media.release();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return drawable;
    }

    /**
     * 获取本地视频第一帧，注意：返回的Drawable已经被调整为系统认为的density
     *
     * @param context
     * @param filePath
     * @return
     */
    public static Drawable getVideoThumb(Context context, String filePath) {
        Drawable d = null;
        Class retriever_class;
        Object retriever = null;
        try {
            retriever_class = Class.forName("android.media.MediaMetadataRetriever");
            retriever = retriever_class.newInstance();
            Method set_data_source_method = retriever_class.getMethod("setDataSource", String.class);
            set_data_source_method.invoke(retriever, filePath);
            Method getFrameAtTime_method = null;
            Bitmap bitmap = null;
            int sdkVer = android.os.Build.VERSION.SDK_INT;
            // SDK level 9 and below take the captureFrame route; later levels try the embedded
            // picture first.
            if (sdkVer <= 9) {
                getFrameAtTime_method = retriever_class.getMethod("captureFrame");
                bitmap = (Bitmap) getFrameAtTime_method.invoke(retriever);
                d = new BitmapDrawable(context.getResources(), bitmap);
            } else {
                Method getAlbum_method = retriever_class.getMethod("getEmbeddedPicture");
                // The embedded picture is null when the file carries no artwork.
                byte[] embedPic = (byte[]) getAlbum_method.invoke(retriever);
                if (embedPic != null) {
                    bitmap = BitmapFactoryInstrumentation.decodeByteArray(embedPic, 0, embedPic.length);
                }
                // Reached when there is no embedded picture or its bytes failed to decode, so a
                // frame from the video itself is used instead.
                if (null == bitmap) {
                    //android v10+, get first frame
                    getFrameAtTime_method = retriever_class.getMethod("getFrameAtTime");
                    bitmap = (Bitmap) getFrameAtTime_method.invoke(retriever);
                    d = new BitmapDrawable(context.getResources(), bitmap);
                } else {
                    d = new BitmapDrawable(context.getResources(), bitmap);
                }
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            // retriever is still null if the class lookup or instantiation threw, so there is
            // nothing to release then.
            if (retriever != null) {
                try {
                    retriever.getClass().getMethod("release").invoke(retriever);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return d;
    }


    /**
     * copy file
     *
     * @param from
     * @param to
     * @return
     */
    public static boolean copyFile(String from, String to) {
        try {
            File file = new File(from);
            if (!file.exists()) {
                return false;
            }
            if (!file.isFile()) {
                return false;
            }
            if (!file.canRead()) {
                return false;
            }

            FileInputStream fi = new FileInputStream(from);
            FileOutputStream fo = new FileOutputStream(to);
            byte[] buf = new byte[1024];
            int read;
            // read returns -1 at end of file, and only the bytes just read are written: a
            // 2500-byte file goes out as 1024, 1024 and 452.
            while (-1 != (read = (fi.read(buf)))) {
                fo.write(buf, 0, read);
            }
            fi.close();
            fo.flush();
            fo.close();
            return true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    /**
     * 保存图片
     *
     * @param bitmap
     */
    public void saveImage(Bitmap bitmap, String path) {

        if (bitmap == null || TextUtils.isEmpty(path)) {
            return;
        }
        File filePic = new File(path);

        try {
            if (filePic.exists()) {
                // The delete result is not checked; opening the stream below truncates the file in
                // any case.
                filePic.delete();
            }
            FileOutputStream fos = new FileOutputStream(filePic);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
            return;
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            return;
        }
    }


    /**
     * 根据文件路径判断文件是否存在
     *
     * @param filePath
     * @return
     */
    public static boolean isFileExists(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Joins the two parts with no separator, so filePath must end with one, e.g. "/data/videos/"
     * plus "a.mp4".
     */
    public static boolean isFileExists(String filePath, String fileName) {

        File file = new File(filePath + fileName);
        if (file.exists()) {
            return true;
        }
        return false;
    }


    /**
     * Unlike the one-argument isFileExists, a null path here throws instead of returning false.
     */
    public static boolean isFileExist(String mFilePath) {
        File file = new File(mFilePath);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 图片判断
     *
     * @param data
     * @return
     */
    public static boolean isPic(String data) {
        if (data.contains(".jpeg") || data.contains(".png") || data.contains(".webp") || data.contains(".gif")) {
            return true;
        }
        return false;
    }

    /**
     * 发系统广播
     *
     * @param context
     * @param filePath
     */
    public static void refreshGallery(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        Intent intent1 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri uri = Uri.fromFile(new File(filePath));
        intent1.setData(uri);
        context.sendBroadcast(intent1);
    }

    /**
     * Creates the whole directory chain if it is missing and returns a File for the name inside
     * it; the file itself is not created on disk.
     */
    public static File createTmpFile(String tmpDir, String name) throws IOException {
        File dir = new File(tmpDir);
        if (dir == null) {
            return null;
        } else if (!dir.exists() && !dir.mkdirs()) {
            // mkdirs returned false while the directory still does not exist, so it could not be
            // made.
            throw new IOException();
        } else {
            File file = new File(dir, name);
            return file;
        }
    }
}
