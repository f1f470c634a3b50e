/*
 * Static registry of object pools that BasicMedicJavaModule asks for a bridge by module name.
 */
package com.ixrovo.reactnative.consult.kit.bridge;

import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;

public final class RNBridgeManager {

    private static final ArrayList<RNMedObjectPool> pools = new ArrayList<>();

    public static void registerPool(RNMedObjectPool pool) {
        pools.add(pool);
    }

    // Only the first registered pool is consulted
    public static IMedRNBridge getBridge(ReactContext reactContext, String bridgeName) {
        for (RNMedObjectPool pool : pools) {
            return pool.createBridge(reactContext, bridgeName);
        }

        // Reached only when no pool is registered, so the caller gets no bridge.
        return null;
    }
}
