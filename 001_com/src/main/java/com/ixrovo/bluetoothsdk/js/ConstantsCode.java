/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixrovo.bluetoothsdk.js;

public class ConstantsCode {
}
