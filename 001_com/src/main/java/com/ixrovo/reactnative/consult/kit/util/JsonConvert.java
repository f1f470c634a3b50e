package com.ixrovo.reactnative.consult.kit.util;

/**
 * Declares an empty public class with no fields or methods.
 */
public class JsonConvert {
}
