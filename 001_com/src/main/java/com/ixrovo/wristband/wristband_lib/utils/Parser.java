/*
 * Extracts one query parameter from a URL string without building a Uri. The query starts after
 * the first '?' that follows the first ':'. Keys are compared in their Uri.encode form, and values
 * are URL-decoded as UTF-8.
 */
package com.ixrovo.wristband.wristband_lib.utils;

import android.net.Uri;

import java.net.URLDecoder;
import java.util.regex.Pattern;

public class Parser {
    protected static final Pattern queryPattern =
            Pattern.compile("\\?(([a-z0-9-._~]|%[0-9a-f]{2}|[!$&'()*+,;=]|[:@]|[/?]|[/#])*)", Pattern.CASE_INSENSITIVE);

    public static String getQueryParameter(String url, String key) {
        int index;
        try {
            index = url.indexOf(':');
            index = url.indexOf('?', index);
            String query = url.substring(index + 1);
            final String encodedKey = Uri.encode(key, null);

            final int length = query.length();
            int start = 0;
            do {
                int nextAmpersand = query.indexOf('&', start);
                int end = nextAmpersand != -1 ? nextAmpersand : length;

                int separator = query.indexOf('=', start);
                if (separator > end || separator == -1) {
                    separator = end;
                }

                // A key matches only if its raw span has the encoded key's exact length and
                // characters. For 'a=1&b=%20' and key b, the span 'a' fails, then 'b' matches and
                // '%20' decodes to a space. A bare 'b' with no '=' gives an empty string.
                if (separator - start == encodedKey.length()
                        && query.regionMatches(start, encodedKey, 0, encodedKey.length())) {
                    if (separator == end) {
                        return "";
                    } else {
                        return URLDecoder.decode(query.substring(separator + 1, end), "utf-8");
                    }
                }
                // Move start to the next parameter.
                if (nextAmpersand != -1) {
                    start = nextAmpersand + 1;
                } else {
                    break;
                }
            } while (true);
        } catch (Exception ex) {
        }
        // Reached when no key matches, or when any exception above, such as from a null url or a
        // malformed escape, is swallowed.
        return null;
    }
}
