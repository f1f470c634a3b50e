/*
 * Hashes a string with MD5 over its UTF-8 bytes and renders the digest as lowercase hex. A null or
 * empty input yields an empty string rather than a hash.
 */
package com.pingan.papd.tfs;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IMTfsUtils {

    /*字符串的小写md5十六进制值*/
    public static String md5Hex(String val) throws NoSuchAlgorithmException,
            UnsupportedEncodingException {
        if (TextUtils.isEmpty(val))
            return "";
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] md5Bytes = md.digest(val.getBytes("UTF-8"));
        if (md5Bytes != null && md5Bytes.length >= 1)
            return bytesToHex(md5Bytes).toLowerCase();
        else
            return "";
    }


    public static String bytesToHex(byte[] bytes) {
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        // Each byte takes two characters, so a 16-byte MD5 digest gives 32.
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte such as -91 into 165 (0xA5), so both halves
            // index 0..15 and give 'A' then '5'.
            int v = bytes[i] & 0xFF;
            hexChars[i * 2] = hexArray[v >> 4];
            hexChars[i * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
}
