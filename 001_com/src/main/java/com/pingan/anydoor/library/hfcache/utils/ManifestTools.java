package com.pingan.anydoor.library.hfcache.utils;

import com.pingan.anydoor.library.hfendecrypt.MD5Coder;

import java.io.File;

/**
 * URL and file helpers of the offline H5 cache: an URL maps onto a path inside the unpacked
 * package by dropping scheme, host and parameters.
 */
public class ManifestTools {

    /**
     * "https://host/a/b.html" gives "host/a/b.html".
     */
    public static String trimHTTPHeader(String url) {
        if (url == null) {
            return null;
        }
        int i = url.indexOf("://");
        return i >= 0 ? url.substring(i + 3) : url;
    }

    /**
     * Drops the query and the fragment.
     */
    public static String trimParams(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int q = url.indexOf('?');
        int p = url.indexOf('#');
        if (q >= 0) {
            end = q;
        }
        if (p >= 0 && p < end) {
            end = p;
        }
        return url.substring(0, end);
    }

    /**
     * Drops the query but keeps a fragment ("#/page" routes of single-page plugins).
     */
    public static String trimParamsWithoutPound(String url) {
        if (url == null) {
            return null;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return url;
        }
        int p = url.indexOf('#', q);
        return p >= 0 ? url.substring(0, q) + url.substring(p) : url.substring(0, q);
    }

    /**
     * "host/a/b.html" gives "a/b.html"; empty when there is no path.
     */
    public static String trimDomain(String path) {
        if (path == null) {
            return null;
        }
        int i = path.indexOf('/');
        return i >= 0 ? path.substring(i + 1) : "";
    }

    /**
     * Scheme and host with a closing '/': "https://host/a/b.html" gives "https://host/".
     */
    public static String getDomain(String url) {
        if (url == null) {
            return null;
        }
        int start = url.indexOf("://");
        int from = start >= 0 ? start + 3 : 0;
        int slash = url.indexOf('/', from);
        return slash >= 0 ? url.substring(0, slash + 1) : url + "/";
    }

    /**
     * The short MD5 the manifest gives as checksum; "" for a missing or unreadable file.
     */
    public static String getShortFileMD5(String path) {
        String md5 = MD5Coder.shortMd5(new File(path));
        return md5 == null ? "" : md5;
    }
}
