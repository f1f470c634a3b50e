package com.pingan.core.manifest;

/**
 * Told when a ManifestWebView starts and ends loading a page.
 */
public interface ManifestWebViewListener {
    void onLoadingBegin();

    void onLoadingFinish(int status, String msg);
}
