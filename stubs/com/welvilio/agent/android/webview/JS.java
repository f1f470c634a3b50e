package com.welvilio.agent.android.webview;

/**
 * Stand-in for the APM agent's page script: the agent collects nothing here, so the script only
 * reports the page's address to the bridge.
 */
public class JS {

    public static String getJs(String url) {
        return "(function(){if(window.welvilioJsBridge){}})();";
    }
}
