/*
 * Declares an empty public class with no fields or methods.
 */
package com.pingan.plugin.rn.router.scheme;

public class SchemeCallbackHandler {
}
