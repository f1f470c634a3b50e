/*
 * Sends a POST through SyncApiRequest.postHeaders with a "Content-Type:
 * application/x-java-serialized-object" header. Each public method checks the current thread: on
 * the main thread the request is queued on JKThreadPool, and on any other thread it runs
 * synchronously in the caller. An empty or null URL sends nothing.
 */
package com.pingan.papd.utils;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.SyncApiRequest;
import com.ixrovo.support.util.JKThreadPool;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HttpUrlUtil {

    public static void postSerializedInBackground(final String url) {
        // Looper.myLooper() is null on threads without a looper. That never equals the main
        // looper, so such threads run the request inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    postSerializedNow(url);
                }
            };
            JKThreadPool.getInstance().execute(runnable);
        } else {
            postSerializedNow(url);
        }
    }
    private static void postSerializedNow(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Map<String,String> headers = new HashMap<String,String>();
        headers.put("Content-Type","application/x-java-serialized-object");
        SyncApiRequest.postHeaders(url,headers);
    }

    public static void postSerializedWithHeadersInBackground(final String url,final @NonNull Map<String, String> headers) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The headers map is read when the task runs, not when it is queued. Changes
                    // the caller makes in between are therefore sent.
                    postSerializedWithHeadersNow(url,headers);
                }
            };
            JKThreadPool.getInstance().execute(runnable);
        } else {
            postSerializedWithHeadersNow(url,headers);
        }
    }
    private static void postSerializedWithHeadersNow(String url, final @NonNull Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The default header is put first, so a caller header with the exact key "Content-Type"
        // replaces it. HashMap keys are case-sensitive, so "content-type" would be added as a
        // second entry. Entries with a null key or null value are dropped.
        Map<String,String> mergedHeaders = new HashMap<String,String>();
        //save the default header
        mergedHeaders.put("Content-Type","application/x-java-serialized-object");
        //merge passin header
        Set<String> keys = headers.keySet();
        for (String key : keys) {
            String value = headers.get(key);
            if (key == null || value == null) {
                //invalid header item
                continue;
            }
            //put custom header
            mergedHeaders.put(key, value);
        }

        SyncApiRequest.postHeaders(url,mergedHeaders);
    }

}
