/*
 * Keeps one shared map from string keys to React Native debug hosts. Each host is created on its
 * first lookup from ReactEnvManager's debug host, and callers can drop it again by key.
 */
package com.ixrovo.reactnative.base.debug;

import android.support.v4.util.ArrayMap;

import com.ixrovo.reactnative.base.PingAnReactNativeHost;
import com.ixrovo.reactnative.base.ReactEnvManager;

public final class ReactDebugEnvManager {

    private final static ReactDebugEnvManager instance = new ReactDebugEnvManager();
    protected ArrayMap<String, PingAnReactNativeHost> hosts = new ArrayMap();

    private ReactDebugEnvManager() {

    }

    public static ReactDebugEnvManager getInstance() {
        return instance;
    }

    public PingAnReactNativeHost getHost(String key) {
        PingAnReactNativeHost host = hosts.get(key);
        // A missing key is filled once; later lookups return the same cached host until removeHost
        // drops it.
        if (host == null) {
            host = ReactEnvManager.getInstance().getDebugHost();
            hosts.put(key, host);
        }
        return host;
    }

    public boolean removeHost(String key) {
        return hosts.remove(key) != null;
    }
}
