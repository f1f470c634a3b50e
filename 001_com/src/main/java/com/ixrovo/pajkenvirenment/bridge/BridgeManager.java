/*
 * Keeps one process-wide registry of module bridges and returns the first registered bridge that
 * implements a requested interface. Callers get the shared instance from getInstance, register
 * bridges, then look them up; a lookup for a type not yet registered returns null.
 */
package com.ixrovo.pajkenvirenment.bridge;

import java.util.ArrayList;
import java.util.List;

public class BridgeManager {

    private BridgeManager() {

    }

    /**
     * The JVM creates the instance only when getInstance first touches this holder class, and
     * class initialization runs once, so only one instance is ever built.
     */
    private static class SingletonHolder {
        private static final BridgeManager instance = new BridgeManager();
    }

    public static final BridgeManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Registration order decides lookups: each getter scans from the front and returns the first
     * match, so a bridge registered later never shadows an earlier one of the same type.
     */
    private List<IModuleBridge> modules = new ArrayList<>();

    public void register(IModuleBridge... modules) {
        for (IModuleBridge bridge : modules) {
            // Null arguments are skipped, so the getters never meet a null entry.
            if (bridge != null) this.modules.add(bridge);
        }
    }

    public IBuildConfigBridge getBuildConfigBridge() {
        for (IModuleBridge module : modules) {
            if (module instanceof IBuildConfigBridge) {
                return (IBuildConfigBridge) module;
            }
        }
        return null;
    }

    /**
     * The provider of the environment type: the build-config bridge.
     */
    public IBuildConfigBridge getEnvProvider() {
        return getBuildConfigBridge();
    }

    public IEnvBridge getEnvBridge() {
        for (IModuleBridge module : modules) {
            if (module instanceof IEnvBridge) {
                return (IEnvBridge) module;
            }
        }
        return null;
    }

    public ISchemeBridge getSchemeBridge() {
        for (IModuleBridge module : modules) {
            if (module instanceof ISchemeBridge) {
                return (ISchemeBridge) module;
            }
        }
        return null;
    }
}
