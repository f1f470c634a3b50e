package com.welvilio.rym.agent.android;

import android.content.Context;

/**
 * Stand-in for the optional APM agent the AnyDoor SDK starts when it is on the class path: it keeps
 * its settings and monitors nothing.
 */
public class Welvilio {
    private final String token;
    private String configUrl;
    private String appVersion;
    private boolean started;

    private Welvilio(String token) {
        this.token = token;
    }

    public static Welvilio withApplicationToken(String token) {
        return new Welvilio(token);
    }

    public Welvilio withConfigUrl(String url) {
        this.configUrl = url;
        return this;
    }

    public Welvilio defineAppVersion(String version) {
        this.appVersion = version;
        return this;
    }

    public void start(Context context) {
        started = true;
    }
}
