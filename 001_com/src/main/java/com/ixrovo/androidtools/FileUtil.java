package com.ixrovo.androidtools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static boolean copyFile(File from, File to) {
        if (from == null || to == null || !from.isFile()) {
            return false;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Makes the folder; with deleteIfFile a plain file standing at the path is removed first.
     */
    public static boolean createDirectory(String path, boolean deleteIfFile) {
        File dir = new File(path);
        if (dir.isFile()) {
            if (!deleteIfFile) {
                return false;
            }
            dir.delete();
        }
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean makeDirs(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * Deletes what the folder holds; with deleteSelf the folder too.
     */
    public static void deleteFiles(String path, boolean deleteSelf) throws IOException {
        File dir = new File(path);
        if (!dir.exists()) {
            return;
        }
        if (!dir.isDirectory()) {
            throw new IOException(path + " is no folder");
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        if (deleteSelf) {
            dir.delete();
        }
    }

    /**
     * The file's text (UTF-8), or null when it cannot be read.
     */
    public static String readFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * The text after the last separator, or the whole text without one.
     */
    public static String substringAfterLast(String text, String separator) {
        if (text == null || separator == null || separator.isEmpty()) {
            return text;
        }
        int index = text.lastIndexOf(separator);
        return index < 0 ? text : text.substring(index + separator.length());
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }
}
