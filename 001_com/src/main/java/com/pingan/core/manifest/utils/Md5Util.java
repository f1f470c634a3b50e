package com.pingan.core.manifest.utils;

import java.security.MessageDigest;

/**
 * MD5 of a string, as lower-case hex.
 */
public class Md5Util {

    public static String makeMd5Sum(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
