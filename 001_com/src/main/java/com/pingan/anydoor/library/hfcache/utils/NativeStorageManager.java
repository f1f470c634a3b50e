package com.pingan.anydoor.library.hfcache.utils;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hfutils.HFIOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Files of the offline H5 package on the device.
 */
public class NativeStorageManager {
    private static final String TAG = "NativeStorageManager";

    /**
     * Unpacks the zip into "dest.tmp" and, when all went well, puts it in place of dest; entries
     * that would leave the folder are refused.
     */
    public static boolean unzipInputStreamWithRename(InputStream inputStream, String destPath) {
        File dest = new File(destPath);
        File tmp = new File(destPath + ".tmp");
        deleteRecursively(tmp);
        ZipInputStream zip = new ZipInputStream(inputStream);
        try {
            String root = tmp.getCanonicalPath() + File.separator;
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(tmp, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    Logger.e(TAG, "zip entry outside the folder: " + entry.getName());
                    deleteRecursively(tmp);
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = zip.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    HFIOUtils.safeClose(os);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
            deleteRecursively(tmp);
            return false;
        } finally {
            HFIOUtils.safeClose(zip);
        }
        deleteRecursively(dest);
        return tmp.renameTo(dest);
    }

    /**
     * The text of the file (UTF-8); "" when it cannot be read.
     */
    public static String getStringFromFile(String path) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            return new String(HFIOUtils.readAllBytes(in), Charset.forName("UTF-8"));
        } catch (Exception e) {
            return "";
        } finally {
            HFIOUtils.safeClose(in);
        }
    }

    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }
}
