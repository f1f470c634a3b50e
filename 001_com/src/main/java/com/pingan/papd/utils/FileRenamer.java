package com.pingan.papd.utils;

import java.io.File;

/**
 * Renames a file inside a folder, replacing a file that already has the new name.
 */
public class FileRenamer {

    /** false when the source file is absent or the rename fails */
    public static boolean rename(String dir, String from, String to) {
        File source = new File(dir, from);
        if (!source.exists()) {
            return false;
        }
        File target = new File(dir, to);
        if (target.exists()) {
            target.delete();
        }
        return source.renameTo(target);
    }
}
