/*
 * Checks whether a string looks like an HTTP address, and rewrites a URL's host using the
 * DnsConstDomain table. replaceDomain scans the table rows in order and applies only the first row
 * whose source equals the host, ignoring case.
 */
package com.ixrovo.mobileapi;

import android.text.TextUtils;

import com.ixrovo.mobileapi.dns.DnsConstDomain;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

public final class HttpsUrlTools {

    private static String HOST_REGEX = "http://([\\S]*\\.)*(health\\.example|healthgroup\\.example|datacenter\\.example|enterprise\\.example|clinic\\.example)[\\S]*";
    private static Pattern HOST_PATTERN = Pattern.compile(HOST_REGEX);

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // This is a case-insensitive prefix test only; any text starting with http passes, and the
        // URL is not parsed.
        return url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https");
    }

    public static String replaceDomain(String s) {
        URL url = null;
        try {
            url = new URL(s);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // A malformed URL is returned unchanged after its stack trace is printed.
        if (url == null) {
            return s;
        }

        for (int i = 0, size = DnsConstDomain.domainMappings.length; i < size; i++) {
            if (url.getHost().equalsIgnoreCase(DnsConstDomain.domainMappings[i][0])) {
                return s.replaceFirst(DnsConstDomain.domainMappings[i][0], DnsConstDomain.domainMappings[i][1]);
            }
        }

        return s;
    }
}
