package com.ixrovo.usercenter.yizhangtong;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the login H5 pages in the WebView. The page ends the login by opening a non-web url
 * whose path is the login token: that url goes, inside this app, to the page that signs in with
 * it (YizhangtongLoginSucActivity), and the login page closes.
 */
public class YizhangtongWebViewClient extends WebViewClient {

    private final Activity activity;

    public YizhangtongWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
        activity.finish();
        return true;
    }
}
