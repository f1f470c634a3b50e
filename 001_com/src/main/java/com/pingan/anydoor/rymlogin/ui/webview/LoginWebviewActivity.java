package com.pingan.anydoor.rymlogin.ui.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.anydoor.rymlogin.sdk.login.model.YZTUrlManager;

/**
 * The account pages of the login: "jump_tag" 1 registration, 2 reset password; other tags have
 * no page here.
 */
public class LoginWebviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path;
        switch (getIntent().getIntExtra("jump_tag", 0)) {
            case 1:
                path = YZTUrlManager.PATH_REGISTER;
                break;
            case 2:
                path = YZTUrlManager.PATH_FORGET_PWD;
                break;
            default:
                finish();
                return;
        }
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(YZTUrlManager.getInstance().getUrl(path));
    }
}
