package com.pingan.anydoor.library.hfutils;

import com.pingan.anydoor.library.hflog.Logger;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the SDK.
 */
public class HFFileUtils {

    /**
     * The file at path, made with its parent folders; a path ending in "/" is made as a folder.
     * Returns null when it can not be made.
     */
    public static File newFileWithPath(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        File file = new File(path);
        if (path.endsWith("/")) {
            if (!file.isDirectory() && !file.mkdirs()) {
                return null;
            }
            return file;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return null;
        }
        try {
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            Logger.e(e.toString());
            return null;
        }
        return file;
    }
}
