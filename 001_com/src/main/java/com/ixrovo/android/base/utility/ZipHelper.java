/*
 * GZIP-compresses a string in memory, returning the compressed bytes or null.
 */
package com.ixrovo.android.base.utility;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public class ZipHelper {
    public static byte[] compress(String str) {
        try {
            // Null or empty input returns null, not an empty GZIP stream.
            if ((str == null) || (str.length() == 0)) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes());
            // Closing before toByteArray writes the GZIP trailer. getBytes uses the platform's
            // default charset.
            gzip.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
