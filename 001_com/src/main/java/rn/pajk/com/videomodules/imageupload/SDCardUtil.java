/*
 * Checks whether external storage is mounted and picks an app storage path there, with a fixed
 * folder under the storage root when the app-specific directory is unavailable.
 */
package rn.pajk.com.videomodules.imageupload;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SDCardUtil {

    @SuppressWarnings("deprecation")
    public static boolean isExternalStorageMounted() {
        return null != Environment.getExternalStorageState()
                && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getStoragePath(Context context) {
        if (isExternalStorageMounted()) {
            File sdCardDir = context.getExternalFilesDir(null);
            //异常情况：某些定制的android系统上可能为空
            if (sdCardDir == null) {
                StringBuilder path = new StringBuilder(Environment.getExternalStorageDirectory().toString());
                // This fallback ends with a slash, unlike the path returned below.
                path.append("/pajk/papd/");
                return path.toString();
            }
            return sdCardDir.getAbsolutePath();
        } else {
            // Empty means unmounted; FileUtil only calls this after its own mount check.
            return "";
        }
    }
}
