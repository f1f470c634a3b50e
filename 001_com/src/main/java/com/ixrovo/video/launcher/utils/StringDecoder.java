/*
 * Converts percent-encoded scheme text to UTF-8 and parses scheme text into a JSON object,
 * returning null where conversion fails.
 */
package com.ixrovo.video.launcher.utils;

import android.support.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class StringDecoder {
    public static String decodeToUtf8(@NonNull String str) {
        String ret = null;
        try {
            // Decoding as ISO-8859-1 maps each %XX to one char with that byte value, so getBytes
            // recovers the raw bytes, which are then read as UTF-8.
            String decode = URLDecoder.decode(str, "iso8859-1");
            ret = new String(decode.getBytes("iso8859-1"), "utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static JSONObject schemeToJson(@NonNull String scheme) {
        JSONObject jo = null;
        try {
            jo = new JSONObject(scheme);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
}
