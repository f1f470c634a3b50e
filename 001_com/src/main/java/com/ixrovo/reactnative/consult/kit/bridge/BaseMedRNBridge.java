/*
 * Abstract base for bridges that adds no members to IMedRNBridge.
 */
package com.ixrovo.reactnative.consult.kit.bridge;

public abstract class BaseMedRNBridge implements IMedRNBridge {
}
