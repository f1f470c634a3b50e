/*
 * Declares an empty interface; implementing it adds no methods or behavior.
 */
package com.ixrovo.reactnative.consult.kit.innerschema;

public interface RNInnerScheme {
}
