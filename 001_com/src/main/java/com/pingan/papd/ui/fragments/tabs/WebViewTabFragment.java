package com.pingan.papd.ui.fragments.tabs;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.pingan.papd.R;
import com.pingan.papd.ui.activities.web.WebActControl;
import com.pingan.papd.utils.SchemeUtil;

import org.apache.cordova.h5setup.SystemWebView;
import org.apache.cordova.h5setup.SystemWebViewClient;

/**
 * A home tab that shows an H5 page: the page of the "web_url" argument in a SystemWebView, its
 * pajk:// links run through the scheme router, its web links open in the tab itself.
 */
public class WebViewTabFragment extends BaseTabFragment {

    protected String url;
    protected String title;
    protected String tabType;
    protected SystemWebView webView;
    protected RelativeLayout contentView;

    private boolean tabMode;
    private boolean backDisabled;
    private boolean showTitleBar = true;
    private boolean webViewInited;

    public static WebViewTabFragment newInstance(String url, String title, int type,
                                                 boolean isSyncCookie, String webviewJsBridgeHostDomain) {
        return newInstance(url, title, type, isSyncCookie, webviewJsBridgeHostDomain, null, true);
    }

    public static WebViewTabFragment newInstance(String url, String title, int type,
                                                 boolean isSyncCookie, String webviewJsBridgeHostDomain,
                                                 boolean tabMode) {
        WebViewTabFragment f = newInstance(url, title, type, isSyncCookie, webviewJsBridgeHostDomain, null, true);
        f.setTabMode(tabMode);
        return f;
    }

    /** showTitleBar false: the tab shows the page without the title bar */
    public static WebViewTabFragment newInstance(String url, String title, int type,
                                                 boolean isSyncCookie, String webviewJsBridgeHostDomain,
                                                 String tabType, boolean showTitleBar) {
        WebViewTabFragment f = new WebViewTabFragment();
        Bundle args = new Bundle();
        args.putString(WebActControl.KEY_URL, url);
        args.putString(WebActControl.KEY_TITLE, title);
        args.putString(WebActControl.KEY_DOMAIN, webviewJsBridgeHostDomain);
        args.putInt(WebActControl.KEY_TYPE, type);
        args.putString(WebActControl.KEY_TAB_TYPE, tabType);
        args.putBoolean("is_sync_cookie", isSyncCookie);
        f.setArguments(args);
        f.showTitleBar = showTitleBar;
        return f;
    }

    public void setTabMode(boolean tabMode) {
        this.tabMode = tabMode;
    }

    public void setBackDisabled(boolean backDisabled) {
        this.backDisabled = backDisabled;
    }

    protected boolean isTitleBarEnabled() {
        return showTitleBar && !TextUtils.isEmpty(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString(WebActControl.KEY_URL);
            title = args.getString(WebActControl.KEY_TITLE);
            tabType = args.getString(WebActControl.KEY_TAB_TYPE);
            if (args.getBoolean("is_sync_cookie", false)) {
                CookieManager.getInstance().setAcceptCookie(true);
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        contentView = (RelativeLayout) root.findViewById(R.id.rl_web_content);
        webViewInited = false;
        createContentView(contentView);
        return root;
    }

    /** the layout of the tab; it holds the RelativeLayout rl_web_content */
    protected int getLayoutId() {
        return R.layout.fragment_web_tab;
    }

    /** puts the web view into the content area */
    protected void createContentView(RelativeLayout contentView) {
        webView = new SystemWebView(contentView.getContext());
        contentView.addView(webView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    protected void initView(View view) {
        initTopBar();
        initBottomBar();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWebView();
    }

    /** the title bar: the tab's title, or no bar */
    protected void initTopBar() {
        if (isTitleBarEnabled()) {
            setTitle(title);
        } else {
            setTitleBarVisible(false);
        }
    }

    /** a tab page has no back bar of its own: the home's foot bar is below it */
    protected void initBottomBar() {
        if (contentView != null) {
            contentView.setPadding(0, 0, 0, 0);
        }
    }

    /** sets the web view up once and loads the page */
    protected void initWebView() {
        if (webViewInited || webView == null) {
            return;
        }
        webViewInited = true;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new TabWebViewClient());
        reloadUrl();
    }

    public void reloadUrl() {
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** one step back in the page's history; false when there is none or back is disabled */
    public boolean goBack() {
        if (!backDisabled && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.handleDestroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * routes the page's pajk:// links; web links stay in the tab; files of the downloaded H5
     * packages are answered locally (SystemWebViewClient, fed by SystemWebView's patch check)
     */
    class TabWebViewClient extends SystemWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (SchemeUtil.isPajkScheme(url)) {
                SchemeUtil.handleScheme(view, getActivity(), url);
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            hideError();
        }
    }
}
