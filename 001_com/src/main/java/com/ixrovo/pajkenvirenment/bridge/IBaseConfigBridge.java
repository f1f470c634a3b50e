/*
 * Declares no methods beyond IModuleBridge, so it serves only as a type that a bridge can
 * implement.
 */
package com.ixrovo.pajkenvirenment.bridge;

public interface IBaseConfigBridge extends IModuleBridge {
}
