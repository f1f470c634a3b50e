package com.nostra13.universalimageloader.core.download;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Image downloader that sends the session cookies the app holds for the image's host, so that
 * images behind the user's login load too.
 */
public class AuthImageDownloader extends BaseImageDownloader {

    public AuthImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection connection = super.createConnection(url, extra);
        String cookie = null;
        try {
            cookie = CookieManager.getInstance().getCookie(url);
        } catch (Exception e) {
            // no web view support in this process: no cookies
        }
        if (!TextUtils.isEmpty(cookie)) {
            connection.setRequestProperty("Cookie", cookie);
        }
        return connection;
    }
}
