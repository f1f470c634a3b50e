/*
 * Calls a content provider's call method from another process or component, preferring an
 * explicitly acquired client and retrying briefly when none is available yet. call2 gets a client
 * through acquireClientWithRetry, invokes the method, and releases the client in a finally block
 * so it is freed whether the call returns or throws. On API levels below 17 it skips the client
 * and calls the ContentResolver directly.
 */
package com.ixrovo.pedometer.coremodule.newdata;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class ContentProviderIPC {

    public static Bundle call2(Context context, Uri uri,
                               String method, String arg, Bundle extras) {

        // On this path no client is acquired and nothing is caught, so an exception from the
        // resolver reaches the caller.
        if (Build.VERSION.SDK_INT < 17) {
            return context.getContentResolver().call(uri, method, arg, extras);
        }

        ContentProviderClient providerClient = acquireClientWithRetry(context, uri);
        // Null here means every acquisition attempt failed; the caller gets null, the same result
        // as when the call itself throws.
        if (providerClient == null) {
            return null;
        }
        try {
            return providerClient.call(method, arg, extras);
        } catch (Exception exception) {
            ThrowableExtension.printStackTrace(exception);
        } finally {
            releaseClient(providerClient);
        }
        return null;
    }

    private static ContentProviderClient acquireClient(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= 16) {
            return context.getContentResolver().acquireUnstableContentProviderClient(uri);
        } else {
            return context.getContentResolver().acquireContentProviderClient(uri);
        }
    }

    public static ContentProviderClient acquireClientWithRetry(Context context, Uri uri) {
        ContentProviderClient client = acquireClient(context, uri);
        if (client == null) {
            // Up to five further attempts 100 ms apart, so a provider that never appears blocks
            // the calling thread for about half a second before null is returned.
            for (int i = 0; i < 5; i++) {
                if (client != null) {
                    break;
                }
                SystemClock.sleep(100);
                client = acquireClient(context, uri);
            }
        }
        return client;
    }


    public static void releaseClient(ContentProviderClient client) {
        if (client != null) {
            try {
                // API 24 and up frees the client with close, older levels with release; any
                // exception is swallowed so releasing cannot change the caller's result.
                if (Build.VERSION.SDK_INT >= 24) {
                    client.close();
                } else {
                    client.release();
                }
            } catch (Exception e) {
            }
        }

    }
}
