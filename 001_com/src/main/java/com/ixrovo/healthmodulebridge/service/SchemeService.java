/*
 * Routes a scheme URI for handling, optionally with the source page, a WebView or a JS object, and
 * its fallback ignores every URI.
 */
package com.ixrovo.healthmodulebridge.service;

import android.content.Context;
import android.webkit.WebView;

public interface SchemeService {
    /**
     * All four overloads are empty, so any URI passed through the fallback is ignored without
     * error.
     */
    SchemeService DEFAULT = new SchemeService() {
        @Override
        public void operateScheme(Context context, String uri) {
        }

        @Override
        public void operateScheme(Context context, String uri, String fromPage) {

        }

        @Override
        public void operateScheme(Context context, WebView webView, String uri, String fromPage) {

        }

        @Override
        public void operateScheme(Context context, Object js, String uri) {

        }
    };

    void operateScheme(Context context, String uri);

    void operateScheme(Context context, String uri, String fromPage);

    void operateScheme(Context context, WebView webView, String uri, String fromPage);

    /**
     * The js argument is typed Object, so implementations must cast it to whatever type they
     * expect.
     */
    void operateScheme(Context context, Object js, String uri);
}
