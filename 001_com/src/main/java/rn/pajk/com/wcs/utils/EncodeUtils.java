/*
 * Converts between bytes and a URL-safe Base64 form using Android's Base64 without line breaks.
 * Encoding maps '/' and '+' to '_' and '-', and decoding maps them back. encodeUrlSafe pads the
 * output to a multiple of four with '='. decodeUrlSafeToString decodes to bytes and turns them
 * into a String with the platform charset. decodeBase64Utf8 UTF-8-encodes its text, runs it
 * through encodeUrlSafe and returns the result as a string.
 */
package rn.pajk.com.wcs.utils;

import android.util.Base64;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.UnsupportedEncodingException;

public class EncodeUtils {

    /**
     * Base64编码，并将 '/'、'+' 替换为 '_'、'-'。
     * @param url 字节数组。
     * @return 编码后的字节数组。
     */
    private static byte[] encodeBase64(byte[] url) {
        byte[] base64 = Base64.encode(url, Base64.NO_WRAP);
        for (int i = 0; i < base64.length; i++) {
            if (base64[i] == '/') {
                base64[i] = '_';
            } else if (base64[i] == '+') {
                base64[i] = '-';
            }
        }
        return base64;
    }

    /**
     * URL安全的Base64编码。
     * @param url 字节数组。
     * @return 编码后的字节数组。
     */
    public static byte[] encodeUrlSafe(byte[] url) {
        // An input length that is a multiple of three needs no padding, so the mapped output is
        // returned as is.
        if (url.length % 3 == 0) {
            return encodeBase64(url);
        }

        byte[] base64 = encodeBase64(url);
        if (base64.length % 4 == 0) {
            return base64;
        }

        // count is how many '=' are missing; for example, a 6-character result gives 4 - 6 % 4 =
        // 2, so the new array has 8 bytes.
        int count = 4 - base64.length % 4;

        byte[] newBase64 = new byte[base64.length + count];

        System.arraycopy(base64, 0, newBase64, 0, base64.length);

        newBase64[base64.length] = '=';

        if (count > 1) {
            newBase64[base64.length + 1] = '=';
        }

        return newBase64;
    }

    /**
     * URL安全的Base64解码。
     * @param url 字符串。
     * @return 解码后的字节数组。
     */
    public static byte[] decodeUrlSafe(String url) {
        // getBytes gives a fresh array, so the in-place mapping below never alters the caller's
        // string.
        byte[] bytes = url.getBytes();
        for(int i = 0; i < bytes.length; i++) {
            if(bytes[i] == '_') {
                bytes[i] = '/';
            } else if(bytes[i] == '-') {
                bytes[i] = '+';
            }
        }

        // Android's Base64.decode throws IllegalArgumentException when the restored text is not
        // valid Base64.
        return Base64.decode(bytes, Base64.NO_WRAP);
    }

    /**
     * URL安全的Base64解码。
     * @param url 字符串。
     * @return 解码后的字符串。
     */
    public static String decodeUrlSafeToString(String url) {
        return new String(decodeUrlSafe(url));
    }

    /**
     * 将字符串按 utf-8 做URL安全的Base64编码
     * @param url 字符串。
     * @return utf-8字符串，出错时返回空串
     */
    public static String decodeBase64Utf8(String url) {
        try {
            byte[] bytes = encodeUrlSafe(url.getBytes("UTF-8"));
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires UTF-8 support, so this empty-string fallback is not expected to run.
            ThrowableExtension.printStackTrace(e);
            return "";
        }
    }

}
