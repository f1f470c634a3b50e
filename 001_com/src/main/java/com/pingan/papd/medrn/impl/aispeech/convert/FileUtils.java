package com.pingan.papd.medrn.impl.aispeech.convert;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * Makes the file's folders and the file itself when missing; false when that fails.
     */
    public static boolean prepareFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
