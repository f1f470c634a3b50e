/*
 * Maps a startup-ad creative to a cache file inside one lazily created directory, and lists that
 * directory's contents. getFileForCreative gets the directory through getDir and takes the
 * creative's first material. It derives a file name via getFileName and rejects any result whose
 * canonical path falls outside the directory. The directory is resolved once per instance and kept
 * in the dir field, so later calls reuse it without checking storage again.
 */
package com.ixrovo.advertmodule.startup;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.startup.utils.StartupAdLogUtil;
import com.ixrovo.advertmodule.startup.utils.StartupAdUtil;
import com.ixrovo.advertmodule.util.MD5Utils;
import com.ixrovo.advertmodule.util.SDCardUtil;

import java.io.File;
import java.io.IOException;

public class StartupAdDirManager {
    private static final String TAG = "adlog";

    @NonNull
    private Context context;

    private File dir;

    public StartupAdDirManager(@NonNull Context context) {
        this.context = context;
    }

    /**
     * 根据创意获取缓存文件
     */
    public File getFileForCreative(@NonNull ADNewModel.Api_ADROUTER_Creative creative) {
        // Returns null when the directory could not be created or is not a directory, so callers
        // must handle a null file.
        File dir = getDir();
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            StartupAdLogUtil.logAdMessage(TAG, "文件 [映射] 目录无效");
            return null;
        }

        if (creative.materials == null || creative.materials.size() <= 0) {
            StartupAdLogUtil.logAdWarning(TAG, "文件 [映射] 广告素材信息为空");
            return null;
        }

        // Only the first material decides the file name; any further materials are ignored.
        ADNewModel.Api_ADROUTER_Material firstMaterial = creative.materials.get(0);
        if (firstMaterial == null) {
            StartupAdLogUtil.logAdWarning(TAG, "文件 [映射] 广告素材信息没有");
            return null;
        }

        // Video creatives use the raw url as the name; all others use its MD5 hash.
        String fileName = getFileName(StartupAdUtil.isVideo(creative), firstMaterial);
        if (fileName == null) {
            return null;
        }

        File file = new File(dir, fileName);
        if (!isInsideDir(dir, file)) {
            StartupAdLogUtil.logAdWarning(TAG, "文件 [映射] 文件路径不在缓存目录内");
            return null;
        }
        StartupAdLogUtil.logAdMessage(TAG, "文件 [映射] " + firstMaterial.url + " -> " + file.getAbsolutePath());
        return file;
    }

    /**
     * Canonical paths resolve ".." and links before comparing. For example, dir
     * "/d/startupAdImage" with name "../x" becomes "/d/x", which lacks the prefix
     * "/d/startupAdImage/" and is rejected. The trailing separator also rejects the directory
     * itself and siblings such as "/d/startupAdImage2". An IOException counts as outside.
     */
    private static boolean isInsideDir(@NonNull File dir, @NonNull File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 获取文件名字. 根据创意素材
     *
     * @param isVideoFile 为 true 时直接用 url 作文件名，否则用 url 的 MD5
     * @param material    素材
     */
    public String getFileName(boolean isVideoFile, @NonNull ADNewModel.Api_ADROUTER_Material material) {
        String url = material.url;
        return !isVideoFile ? MD5Utils.md5(url) : url;
    }

    /**
     * 获取缓存文件夹
     */
    public File getDir() {
        // The directory is chosen and created only on the first call; this lazy init is not
        // synchronized.
        if (dir == null) {
            dir = createImageDir(context);
        }
        return dir;
    }

    /**
     * 获取所有文件
     *
     * @return files
     */
    public File[] listCachedFiles() {
        File dir = getDir();
        if (dir == null) {
            return null;
        }

        if (dir.exists() && dir.isDirectory()) {
            // listFiles can itself return null on an I/O error, so a null result does not only
            // mean a missing directory.
            return dir.listFiles();
        } else {
            return null;
        }
    }

    /**
     * 创建文件夹
     */
    private static File createImageDir(@NonNull Context context) {
        String imagePath = "";
        // The SD card path is preferred when available; otherwise the app's internal files
        // directory is used. The "startupAdImage" folder goes under whichever is chosen.
        if (SDCardUtil.isSdCardAvailable()) {
            imagePath = SDCardUtil.getSdCardPath(context);
        } else {
            imagePath = context.getFilesDir().getAbsolutePath();
        }

        File file = new File(imagePath, "startupAdImage");
        if (!file.exists() || !file.isDirectory()) {
            // The mkdirs result is not checked, so the returned File may not exist;
            // getFileForCreative and listCachedFiles test for it themselves.
            file.mkdirs();
        }
        return file;
    }
}
