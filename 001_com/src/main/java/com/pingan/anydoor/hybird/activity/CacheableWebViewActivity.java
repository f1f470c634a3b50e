package com.pingan.anydoor.hybird.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pingan.anydoor.hybird.activity.view.RYMManifestWebView;
import com.pingan.anydoor.hybird.presenter.CacheWebViewPresenter;
import com.pingan.anydoor.sdk.common.crop.PAAnydoorCropper;

/**
 * The H5 plugin page: a plugin WebView driven by CacheWebViewPresenter (start url, login, bridge
 * answers, share); a failed load shows a retry text over the page.
 */
public class CacheableWebViewActivity extends BaseMvpActivity<CacheWebViewPresenter> {
    /** Height of the page's title bar in px; H5 pages ask for it. */
    public static int mTileHSize;

    private FrameLayout root;
    private RYMManifestWebView webView;
    private TextView errorView;
    private boolean isOpenByHost;

    @Override
    protected void createView(Bundle savedInstanceState) {
        isOpenByHost = getIntent().getBooleanExtra("isFromHost", false);
        root = new FrameLayout(this);
        webView = new RYMManifestWebView(this);
        root.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        errorView = new TextView(this);
        errorView.setVisibility(View.GONE);
        root.addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    @Override
    public CacheWebViewPresenter createPresenter() {
        return new CacheWebViewPresenter(this);
    }

    @Override
    protected void initView() {
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                mPresenter.retryLoad();
            }
        });
    }

    @Override
    protected void initEvent() {
        mPresenter.loadStartUrl();
    }

    @Override
    protected void enterAnim() {
    }

    public RYMManifestWebView getWebview() {
        return webView;
    }

    public CacheWebViewPresenter getPluginPresenter() {
        return mPresenter;
    }

    public boolean getIsOpenByHost() {
        return isOpenByHost;
    }

    public void onPageStart(String url) {
        errorView.setVisibility(View.GONE);
    }

    public void onPageFinish() {
        errorView.setVisibility(View.GONE);
    }

    public void onPageError(int errorCode) {
        errorView.setText("Loading failed (" + errorCode + "), tap to retry");
        errorView.setVisibility(View.VISIBLE);
    }

    public void finishActivty() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mPresenter != null && mPresenter.goBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PAAnydoorCropper.getInstance().onActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.release();
        }
        super.onDestroy();
    }
}
