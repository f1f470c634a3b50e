/*
 * Static helpers over java.io.File that create, empty and remove directories and delete single
 * files; only deleteFile reports success or failure. deleteDirectory relies on clearDirectory to
 * empty a tree first. clearDirectory recurses into subdirectories through both methods.
 */
package com.ixrovo.reactnative.utils;

import com.google.gson.reflect.TypeToken;
import com.welvilio.agent.android.instrumentation.Instrumented;

import java.io.File;
import java.util.HashMap;

@Instrumented
public class FileUtil {
    private class Input {
    }

    private class Output {
    }

    public static void deleteDirectory(String filePath) {
        // File.delete only removes an empty directory, so the contents are cleared first; for a
        // plain file path clearDirectory does nothing and delete() removes the file itself.
        FileUtil.clearDirectory(filePath);
        File currentFileDir = new File(filePath.toString());
        currentFileDir.delete();
    }

    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Returns false for a missing path or a directory, so directories are never removed here.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static void clearDirectory(String filePath) {
        //clear directory but not delete
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        String[] currentFileList = file.list();
        // list() returns null when the directory cannot be read, which ends the clear without
        // error.
        if (currentFileList == null) {
            return;
        }
        for (int i = 0; i < currentFileList.length; i++) {
            File currentFile;
            // Avoids a doubled separator: with "/tmp/a/" and child "x", and with "/tmp/a" and
            // child "x", both give "/tmp/a/x".
            if (filePath.endsWith(File.separator)) {
                currentFile = new File(filePath + currentFileList[i]);
            } else {
                currentFile = new File(filePath + File.separator + currentFileList[i]);
            }
            if (currentFile.isFile()) {
                currentFile.delete();
            }
            if (currentFile.isDirectory()) {
                // Each nested level is emptied and then removed the same way, so the whole tree
                // under filePath goes while filePath itself remains.
                FileUtil.clearDirectory(filePath + "/" + currentFileList[i]);
                FileUtil.deleteDirectory(filePath + "/" + currentFileList[i]);
            }
        }
    }

    public static void createDirectory(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            // mkdirs also creates missing parent directories; its result is ignored.
            file.mkdirs();
        }
    }

    static class MapTypeToken extends TypeToken<HashMap<String, Object>> {

    }

    static class SecondMapTypeToken extends TypeToken<HashMap<String, Object>> {

    }
}
