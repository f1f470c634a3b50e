/*
 * Declares a final class with no fields or methods.
 */
package com.pingan.plugin.rn.util;

public final class RNArguments {
}
