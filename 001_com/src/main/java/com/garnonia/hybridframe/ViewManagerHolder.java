/*
 * Keeps one process-wide registry that maps a URL key to a WebViewHolder, so a Cordova web view
 * and its two clients can be stored once and found again by the same key. getInstance creates the
 * registry lazily on first call.
 */
package com.garnonia.hybridframe;

import com.valvabex.cordova.CordovaChromeClient;
import com.valvabex.cordova.CordovaWebView;
import com.valvabex.cordova.CordovaWebViewClient;

import java.util.HashMap;

public class ViewManagerHolder {
    /**
     * Keyed by the caller's URL key; putting an existing key replaces the holder, and a lookup on
     * an unknown key returns null.
     */
    private HashMap<String, WebViewHolder> webViewholderMap;
    private static ViewManagerHolder mViewManagerHolder;
    private ViewManagerHolder(){
        webViewholderMap = new HashMap<String, ViewManagerHolder.WebViewHolder>();
    }
    
    public static ViewManagerHolder getInstance(){
        if(mViewManagerHolder==null){
            mViewManagerHolder=new ViewManagerHolder();
        }
        return mViewManagerHolder;
    }
    
    public WebViewHolder getWebViewHolder(String urlKey){
        return webViewholderMap.get(urlKey);
    }
    
    public void putWebViewHolder(String urlKey,WebViewHolder hold){
        webViewholderMap.put(urlKey, hold);
    }
    
    /**
     * Plain bundle of a web view with its chrome and view clients, so they are stored and fetched
     * together.
     */
    public static class WebViewHolder{
        public CordovaWebView webView;
        public CordovaChromeClient chromeClient;
        public CordovaWebViewClient webViewClient;
    }
}
