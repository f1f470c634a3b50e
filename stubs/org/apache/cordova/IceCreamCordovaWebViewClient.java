// Stand-in for Apache Cordova's IceCreamCordovaWebViewClient in the form the app's hybrid layer
// (org.apache.cordova.h5setup) uses it: the web view client of one SystemWebView, with the local
// resource lookup of SystemWebViewClient.
package org.apache.cordova;

import org.apache.cordova.h5setup.SystemWebView;
import org.apache.cordova.h5setup.SystemWebViewClient;

public class IceCreamCordovaWebViewClient extends SystemWebViewClient {
    protected final SystemWebView appView;

    public IceCreamCordovaWebViewClient(SystemWebView view) {
        this.appView = view;
    }
}
