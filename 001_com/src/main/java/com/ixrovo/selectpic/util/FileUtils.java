/*
 * Media file helpers: grabbing a video frame as a thumbnail, writing a Bitmap as a JPEG under the
 * external DCIM directory and registering it with the gallery, and checking whether a path exists.
 */
package com.ixrovo.selectpic.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils
{

    /**
     * Returns the sync frame nearest to 1 microsecond into the video, or null for an empty path or
     * when the retriever throws; the retriever is released in every case.
     */
    public static Bitmap getVideoThumb(String path)
    {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
             retriever.setDataSource(path);
              bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException ex) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }
        return bitmap;
    }

    /**
     * Names the file fileName_id.jpg when fileName is positive, so 12 and 3 give 12_3.jpg,
     * otherwise a yyyyMMddHHmmss timestamp, which gives calls within one second the same path.
     */
    public static String saveBitmap(Context context, Bitmap bmp, int id, Integer fileName) {
        String file_name = "";
        if (fileName != null && fileName > 0) {
            file_name = fileName + "_" + id + ".jpg";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            file_name = sdf.format(new Date()) + ".jpg";
        }
        String path = "";
        // One device brand saves into DCIM/Camera, every other brand into DCIM itself.
        if (Build.BRAND.equals("Xiaomi")) {
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + "Camera/" + file_name;
        } else {
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + file_name;
        }
        File file = new File(path);
        // An existing file is reused: its path is returned without writing, inserting or
        // broadcasting.
        if (file.exists()) {
            return path;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Compresses at JPEG quality 90 and inserts the closed file into MediaStore images; a
            // false compress result becomes an IOException so it shares the failure path.
            if (bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                fos.flush();
                fos.close();
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), file_name, null);
            } else {
                throw new IOException("JPEG compression failed");
            }
        }  catch (Exception e) {
            e.printStackTrace();
            // On failure the stream is closed, the partial file deleted, and null returned.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ex) {
                }
            }
            file.delete();
            return null;
        }
        // The scan broadcast goes out only after a successful write.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path));
        context.sendBroadcast(intent);
        return path;
    }

    /**
     * Null or empty paths count as missing before any File is built.
     */
    public static boolean isFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File cache = null;
        cache = new File(path);
        return isFileExist(cache);
    }

    public static boolean isFileExist(File file) {
        if (file.exists()) {
            return true;
        }
        return false;
    }
}
