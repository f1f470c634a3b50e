package com.ixrovo.hm.sdk.android.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Small text helpers.
 */
public class Tools {

    private Tools() {
    }

    /** The host of the address ("api.example.org" of "http://api.example.org:80/m.api"). */
    public static String GetDomainName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? url : host;
    }

    /** A mobile number with its middle digits hidden: 138****5678. */
    public static String formatPhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
