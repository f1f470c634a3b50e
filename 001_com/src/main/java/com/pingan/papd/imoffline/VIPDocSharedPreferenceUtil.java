/*
 * Reads and writes string values and a last-update time in the private "vip_doc_im_data"
 * preferences of the application context.
 */
package com.pingan.papd.imoffline;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrovo.im.core.xmpp.conn.ApplicationWrapper;

public class VIPDocSharedPreferenceUtil {
    private static final String TAG = "VIPDocSharedPreferenceUtil";
    private static final String USER_SP = "vip_doc_im_data";


    public static final void putString(String key, String value) {
        try {
            Context c = ApplicationWrapper.getAppContext();
            SharedPreferences.Editor sp = c.getSharedPreferences(USER_SP, Context.MODE_PRIVATE).edit();
            sp.putString(key, value);
            // commit writes synchronously on the calling thread; any exception is only printed.
            sp.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String getString(String key) {
        Context c = ApplicationWrapper.getAppContext();
        SharedPreferences sp = c.getSharedPreferences(USER_SP, Context.MODE_PRIVATE);
        // A key that was never stored returns null.
        String value = sp.getString(key, null);
        return value;
    }

    public static final long getLastUpdateTime() {
        Context c = ApplicationWrapper.getAppContext();
        SharedPreferences sp = c.getSharedPreferences(USER_SP, Context.MODE_PRIVATE);
        // "time_u_p" reads as 0 when it was never stored.
        long value = sp.getLong("time_u_p", 0L);
        return value;
    }


}
