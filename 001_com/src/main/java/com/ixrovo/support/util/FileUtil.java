/*
 * Copies, creates, checks and deletes files and directories through java.io.File, reporting
 * outcomes as booleans instead of throwing. copyFile streams the source through copyStream inside
 * try-with-resources, so both streams are closed even when copying fails. The File-taking methods
 * return false for a null argument.
 */
package com.ixrovo.support.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static boolean copyFile(@NonNull File from, @NonNull File to) {
        if (from == null || to == null) {
            return false;
        }
        if (!from.exists()) {
            return false;
        }
        if (!from.isFile()) {
            return false;
        }

        // FileOutputStream truncates an existing target, and the catch returns false for any open,
        // read or write error, which can leave a partly written target behind.
        try (InputStream inputStream = new BufferedInputStream(new FileInputStream(from));
             OutputStream outputStream = new FileOutputStream(to)) {
            copyStream(inputStream, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public static boolean createDirectory(@NonNull String path) {
        return createDirectory(new File(path));
    }

    public static boolean createDirectory(@NonNull File path) {
        if (path == null) {
            return false;
        }
        // An existing path counts as success only when it is not a regular file; a missing one is
        // created by mkdirs along with any missing parents.
        if (path.exists()) {
            return !path.isFile(); /* if not a file, return true */
        } else {
            return path.mkdirs();
        }
    }

    public static boolean deleteFile(@NonNull File file) {
        return deleteRecursively(file);
    }

    public static boolean deleteRecursively(@NonNull File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return true;
        }
        // Children are deleted first because File.delete fails on a non-empty directory; their
        // results are ignored, so a child that cannot be removed shows up only as false from the
        // final delete.
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles != null) {
                for(File temp : childFiles) {
                    deleteRecursively(temp);
                }
            }
            return file.delete();
        } else if (file.exists()) {
            return file.delete();
        } else {
            return false;
        }
    }

    /**
     * Neither stream is flushed or closed here; the caller owns both. The loop ends when read
     * returns -1 at end of stream.
     */
    public static void copyStream(@NonNull InputStream in, @NonNull OutputStream out) throws IOException {
        if (in == null || out == null) {
            return;
        }
        final byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) >= 0) {
            out.write(buffer, 0, count);
        }
    }

    public static boolean fileExists(@NonNull String path) {
        File file = new File(path);
        return file.exists();
    }

    public static boolean createFile(@NonNull String path, boolean deleteIfExists) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File f = new File(path);
        return createFile(f, deleteIfExists);
    }

    /**
     * Recreates an existing file when deleteIfExists is set; creates the file if it does not exist.
     */
    public static boolean createFile(@NonNull File file, boolean deleteIfExists) {
        if (file == null)
            return false;
        try {
            if (file.exists()) {
                if (deleteIfExists) {
                    // The result of delete is ignored; if the old file survives, createNewFile
                    // returns false. createNewFile does not create parent directories, so a
                    // missing parent throws IOException and yields false.
                    file.delete();
                    return file.createNewFile();
                } else {
                    return true;
                }
            } else {
                return file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
