/*
 * Callbacks that HFWebChromeClient forwards to the embedding code: load progress, page title, and
 * file-chooser requests as takePhoto.
 */
package com.pingan.anydoor.library.hybrid;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public interface HFWebChromeClientInterface {

    void onProgressChanged(WebView view, int newProgress);

    /**
     * HFWebChromeClient passes one of these two callbacks and null for the other.
     */
    void takePhoto(ValueCallback<Uri> uploadMsg,ValueCallback<Uri[]> uriValueCallback);
    
    void receiveTitle(String title);

}
