package com.pingan.spartasdk;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.security.MessageDigest;

/**
 * Stand-in for the Sparta SDK's native part (a device-fingerprint library that ships as native
 * code and is not served): counts the files of a folder, and turns the collected device
 * attributes into a fingerprint (the SHA-256 of their JSON text, in hex).
 */
public class SpartaNativeHandler {

    private SpartaNativeHandler() {
    }

    /**
     * Files in the folder: only its own files when firstLevelOnly, else those of its sub-folders too.
     */
    public static int getFileNums(String path, boolean firstLevelOnly) {
        return count(new File(path), firstLevelOnly);
    }

    private static int count(File dir, boolean firstLevelOnly) {
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        int n = 0;
        for (File f : files) {
            if (f.isFile()) {
                n++;
            } else if (!firstLevelOnly && f.isDirectory()) {
                n += count(f, false);
            }
        }
        return n;
    }

    public static String start(Context context, JSONObject json) {
        if (json == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.toString().getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
