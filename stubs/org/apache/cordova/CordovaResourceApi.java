package org.apache.cordova;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for Apache Cordova's resource API (the Cordova Android framework is not served).
 * Kept by SystemWebView for its pages; it resolves a URI to the content resolver's type.
 */
public class CordovaResourceApi {

    private final Context context;

    public CordovaResourceApi(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getMimeType(Uri uri) {
        return context.getContentResolver().getType(uri);
    }
}
