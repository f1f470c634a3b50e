/*
 * Static helpers for URLs and request values: removing named query parameters, pulling the host or
 * scheme-plus-host out of a URL, MD5 hex digests, connectivity checks, and URL encoding that
 * tolerates null. encodeParam combines these, hashing a value when the template's per-key setting
 * asks for it, then URL-encoding it. Most helpers catch exceptions and return the input, an empty
 * string or a fixed default.
 */
package com.galvizo.sdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.galvizo.sdk.model.ParamSpec;
import com.galvizo.sdk.model.ParamTemplate;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkUtils {
    public SdkUtils() {
    }

    /**
     * Each listed parameter is removed together with the splitter before it and its value up to
     * the next splitter. With "&" and "=", removing t from "a?x=1&t=2&y=3" gives "a?x=1&y=3". The
     * caller's list is sorted in place with KeyComparator first.
     */
    public static String stripParams(String url, List<String> params, String paramSplitter, String paramEqual) {
        try {
            List<String> additionalParams = sortDescending(params);

            for (String param : additionalParams) {
                if (url.contains(paramSplitter + param)) {
                    String regex = paramSplitter + param + paramEqual + "[^" + paramSplitter + "]*";
                    url = url.replaceAll(regex, "");
                }
            }
        } catch (Exception e) {
            return url;
        }

        return url;
    }

    private static List<String> sortDescending(List<String> params) {
        try {
            Collections.sort(params, new KeyComparator());
        } catch (Exception e) {
            return params;
        }

        return params;
    }

    public static String extractHost(String url) {
        try {
            // The lookbehind can match an empty string, so the first run of dot-separated word
            // characters anywhere in the text wins. A URL with no dotted part gives an empty
            // string.
            Pattern p = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+");
            Matcher m = p.matcher(url);
            if (m.find()) {
                return m.group();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return "";
    }

    public static String extractBaseUrl(String url) {
        try {
            // Keeps only the scheme, "://" and the dotted host, dropping port, path and query.
            Pattern p = Pattern.compile("^([\\w\\d]+):\\/\\/([\\w\\d\\-_]+(?:\\.[\\w\\d\\-_]+)*)");
            Matcher m = p.matcher(url);
            if (m.find()) {
                return m.group(0);
            }
        } catch (Exception e) {
            return "";
        }

        return "";
    }

    public static String md5(String input) {
        try {
            if (!TextUtils.isEmpty(input)) {
                try {
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    digest.update(input.getBytes());
                    // A signum of 1 keeps the digest positive, and toString(16) leaves out leading
                    // zero digits.
                    String result = (new BigInteger(1, digest.digest())).toString(16);

                    // left-pad with zeros to the full 32 hex digits
                    for (; result.length() < 32; result = "0" + result) {
                    }

                    return result;
                } catch (NoSuchAlgorithmException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            // Null or empty input is returned unchanged rather than hashed.
            return input;
        } catch (Exception e) {
            return input;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
            // Returns true when the check itself fails, so callers go on as if connected.
            return true;
        }
    }

    /**
     * Uses the per-type lookup. It gives false when the manager or the type's info is missing, or
     * when the call throws.
     */
    public static boolean isNetworkTypeAvailable(Context pContext, int pNetworkType) {
        boolean result = false;

        try {
            ConnectivityManager manager = (ConnectivityManager) pContext.getSystemService("connectivity");
            if (manager != null) {
                NetworkInfo info = manager.getNetworkInfo(pNetworkType);
                if (info != null) {
                    result = info.isAvailable();
                }
            }
        } catch (Throwable e) {
        }

        return result;
    }

    public static String urlEncode(String raw) {
        try {
            // The literal "null", in any case, is treated as empty and becomes "".
            if (!TextUtils.isEmpty(raw) && !raw.equalsIgnoreCase("null")) {
                raw = URLEncoder.encode(raw, "utf-8");
            } else {
                raw = "";
            }

            return raw;
        } catch (UnsupportedEncodingException e) {
            return raw;
        }
    }

    public static String emptyIfNull(String raw) {
        return !TextUtils.isEmpty(raw) && !raw.equalsIgnoreCase("null") ? raw : "";
    }

    public static String encodeParam(String value, ParamSpec spec, ParamTemplate template) {
        try {
            // Hashing applies only when the template maps this key to "md5". The MAC value loses
            // its colons first, so "AA:BB" is hashed as "AABB".
            if (template.config.encryptTypes.containsKey(spec.key) && "md5".equals(template.config.encryptTypes.get(spec.key))) {
                if ("MAC".equals(spec.key)) {
                    value = value == null ? "" : value.replaceAll(":", "");
                }

                value = value == null ? "" : md5(value);
            }

            // A null value always comes out as an empty string, whether or not URL encoding is
            // requested.
            return !spec.urlEncode ? (value == null ? "" : value) : (value == null ? "" : URLEncoder.encode(value, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
