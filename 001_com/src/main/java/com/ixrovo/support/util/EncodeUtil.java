/*
 * Decodes URL-encoded text and Base64 data, returning null for empty input. URL decoding catches
 * every exception and returns null. The Base64 methods use Android's Base64 with NO_WRAP and let
 * its IllegalArgumentException on malformed input propagate.
 */
package com.ixrovo.support.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import java.net.URLDecoder;

public final class EncodeUtil {

    @Nullable
    public static String urlDecode(@NonNull String urlEncodedString) {
        return urlDecodeWithCharset(urlEncodedString, "UTF-8");
    }

    @Nullable
    public static String urlDecodeWithCharset(@NonNull String urlEncodedString, @NonNull String charset) {
        if (TextUtils.isEmpty(urlEncodedString) || TextUtils.isEmpty(charset)) {
            return null;
        }

        String decodedStr = null;
        try {
            // URLDecoder turns '+' into a space and %XX escapes into bytes of the given charset; a
            // malformed escape or an unknown charset throws, which is caught so null is returned.
            decodedStr = URLDecoder.decode(urlEncodedString, charset);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decodedStr;
    }

    @Nullable
    public static byte[] decodeBase64ToBytes(@Nullable String base64EncodedStr) {
        if (TextUtils.isEmpty(base64EncodedStr)) {
            return null;
        }

        // getBytes uses the platform default charset.
        byte[] encodedData = base64EncodedStr.getBytes();
        return decodeBase64(encodedData);
    }

    @Nullable
    public static byte[] decodeBase64(@Nullable byte[] encodedData) {
        if (encodedData == null || encodedData.length == 0) {
            return null;
        }

        byte[] decodedData = Base64.decode(encodedData, Base64.NO_WRAP);
        return decodedData;
    }

    @Nullable
    public static String decodeBase64ToString(@Nullable String base64EncodedStr) {
        if (TextUtils.isEmpty(base64EncodedStr)) {
            return null;
        }

        byte[] encodedData = base64EncodedStr.getBytes();
        return decodeBase64BytesToString(encodedData);
    }

    @Nullable
    public static String decodeBase64BytesToString(@Nullable byte[] encodedData) {
        if (encodedData == null || encodedData.length == 0) {
            return null;
        }

        byte[] decodedData = Base64.decode(encodedData, Base64.NO_WRAP);
        // The decoded bytes become text through the platform default charset, not a named one, so
        // non-ASCII output depends on that setting.
        String decodedStr = new String(decodedData);
        return decodedStr;
    }
}
