package com.ixrovo.reactnative.consult.kit.util;

/**
 * Declares an empty interface with no constants or methods.
 */
public interface SecurityType {
}
