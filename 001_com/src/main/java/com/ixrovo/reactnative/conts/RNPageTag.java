/*
 * Interface for types that report a page tag string through one getter.
 */
package com.ixrovo.reactnative.conts;

public interface RNPageTag {
    String getPageTag();
}
