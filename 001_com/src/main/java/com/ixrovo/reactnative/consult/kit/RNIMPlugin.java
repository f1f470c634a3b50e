/*
 * Marker interface with no methods, so implementers gain nothing callable through it.
 */
package com.ixrovo.reactnative.consult.kit;

public interface RNIMPlugin {
}
