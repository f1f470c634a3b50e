/*
 * Computes MD5 digests of files and strings and renders them as hex through
 * ConvertUtil.bytesToHex, passing the uppercase flag along. File hashing streams the file in 1 KB
 * chunks through computeFileDigest, and any failure, such as a missing file, ends in null rather
 * than an exception.
 */
package com.ixrovo.support.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Util {

    /**
     * 计算文件的 MD5 值，如果发生异常则返回 null
     *
     * @param file 文件对象
     * @return 文件的 MD5 值，16 进制，小写
     */
    @Nullable
    public static String md5OfFile(@NonNull File file) {
        if (file == null) {
            return null;
        }

        return md5OfFilePath(file.getAbsolutePath(), false);
    }

    /**
     * 计算文件的 MD5 值
     *
     * @param filePath  文件路径
     * @param uppercase 是否大写
     * @return 文件的 MD5 值，16 进制
     */
    @Nullable
    public static String md5OfFilePath(@NonNull String filePath, boolean uppercase) {
        byte[] digest = computeFileDigest(filePath);
        if (digest == null) {
            return null;
        } else {
            return ConvertUtil.bytesToHex(digest, uppercase);
        }
    }

    /**
     * 计算文件的 MD5 值
     *
     * @param filePath 文件路径
     * @return 摘要值
     */
    @Nullable
    private static byte[] computeFileDigest(@NonNull String filePath) {

        byte[] buffer = new byte[1024];
        int length;
        try (InputStream inputStream = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // read returns -1 at end of file, which ends the loop; each chunk updates the digest
            // with only the bytes actually read.
            while ((length = inputStream.read(buffer)) > 0) {
                digest.update(buffer, 0, length);
            }
            // The MD5 digest is 16 bytes whatever the file size.
            return digest.digest();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String md5String(@NonNull String text) {
        return md5StringWithCase(text, false);

    }

    /**
     * The try also catches exceptions from ConvertUtil.bytesToHex; a null text reaches
     * digestString and comes back as null.
     */
    public static String md5StringWithCase(@NonNull String text, boolean uppercase) {
        try {
            byte[] digest = digestString(text);
            if (digest == null) {
                return null;
            } else {
                return ConvertUtil.bytesToHex(digest, uppercase);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    private static byte[] digestString(@NonNull String text) {
        if (text == null) {
            return null;
        }

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the same non-ASCII text can hash
            // differently where that charset differs.
            return md5.digest(text.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
