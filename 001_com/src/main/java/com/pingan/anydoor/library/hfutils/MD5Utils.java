/*
 * Computes MD5 digests. encode hashes a byte array in one pass, and getMd5ByFile reads the file
 * through HFIOUtils, hashes the bytes with encode and formats the 16-byte result as a 32-character
 * lowercase hex string.
 */
package com.pingan.anydoor.library.hfutils;

import com.pingan.anydoor.library.hflog.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static final String ALGORITHM = "MD5";

    public static byte[] encode(byte[] data) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance(ALGORITHM);
        md5.update(data);
        return md5.digest();
    }

    public static String getMd5ByFile(File file, int b) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] byteArray = encode(HFIOUtils.readAllBytes(fis));
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteArray.length; i++) {
                // Masking with 0xFF turns the signed byte into a value from 0 to 255, and a
                // single-digit result gets a leading zero, so each byte yields two hex digits. For
                // example, byte -1 gives "ff" and byte 10 gives "0a".
                String tmp = Integer.toHexString(byteArray[i] & 0xFF);
                if (tmp.length() < 2) {
                    sb.append(0);
                }
                sb.append(tmp);
            }
            String md5 = new String(sb);
            return md5;
        } catch (NoSuchAlgorithmException e1) {
            Logger.i(e1.toString());
        } catch (FileNotFoundException e2) {
            Logger.i(e2.toString());
        } catch (IOException e3) {
            Logger.i(e3.toString());
        } catch (Exception e4) {
            Logger.i(e4.toString());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e5) {
                    Logger.i(e5.toString());
                }
            }
        }
        // Any failure, including a missing file or an unavailable algorithm, is only logged and
        // ends here with null.
        return null;
    }
}
