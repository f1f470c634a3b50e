/*
 * Empty interface that declares no constants or methods.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im;

public interface ImConstant {
}
