/*
 * Declares an empty interface; it holds no event names or other members.
 */
package com.ixrovo.reactnative.consult.kit.plugin;

public interface RNEventName {
}
