/*
 * Stateless helpers for the picker: screen size, relative labels for photo times, duration
 * formatting, media scan requests, video length, image bounds without decoding pixels, and the
 * last segment of a path.
 */
package com.ixrovo.selectpic.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.baselib.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@Instrumented
public class Utils
{

    private static final String TAG = "Utils";

    /**
     * Returns {widthPixels, heightPixels} of the default display.
     */
    public static int[] getScreenSize(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return new int[] {
                outMetrics.widthPixels,
                outMetrics.heightPixels };
    }

    /**
     * Checks from narrowest to widest: same day and year gives the today label, same week-of-year
     * and year the week label, same month and year the month label; anything else, or any call
     * with a null context, falls back to yyyy/MM.
     */
    public static String getImageTime(Context context, long imageTime) {
        if (context != null) {
            Calendar toDay = Calendar.getInstance();
            toDay.setTime(new Date());
            Calendar imageDay = Calendar.getInstance();
            imageDay.setTimeInMillis(imageTime);
            if (toDay.get(Calendar.DAY_OF_YEAR) == imageDay.get(Calendar.DAY_OF_YEAR) && toDay.get(Calendar.YEAR) == imageDay.get(Calendar.YEAR)) {
                return context.getString(R.string.date_today);
            } else if (toDay.get(Calendar.WEEK_OF_YEAR) == imageDay.get(Calendar.WEEK_OF_YEAR) && toDay.get(Calendar.YEAR) == imageDay.get(Calendar.YEAR)) {
                return context.getString(R.string.date_week);
            } else if (toDay.get(Calendar.MONTH) == imageDay.get(Calendar.MONTH) && toDay.get(Calendar.YEAR) == imageDay.get(Calendar.YEAR)) {
                return context.getString(R.string.date_month);
            }
        }
        Date date = new Date(imageTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM");
        return simpleDateFormat.format(date);
    }

    /**
     * Durations under one second show as 00:01; from an hour up the hours are unpadded, so
     * 3,725,000 ms gives 1:02:05 and 125,000 ms gives 02:05.
     */
    public static String getVideoDuration(long duration)
    {
        if (duration < 1000) {
            return "00:01";
        }
        long seconds = duration / 1000;
        if (seconds >= 3600) {
            return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Asks the media scanner to index the file by broadcast; the call returns without waiting for
     * the scan.
     */
    public static void scanFileAsync(Context context, String filePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(scanIntent);
    }

    /**
     * Prepares a MediaPlayer on the path and returns its duration in milliseconds, or 0 after an
     * IOException; other exceptions propagate, and the player is released either way.
     */
    public static long getVideoTime(Context context, String path) {
        MediaPlayer mp = new MediaPlayer();
        long duration = 0;
        String error = "";
        try {
            mp.setDataSource(path);
            mp.prepare();
            duration = mp.getDuration();
            Log.d("video_times", "getVideoTime--1-->: duration=" + duration + ", path=" + path);
        } catch (IOException e) {
            e.printStackTrace();
            error = e.getMessage();
            Log.d("video_times", "getVideoTime--1-->: error=" + error);
        } finally {
            mp.release();
        }
        return duration;
    }

    /**
     * inJustDecodeBounds makes the decode read only the header, filling outWidth without
     * allocating pixels.
     */
    public static int getImageWidth(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactoryInstrumentation.decodeFile(path, options);
        return options.outWidth;
    }

    /**
     * Same bounds-only decode as getImageWidth, reading outHeight instead.
     */
    public static int getImageHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactoryInstrumentation.decodeFile(path, options);
        return options.outHeight;
    }

    /**
     * Splits on slashes and returns the final piece: /a/b/Camera gives Camera, a trailing slash is
     * ignored because split drops trailing empty strings, and a lone slash yields an empty array,
     * hence the length check.
     */
    public static String getLastPathSegment(String name) {
        if (name == null || name.length() == 0) {
            return "";
        }
        String[] strs = name.split("/");
        if (strs.length > 0) {
            return strs[strs.length - 1];
        }
        return "";
    }
}
