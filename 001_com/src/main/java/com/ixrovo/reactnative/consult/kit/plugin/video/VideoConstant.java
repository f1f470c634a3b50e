/*
 * Declares an empty interface with no constants or methods.
 */
package com.ixrovo.reactnative.consult.kit.plugin.video;

public interface VideoConstant {
}
