/*
 * Declares an empty class with no fields, constants or methods.
 */
package com.ixrovo.reactnative.download;

public class RNPluginDownContants {
}
