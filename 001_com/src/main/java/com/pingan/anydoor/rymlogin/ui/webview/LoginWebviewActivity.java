package com.pingan.anydoor.rymlogin.ui.webview;

import android.app.Activity;
import android.os.Bundle;

import com.pingan.anydoor.rymlogin.library.hybrid.HFWebView;
import com.pingan.anydoor.rymlogin.sdk.login.model.YZTUrlManager;

/**
 * The account pages of the login: "jump_tag" 1 registration, 2 reset password; other tags have
 * no page here. The page ends the activity when it reports that it is done.
 */
public class LoginWebviewActivity extends Activity implements HFWebView.HFWebViewListener {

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
        HFWebView webView = new HFWebView(this);
        webView.setHFWebViewListener(this);
        setContentView(webView);
        webView.loadUrl(YZTUrlManager.getInstance().getUrl(path));
    }

    @Override
    public void getWebviewStatus(int status, String data) {
        finish();
    }
}
