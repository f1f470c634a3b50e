/*
 * Resolves a caches directory under the app's external files directory when storage is mounted,
 * otherwise under internal files, and creates it if absent.
 */
package rn.pajk.com.videomodules.imageupload;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.support.logger.PajkLogger;

import java.io.File;

public class FileUtil {

    /**
     * 获取缓存的目录
     */
    public static final String getCachesPath(Context context) {
        String cachePath;
        if (SDCardUtil.isExternalStorageMounted()) {
            cachePath = SDCardUtil.getStoragePath(context);
        }else{
            cachePath = context.getFilesDir().getAbsolutePath();
            PajkLogger.info("zc","path"+cachePath);
        }
        if (TextUtils.isEmpty(cachePath)) {
            return "";
        }
        // 初始化文件夹
        cachePath = cachePath + File.separator + "caches" + File.separator;
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return cachePath;
    }
}
