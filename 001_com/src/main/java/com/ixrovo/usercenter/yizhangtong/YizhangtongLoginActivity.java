/*
 * Opens a login page in a WebView. The URL comes from an intent extra and page events go to a
 * YizhangtongWebViewClient; the activity closes without loading anything when the URL is not http
 * or https.
 */
package com.ixrovo.usercenter.yizhangtong;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixrovo.usercenter.R;

public class YizhangtongLoginActivity extends Activity{

    private WebView webView = null;
    private String url = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yizhangtong_login);
        url =getIntent().getStringExtra("com.ixrovo.usercenter.YizhangtongLoginActivity.EXTRA_URL");
        webView = (WebView)this.findViewById(R.id.webview);
        YizhangtongWebViewClient webViewClient = new YizhangtongWebViewClient(this);
        webView.setWebViewClient(webViewClient);

        // JavaScript, DOM storage, file access, wide viewport and zoom are enabled. Caching is
        // off, so each load goes to the network, and the user agent keeps its default string with
        // a suffix appended.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        String agent = webSettings.getUserAgentString();
        webSettings.setUserAgentString(agent + " pajk");

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The URL is checked only after the WebView is set up; a null or non-web URL ends the
        // activity with nothing loaded.
        if (!isWebUrl(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    private static boolean isWebUrl(String value) {
        if (value == null) {
            return false;
        }
        String scheme = Uri.parse(value).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void finish() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

}
