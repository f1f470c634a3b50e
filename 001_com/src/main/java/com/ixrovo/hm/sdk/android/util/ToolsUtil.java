/*
 * Unrelated helpers: mapping an API result code to a typed exception with a localized message,
 * checking whether Wi-Fi or mobile data is available, formatting a millisecond timestamp, and
 * styling the leading part of a string. The methods share no state. Each reads what it needs from
 * its arguments, with the Context supplying string resources and the connectivity service.
 */
package com.ixrovo.hm.sdk.android.util;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.ixrovo.hm.sdk.android.R;
import com.ixrovo.hm.sdk.android.exception.JKTGeneralException;
import com.ixrovo.hm.sdk.android.exception.JKTLoginException;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ToolsUtil {

    /**
     * Never returns normally. Each listed code throws JKTGeneralException or JKTLoginException
     * carrying that code and a resource string. Any other code, including 0, throws
     * JKTLoginException with code 2, so the original code is lost. Callers should invoke it only
     * once a result is known to be a failure; -300, for example, throws JKTGeneralException(-300)
     * with the token_expire text.
     */
    public static void getException(int code, Context context) throws JKTGeneralException,
            JKTLoginException {
        // Checks run top to bottom and the first matching value throws, so the order of these
        // blocks decides which exception type and message a code gets.
        if (-220 == code) {
            throw new JKTGeneralException(-220, context.getString(R.string.api_update));
        }
        if (-200 == code) {
            throw new JKTGeneralException(-200, context.getString(R.string.request_parse_error));
        }
        if (-160 == code) {
            throw new JKTGeneralException(-160, context.getString(R.string.access_denied));
        }
        if (-140 == code) {
            throw new JKTGeneralException(-140, context.getString(R.string.parameter_error));
        }
        if (-120 == code) {
            throw new JKTGeneralException(-120, context.getString(R.string.unknown_method));
        }
        if (-100 == code) {
            throw new JKTGeneralException(-100, context.getString(R.string.unknown_error));
        }
        if (Integer.MIN_VALUE == code) {
            throw new JKTGeneralException(Integer.MIN_VALUE, context.getString(R.string.no_assign));
        }
        if (-300 == code) {
            throw new JKTGeneralException(-300, context.getString(R.string.token_expire));
        }
        if (-340 == code) {
            throw new JKTGeneralException(-340, context.getString(R.string.no_active_device));
        }
        if (-360 == code) {
            throw new JKTGeneralException(-360, context.getString(R.string.token_error));
        }
        if (6000000 == code) {
            throw new JKTGeneralException(6000000, context.getString(R.string.no_premission_to_view));
        }
        if (6000019 == code) {
            throw new JKTGeneralException(6000019, context.getString(R.string.credits_exchange_error));
        }
        if (6000021 == code) {
            throw new JKTGeneralException(6000021, context.getString(R.string.buyerconfirmgoodsdeliveried_error));
        }
        if (1000 == code) {
            throw new JKTLoginException(1000, context.getString(R.string.token_missing));
        }
        if (1010 == code) {
            throw new JKTLoginException(1010, context.getString(R.string.cert_error));
        }
        if (Integer.MIN_VALUE == code) {
            throw new JKTLoginException(Integer.MIN_VALUE, context.getString(R.string.not_init));
        }
        if (-1 == code) {
            throw new JKTLoginException(-1, context.getString(R.string.unknown));
        }
        if (1003020 == code) {
            throw new JKTLoginException(1003020, context.getString(R.string.user_not_found));
        }
        if (1003120 == code) {
            throw new JKTLoginException(1003120, context.getString(R.string.user_not_aquirable));
        }
        if (1 == code) {
            throw new JKTLoginException(1, context.getString(R.string.parameter_error));
        }

        // Fallback for every code not matched above; the message is the generic other_exception
        // text.
        throw new JKTLoginException(2,context.getString(R.string.other_exception));
    }

    public static boolean checkNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi and mobile network types are consulted; other transports such as Ethernet
        // are not counted.
        android.net.NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        android.net.NetworkInfo internet = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // a network type missing on the device comes back as null
        if (wifi != null && wifi.isAvailable()) {
            return true;
        }
        if (internet != null && internet.isAvailable()) {
            return true;
        }
        return false;
    }

    public static String getDateStr(long timeStamp) {
        // A new formatter is built on each call using the default time zone and locale; timestamp
        // 0 formats as 1970-01-01 00:00:00 when that zone is UTC.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timeStamp);
        return dateFormat.format(date);
    }

    public static SpannableString getBoldStr(String msg, int mColor, int trimNum) {
        SpannableString val = new SpannableString(msg);
        ForegroundColorSpan fcs = new ForegroundColorSpan(mColor);
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        // Both spans cover characters 0 up to length minus trimNum, leaving the last trimNum
        // characters plain; msg "120 pts" with trimNum 4 bolds and colours "120". A trimNum larger
        // than msg.length() gives a negative end, and setSpan throws.
        val.setSpan(fcs, 0, msg.length() - trimNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        val.setSpan(bss, 0, msg.length() - trimNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return val;
    }
}
