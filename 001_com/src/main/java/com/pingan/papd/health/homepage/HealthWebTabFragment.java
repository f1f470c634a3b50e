/*
 * Web-view tab fragment whose title bar stays hidden: it reports the bar as disabled, hides it
 * again on every setTitle call and again in initView. newInstance stores the URL, title, bridge
 * domain, type, tab type and cookie-sync flag in an argument Bundle.
 */
package com.pingan.papd.health.homepage;

import android.os.Bundle;
import android.view.View;

import com.pingan.papd.ui.activities.web.WebActControl;
import com.pingan.papd.ui.fragments.tabs.WebViewTabFragment;

public class HealthWebTabFragment extends WebViewTabFragment {
    public static HealthWebTabFragment newInstance(String url,
                                                   String title,
                                                   int type,
                                                   boolean isSyncCookie,
                                                   String webviewJsBridgeHostDomain,
                                                   String tabType) {
        final HealthWebTabFragment f = new HealthWebTabFragment();
        Bundle args = new Bundle();
        args.putString(WebActControl.KEY_URL, url);
        args.putString(WebActControl.KEY_TITLE, title);
        args.putString(WebActControl.KEY_DOMAIN, webviewJsBridgeHostDomain);
        args.putInt(WebActControl.KEY_TYPE, type);
        args.putString(WebActControl.KEY_TAB_TYPE, tabType);
        // The cookie flag uses a literal key instead of a WebActControl constant, so code that
        // reads it must use the same string.
        args.putBoolean("is_sync_cookie", isSyncCookie);
        f.setArguments(args);
        return f;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    public void setTitle(String title) {
        // The given title is ignored; any call only hides the title bar again.
        setTitleBarVisible(false);
    }


    @Override
    protected void initView(View view) {
        // The hide and the top bar, web view and bottom bar set-up all run before
        // super.initView(view).
        setTitleBarVisible(false);
        initTopBar();
        initWebView();
        initBottomBar();
        super.initView(view);
    }
}
