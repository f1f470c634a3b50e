package com.welvilio.agent.android.webview;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the APM agent's web error reporter: the agent uploads nothing here, so the errors
 * are kept (the last 50) for whoever asks.
 */
public class WebErrorReporter {

    private static final int MAX = 50;
    private static final List<WebErrorInfo> ERRORS = new ArrayList<>();

    public static void reportError(String url, int errorCode) {
        reportErrorInfo(new WebErrorInfo(url, errorCode, null, 0));
    }

    public static void reportErrorInfo(WebErrorInfo info) {
        synchronized (ERRORS) {
            ERRORS.add(info);
            while (ERRORS.size() > MAX) {
                ERRORS.remove(0);
            }
        }
    }

    public static List<WebErrorInfo> getErrors() {
        synchronized (ERRORS) {
            return new ArrayList<>(ERRORS);
        }
    }
}
