/*
 * Checks and rewrites URL strings. isNormalUrl tests the scheme prefix, exchangeUrl maps special
 * hosts through DnsConstDomain, and httpChangeHttps upgrades http to https only when FbAntiSupport
 * classes the host as strict.
 */
package com.pingan.views.compat.doctor.network;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

public final class HttpsUrlTools {

    public final static String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

    private static final String HTTP = "http";
    private static final String HTTPS = "https";
    private static String REGULAR_HTTP = "http://([\\S]*\\.)*(alpha\\.example|beta\\.example|gamma\\.example|delta\\.example|epsilon\\.example)[\\S]*";
    private static Pattern PATTERN;

    static {
        PATTERN = Pattern.compile(REGULAR_HTTP);
    }

    public HttpsUrlTools() {
    }

    /**
     * Tests the GetHost suffix against the strict list; the scheme itself is never examined.
     */
    public static boolean urlPatternHttps(String strUrl) {
        return FbAntiSupport.IsStrictUrl(FbAntiSupport.GetHost(strUrl));
    }

    /**
     * 是否是http，或者https请求
     */
    public static boolean isNormalUrl(String strUrl) {
        if (TextUtils.isEmpty(strUrl))
            return false;

        return strUrl.toLowerCase().startsWith(HTTP) ||
                strUrl.toLowerCase().startsWith(HTTPS);
    }

    public static String exchangeUrl(String strUrl) {
        URL url = null;
        try {
            url = new URL(strUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url == null)
            return strUrl;
        else {
            for (int i = 0, length = DnsConstDomain.SPECIALDOMAIN.length; i < length; i++) {
                if (url.getHost().equalsIgnoreCase(
                        DnsConstDomain.SPECIALDOMAIN[i][0])) {
                    return strUrl.replaceFirst(DnsConstDomain.SPECIALDOMAIN[i][0],
                            DnsConstDomain.SPECIALDOMAIN[i][1]);
                }
            }
        }
        return strUrl;
    }

    public static String httpChangeHttps(String strUrl) {

        if(TextUtils.isEmpty(strUrl))
            return "";

        // Strings of eight characters or fewer come back as they are.
        if(strUrl.length()<=8)
            return strUrl;

        String strHttpUrl = null;
        String strCheckUrl = strUrl.substring(0,5).toLowerCase();
        if (strCheckUrl.startsWith(HTTPS)) {
            return strUrl;
        } else if (strCheckUrl.startsWith(HTTP)) {
            strHttpUrl = HTTP+ strUrl.substring(4);
        }

        if(strHttpUrl!=null)
        {
            boolean match = HttpsUrlTools.urlPatternHttps(strHttpUrl);
            if (match) {
                strHttpUrl = HTTPS + strHttpUrl.substring(HTTP.length());
            } else
                return strUrl;
        }
        else
            return strUrl;

        return strHttpUrl;

    }

}
