package com.pingan.anydoor.library.http.utils;

import com.pingan.anydoor.library.hfutils.HFIOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File writing helpers of the download code.
 */
public class FileUtils {

    /**
     * Copies the stream into the file (closing both); false when that fails.
     */
    public static boolean writeFile(InputStream in, File file) {
        OutputStream out = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            HFIOUtils.safeClose(in);
            HFIOUtils.safeClose(out);
        }
    }
}
