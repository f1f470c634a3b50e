package com.ixrovo.pajkenvirenment.bridge;

/**
 * Marker interface for bridges registered with {@link BridgeManager}.
 */

public interface IModuleBridge<T> {
}
