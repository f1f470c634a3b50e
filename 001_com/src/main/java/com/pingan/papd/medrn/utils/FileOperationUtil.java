package com.pingan.papd.medrn.utils;

import java.io.File;

public class FileOperationUtil {

    public static boolean isFileExists(String filePath) {
        boolean flag;
        // A null path or any exception while checking reports false.
        try {
            File file = new File(filePath);
            flag = file.exists();
        } catch (Exception ex) {
            return false;
        }
        if (!flag) {
            return false;
        }
        return true;
    }

    /**
     * A file name that names no existing file: a stale reference that is not to be shown.
     */
    public static boolean isInvalidFile(String filePath) {
        return !isFileExists(filePath);
    }
}
