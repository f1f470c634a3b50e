/*
 * Extracts one decoded query parameter from a URI string without building a Uri. It scans
 * "&"-separated pairs after the first "?" that follows the first ":". A key present without "="
 * yields "". A missing key, null input or decode failure yields null. For example,
 * "s:p?a=1&b=x%20y" with key "b" gives "x y".
 */
package com.pingan.papd.utils;

import android.net.Uri;

import java.net.URLDecoder;

public class Parser {

    public static String getQueryParamValue(String uriString, String key) {
        String value = null;
        try {
            // Without a "?" the position is -1, so the whole string is treated as the query.
            int pos = uriString.indexOf('?', uriString.indexOf(':'));
            String query = uriString.substring(pos + 1, uriString.length());
            key = Uri.encode(key, null);
            int length = query.length();
            int start = 0;
            do {
                int nextAmpersand = query.indexOf('&', start);
                int end = nextAmpersand != -1 ? nextAmpersand : length;
                int separator = query.indexOf('=', start);
                if (separator > end || separator == -1) {
                    separator = end;
                }
                // The raw name in the query is compared with Uri.encode(key), so a key such as "a
                // b" must appear encoded as "a%20b" to match.
                if (separator - start == key.length() && query.regionMatches(start, key, 0, key.length())) {
                    if (separator == end) {
                        return "";
                    }
                    String encodedValue = query.substring(separator + 1, end);
                    value = URLDecoder.decode(encodedValue, "utf-8");
                    break;
                }
                if (nextAmpersand == -1)
                    break;
                start = nextAmpersand + 1;
            } while(true);
        } catch(Exception e) {
            // malformed input yields null
        }
        return value;
    }
}
