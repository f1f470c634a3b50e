/*
 * Supplies fixed environment settings through IBuildConfigBridge from a lazily created singleton.
 * These are the environment type, CDN and XMPP addresses, cookie and whitelist domains, config
 * version and API endpoint.
 */
package com.pingan.papd.bridge;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.pajkenvirenment.bridge.IBuildConfigBridge;

public class BuildConfigBridge implements IBuildConfigBridge {
    private static BuildConfigBridge instance;

    private BuildConfigBridge() {
    }

    public static BuildConfigBridge getInstance() {
        if (instance == null) {
            instance = new BuildConfigBridge();
        }
        return instance;
    }

    @Override
    public int getEnvType() {
        int i;
        try {
            // Parsing the literal always yields 4, so the fallback to 1 in the catch is never
            // taken.
            i = Integer.parseInt("4");
        } catch (NumberFormatException e) {
            ThrowableExtension.printStackTrace(e);
            i = 1;
        }
        return i;
    }

    @Override
    public String getCdnUrl() {
        return "https://cdn.app.example/";
    }

    @Override
    public String getXmppUrl() {
        return "xmpp://im.app.example:5222";
    }

    @Override
    public String getXmppHost() {
        return "im.app.example";
    }

    @Override
    public String getDomain() {
        // Starts with a dot, so it matches the bare domain and all of its subdomains.
        return ".app.example";
    }

    @Override
    public String getWhiteDomains() {
        // A comma-separated list of domain suffixes, each starting with a dot.
        return ".partner.example,.group.example";
    }

    @Override
    public String getConfigVersion() {
        return "6";
    }

    public String getApiUrl() {
        return "https://api.app.example/m.api";
    }
}
